/*
 * Switches the Login screen to its register tab. It highlights the register tab image, dims the
 * sign-in one, hides the sign-in layout and shows the register layout.
 */
package com.example.yjzh.accounts;

import android.view.View;

import com.taihe.school.im.R;

class RegisterTabClickListener implements View.OnClickListener {

    final Login login;

    RegisterTabClickListener(Login login) {
        this.login = login;
    }

    public void onClick(View v) {
        try {
            login.loginSelectImage.setBackgroundResource(R.drawable.login_unselect_image);
            login.registerSelectImage.setBackgroundResource(R.drawable.register_select_image);

            // GONE rather than INVISIBLE, so the hidden sign-in form takes no space in the layout.
            login.loginSelectLayout.setVisibility(View.GONE);
            login.registerSelectLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
