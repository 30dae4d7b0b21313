/*
 * Save action of the text-edit screen: it hides the soft keyboard, returns the trimmed text as the
 * "result" extra with RESULT_OK, and finishes.
 */
package com.example.yjzh.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InfoChangeSaveListener implements View.OnClickListener {
    final PersonalInformationChange change;

    InfoChangeSaveListener(PersonalInformationChange change) {
        this.change = change;
    }

    @Override
    public void onClick(View v) {
        try {
            InputMethodManager im = (InputMethodManager) this.change
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hidden before finishing so the keyboard does not stay open over the screen that
            // receives the result.
            im.hideSoftInputFromWindow(this.change.editText.getWindowToken(),
                    0);
            Intent i = new Intent();
            // Trimming means input made only of spaces comes back as an empty string, e.g. "  "
            // becomes "".
            i.putExtra("result", this.change.editText.getText().toString()
                    .trim());
            this.change.setResult(Activity.RESULT_OK, i);
            this.change.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
