/*
 * On tap raises the shared static intercomMode flag of CustomServiceListDetail, then closes the
 * detail screen; errors are only printed.
 */
package com.example.yjzh.customserver;

import android.view.View;

class CloseDetailListener implements View.OnClickListener
{
  final CustomServiceListDetailInfo activity;
  
  CloseDetailListener(CustomServiceListDetailInfo activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    try
    {
      CustomServiceListDetail.intercomMode = true;
      this.activity.finish();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
