/*
 * A Runnable that shows a short toast with the given message on the activity, so the toast can be
 * queued to run on another thread.
 */
package com.example.yjzh.bll;

import android.widget.Toast;

class ShowToastTask implements Runnable {
    private final BaseActivity activity;
    private final String message;

    ShowToastTask(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
    	Toast toast=Toast.makeText(activity, message, Toast.LENGTH_SHORT);
    	//显示Toast 
    	toast.show();
    }
}
