/*
 * Text watcher on the edit screen that enables the confirm view in blue while the trimmed input
 * differs from the original content. It disables the view in black when the two match.
 */
package com.example.yjzh.personal;

import android.text.Editable;
import android.text.TextWatcher;

import com.taihe.school.im.R;

class NicknameWatcher implements TextWatcher {
    final PersonalInformationChange change;

    NicknameWatcher(PersonalInformationChange change) {
        this.change = change;
    }

    /**
     * Left empty; all checking happens after each edit.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            String str = s.toString();
            // Trimmed first, so that adding only leading or trailing spaces counts as unchanged,
            // e.g. " abc " against original "abc" keeps confirm disabled.
            str = str.trim();
            // Confirm is only enabled when the text differs from the original content
            if (str.equals(this.change.content)) {
                this.change.confirmView.setEnabled(false);
                this.change.confirmView.setTextColor(this.change.getResources()
                        .getColor(R.color.black));
            } else {
                this.change.confirmView.setEnabled(true);
                this.change.confirmView.setTextColor(this.change.getResources()
                        .getColor(R.color.blue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
