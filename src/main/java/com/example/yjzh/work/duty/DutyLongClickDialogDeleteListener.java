/*
 * Click handler for the dialog's delete view. When the dialog has a callback it calls onConfirm
 * first and then dismisses the dialog; with a null callback the dialog stays open.
 */
package com.example.yjzh.work.duty;

import android.view.View;

class DutyLongClickDialogDeleteListener
    implements View.OnClickListener
{

    final DutyLongClickDialog  dialog;

    DutyLongClickDialogDeleteListener(DutyLongClickDialog dutylongclickdialog)
    {
        dialog = dutylongclickdialog;
    }

    @Override
    public void onClick(View view)
    {
        if (dialog.callback != null)
        {
            dialog.callback.onConfirm();
            dialog.dismiss();
        }
    }
}
