/*
 * Switches the Login screen to its sign-in tab. It highlights the sign-in tab image, dims the
 * register one, shows the sign-in layout and hides the register layout.
 */
package com.example.yjzh.accounts;

import android.view.View;

import com.taihe.school.im.R;

class LoginTabClickListener implements View.OnClickListener {

    final Login login;

    LoginTabClickListener(Login login) {
        this.login = login;
    }

    public void onClick(View v) {
        try {
            login.loginSelectImage.setBackgroundResource(R.drawable.login_select_image);
            login.registerSelectImage.setBackgroundResource(R.drawable.register_unselect_image);

            login.loginSelectLayout.setVisibility(View.VISIBLE);
            // GONE rather than INVISIBLE, so the hidden form takes no space in the layout.
            login.registerSelectLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
