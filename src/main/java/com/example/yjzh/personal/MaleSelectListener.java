/*
 * Handles the male option in GenderDialog: it sets the dialog's gender to 1, reports it to the
 * callback and dismisses the dialog.
 */
package com.example.yjzh.personal;

import android.view.View;

class MaleSelectListener implements View.OnClickListener{
    final GenderDialog dialog;

    MaleSelectListener(GenderDialog dialog)
    {
      this.dialog = dialog;
    }

    @Override
	public void onClick(View v)
    {
		try {
			dialog.gender = 1;
			dialog.callback.onGenderSelected(dialog.gender);
			dialog.dismiss();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
    }
}
