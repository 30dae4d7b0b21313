/*
 * Handles the female option in GenderDialog: it sets the dialog's gender to 0, reports it to the
 * callback, then dismisses the dialog.
 */
package com.example.yjzh.personal;

import android.view.View;

class FemaleSelectListener implements View.OnClickListener{
    final GenderDialog dialog;

    FemaleSelectListener(GenderDialog dialog)
    {
      this.dialog = dialog;
    }

    @Override
	public void onClick(View v)
    {
		try {
			dialog.gender = 0;
			dialog.callback.onGenderSelected(dialog.gender);
			dialog.dismiss();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
    }
}
