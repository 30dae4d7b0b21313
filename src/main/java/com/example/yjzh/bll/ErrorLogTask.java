/*
 * Runnable that reports an error message to the server as a form post to Home/InsertErrorLog, with
 * the platform name and a device model string attached. HttpHelper.postFormList blocks on network
 * I/O, so running this on a worker thread keeps the caller's thread free.
 */
package com.example.yjzh.bll;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ErrorLogTask implements Runnable {

    final ErrorLogger owner;
    private final String message;

    ErrorLogTask(ErrorLogger logger, String logMessage) {
        owner = logger;
        message = logMessage;
    }

    public void run() {
        try{
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("phoneType", "Android"));
            params.add(new BasicNameValuePair("errorMsg", message));
            // The model is built as MANUFACTURER + "---" + MODEL; for example, maker X and model Y
            // give "X---Y".
            StringBuilder phoneModel = new StringBuilder().append(android.os.Build.MANUFACTURER)
                    .append("---").append(android.os.Build.MODEL);
            params.add(new BasicNameValuePair("phoneModel", phoneModel.toString()));
            HttpHelper.postFormList("Home/InsertErrorLog", params);
        }
        catch(Exception error){
            // Failures are only printed, and the report is dropped without a retry.
            error.printStackTrace();
        }
    }

}
