/*
 * Closes the edit screen without setting a result, so the caller receives a cancelled result.
 */
package com.example.yjzh.personal;

import android.view.View;

class InfoChangeFinishListener implements View.OnClickListener {
    final PersonalInformationChange change;

    InfoChangeFinishListener(PersonalInformationChange change) {
        this.change = change;
    }

    @Override
    public void onClick(View v) {
        this.change.finish();
    }
}
