/*
 * Runs on the UI thread after chat records load and closes the detail screen, setting RESULT_OK
 * first only when at least one record arrived.
 */
package com.example.yjzh.customserver;

import org.json.JSONArray;

class FinishAfterLoadTask implements Runnable
{
  final LoadChatRecordTask loadTask;
  private final JSONArray records;
  
  FinishAfterLoadTask(LoadChatRecordTask loadTask, JSONArray records)
  {
    this.loadTask = loadTask;
    this.records = records;
  }
  
  @Override
  public void run()
  {
    if (this.records.length() != 0) {
      this.loadTask.callback.click.activity.setResult(-1);
    }
    this.loadTask.callback.click.activity.finish();
  }
}
