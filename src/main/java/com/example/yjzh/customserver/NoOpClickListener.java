/*
 * Does nothing on click; a view given this listener reacts to taps with no effect.
 */
package com.example.yjzh.customserver;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final CustomServiceList list;

    NoOpClickListener(CustomServiceList list) {
        this.list = list;
    }

    @Override
    public void onClick(View view) {
    }
}
