/*
 * Shows the registration agreement page in a WebView and closes with RESULT_OK when the page calls
 * AgreeProtocol through the JavaScript bridge. A loading overlay covers the page until
 * AgreementProgressChromeClient reports 100 percent and AgreementProgressHandler hides it. Tapping
 * the overlay hides it early, and the back button finishes without a result.
 */
package com.example.yjzh.accounts;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.yjzh.bll.BaseActivity;
import com.taihe.school.im.R;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class registration_xieyi extends BaseActivity {

    ImageView backButton;
    RelativeLayout loadingLayout;
    // Created with the activity on the main thread, so its messages run there; message 1 hides the
    // overlay.
    Handler handler = new AgreementProgressHandler(this);

    View.OnClickListener backListener = new AgreementCloseListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_xieyi);

        backButton = (ImageView) findViewById(R.id.btn_left);
        backButton.setOnClickListener(backListener);

        loadingLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutJiazai);
        loadingLayout.setOnClickListener(new AgreementHideProgressListener(this));

        WebView wb = (WebView) findViewById(R.id.webView1);
        wb.getSettings().setJavaScriptEnabled(true);

        wb.clearCache(true); //清除网页访问留下的缓存
        wb.clearHistory();//清除当前webview访问的历史记录
        wb.setDrawingCacheEnabled(false); //禁用绘图缓存
        // Together with the cache clear above, this makes the page load from the network each
        // time.
        wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        // This plain client is replaced by AgreementProgressChromeClient below, because only the
        // last setWebChromeClient call stays in effect.
        wb.setWebChromeClient(new WebChromeClient());
        wb.loadUrl("http://api.example/Home/RegisterRule");
        // Exposes this activity to page scripts under the name school. On API 17 and later, only
        // @JavascriptInterface methods such as AgreeProtocol are callable.
        wb.addJavascriptInterface(this, "school");
        wb.setWebChromeClient(new AgreementProgressChromeClient(this));
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @JavascriptInterface
    public void AgreeProtocol() {
        // Bridge calls arrive on a WebView background thread, so finishing is posted to the UI
        // thread.
        runOnUiThread(new AgreeRunnable(this));
    }

}
