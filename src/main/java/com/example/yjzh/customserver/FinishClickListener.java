/*
 * Closes the detail screen on tap and sets no result, unlike the clear-history paths that set
 * RESULT_OK.
 */
package com.example.yjzh.customserver;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
  final CustomServiceListDetailInfo activity;
  
  FinishClickListener(CustomServiceListDetailInfo activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
