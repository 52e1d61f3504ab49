/*
 * Opens a book in a WebView. The shidu extra chooses between a reader page in portrait and a PDF
 * page in landscape, and both URLs carry the book ID and the stored userID. The page can call
 * clickOnAndroid through the JavaScript name demo to close the activity, and Back steps through
 * the WebView history before leaving.
 */
package com.example.reader.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.reader.R;
import com.example.reader.common.Global;
import com.example.reader.utils.PrefUtils;

public class ReaderBookActivity extends BaseActivity {

    private WebView webview;
    private String webUrl;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String shidu = getIntent().getStringExtra("shidu");
        String ID = getIntent().getStringExtra("ID");
        String userID = PrefUtils.getString(this, "userID", "");
        // Only the exact string "1" picks the reader page, and null or any other value picks the
        // PDF page; the orientation is requested before setContentView.
        if ("1".equals(shidu)) {
            webUrl = Global.Host + "Api/reader/index.php?id=" + ID + "&userid=" + userID;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            webUrl = Global.Host + "Api/Sreading_pdf.php?id=" + ID + "&userid=" + userID;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_reader_book);
        webview = (WebView) findViewById(R.id.webview);
        WebSettings ws = webview.getSettings();
        webview.requestFocusFromTouch();
        ws.setJavaScriptEnabled(true);
        // 以"demo"为名把当前对象暴露给网页中的JavaScript
        webview.addJavascriptInterface(this, "demo");
        // 设置Web视图
        // 启用DOM存储
        ws.setDomStorageEnabled(true);
        // 自适应屏幕
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // 支持缩放,是否可以缩放,默认true
        ws.setSupportZoom(true);
        // 是否显示缩放按钮
        ws.setBuiltInZoomControls(true);
        // 隐藏原生缩放控件
        ws.setDisplayZoomControls(false);

        ws.supportMultipleWindows();
        // 允许访问文件
        ws.setAllowFileAccess(true);
        ws.setNeedInitialFocus(true);
        // 支持通过JS打开新窗口
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持自动加载图片
        ws.setLoadsImagesAutomatically(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setDefaultTextEncodingName("utf-8");
        // 当webview调用loadUrl的时候，webview自己会去加载这个url
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview.loadUrl(webUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the previous page while there is one, and closes the activity only when
        // the history is empty.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called from the page's JavaScript to close the reader.
     */
    @JavascriptInterface
    public void clickOnAndroid() {
        finish();
    }
}
