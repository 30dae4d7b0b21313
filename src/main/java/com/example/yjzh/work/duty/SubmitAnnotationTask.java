/*
 * Sends the annotation for the selected item to the server, percent-encoding it with Uri.encode so
 * it stays one query value; for example, a&b is sent as a%26b. On a JSON reply, a non-empty msg is
 * toasted; when flag is true the local contact remark is updated and FinishActivityTask closes the
 * detail screen on the UI thread. A false flag keeps the screen open, and any exception is
 * printed.
 */
package com.example.yjzh.work.duty;

import android.net.Uri;
import android.text.TextUtils;

import com.example.yjzh.bll.ServerClient;

import org.json.JSONObject;

class SubmitAnnotationTask implements Runnable {
    final SubmitAnnotationClickListener parent;
    private final String annotation;

    SubmitAnnotationTask(SubmitAnnotationClickListener parent, String annotation) {
        this.parent = parent;
        this.annotation = annotation;
    }

    @Override
    public void run() {
        try {
            String result = ServerClient.fetchApiRaw("Chat/UpdateCheckApprovalAnnotation?aid=" + DutyMainReceiveListDetailActivity.selectedItem.getTitle() + "&ann=" + Uri.encode(annotation));
            // 成功后更新本地批注并关闭界面
            if (!TextUtils.isEmpty(result)) {
                JSONObject obj = new JSONObject(result);
                String msg = obj.getString("msg");
                if (!TextUtils.isEmpty(msg))
                    parent.activity.showToastOnActivity(msg);
                boolean flag = obj.getBoolean("flag");
                if (flag) {
                    DutyMainReceiveListDetailActivity.selectedItem.getContact().setRemark(annotation);
                    parent.activity.runOnUiThread(new FinishActivityTask(this));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
