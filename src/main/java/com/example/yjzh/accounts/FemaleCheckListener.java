/*
 * Selects the female option in the registration form by swapping the two check drawables and the
 * isMale/isFemale flags in Login. RegisterUserTask later reads isMale.
 */
package com.example.yjzh.accounts;

import android.view.View;

import com.taihe.school.im.R;

class FemaleCheckListener implements View.OnClickListener {

    final Login login;

    FemaleCheckListener(Login login) {
        this.login = login;
    }

    public void onClick(View v) {
        // If female is already chosen, nothing changes. Otherwise isMale takes the old isFemale
        // value, false, and isFemale becomes true.
        if (!login.isFemale) {
            login.isMale = login.isFemale;
            login.isFemale = !login.isFemale;
            if (login.isFemale) {
                login.femaleCheck.setButtonDrawable(R.drawable.register_check_image);
                login.maleCheck.setButtonDrawable(R.drawable.register_uncheck_image);
            }
            else {
                login.femaleCheck.setButtonDrawable(R.drawable.register_uncheck_image);
                login.maleCheck.setButtonDrawable(R.drawable.register_check_image);
            }
        }
    }
}
