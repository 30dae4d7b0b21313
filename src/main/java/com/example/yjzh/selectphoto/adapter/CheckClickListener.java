/*
 * Forwards clicks on a grid cell's toggle to the adapter's checkListener. It passes the row
 * position, the toggle's new checked state and that row's choose button. getView creates a new
 * instance on every bind.
 */
package com.example.yjzh.selectphoto.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

class CheckClickListener implements View.OnClickListener {

    final PhotoGridAdapter adapter;
    Button button;

    public CheckClickListener(PhotoGridAdapter adapter, Button button) {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof ToggleButton) {
            ToggleButton toggleButton = (ToggleButton) v;
            // getView stores the position as an Integer tag. A missing tag would make this
            // unboxing throw.
            int position = (Integer) toggleButton.getTag();
            // The click is dropped when there is no data, no listener, or a stale position at or
            // beyond the current item count.
            if (adapter.items != null
                    && adapter.checkListener != null
                    && position < adapter.items.size()) {
                adapter.checkListener.onItemChecked(toggleButton, position,
                        toggleButton.isChecked(), button);
            }
        }
    }
}
