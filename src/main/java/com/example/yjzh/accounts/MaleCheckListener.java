/*
 * Selects the male option in the registration form by swapping the two check drawables and the
 * isMale/isFemale flags in Login. RegisterUserTask later sends isMale as the gender.
 */
package com.example.yjzh.accounts;

import android.view.View;

import com.taihe.school.im.R;

class MaleCheckListener implements View.OnClickListener {

    final Login login;

    MaleCheckListener(Login login) {
        this.login = login;
    }

    public void onClick(View v) {
        // If male is already chosen, nothing changes. Otherwise isFemale takes the old isMale
        // value, false, and isMale becomes true.
        if (!login.isMale) {
            login.isFemale = login.isMale;
            login.isMale = !login.isMale;
            if (login.isMale) {
                login.maleCheck.setButtonDrawable(R.drawable.register_check_image);
                login.femaleCheck.setButtonDrawable(R.drawable.register_uncheck_image);
            }
            else {
                login.maleCheck.setButtonDrawable(R.drawable.register_uncheck_image);
                login.femaleCheck.setButtonDrawable(R.drawable.register_check_image);
            }
        }
    }
}
