/*
 * Shows one web page in a WebView, with the address and title taken from the URL and TITLE extras.
 * initView configures the WebView's settings and clients before loading the address. The back key
 * steps back through the page history before it closes the activity.
 */
package com.weltania.xiakexing.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.ui.widget.CustomWebViewClent;
import com.weltania.xiakexing.ui.widget.TitleBackView;

public class WebActivity extends BaseActivity {
    private TitleBackView titleView;
    protected WebView web;
    /**
     * Both stay null when the activity is started without extras.
     */
    private String url, title;
    public static final String URL = "url";
    public static final String SHAREDATA = "share_data";
    public static final String TITLE = "title";
    private CustomWebViewClent webViewClient;

    /**
     * Both overrides only call the default behaviour. initWebView installs this client on the
     * WebView.
     */
    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    };

    @Override
    public void setTheme(@StyleRes int resid) {
        // Status 0 gets TouristTheme and any other status gets GuideTheme; the requested resid is
        // not used.
        if (XiaKeXingApp.getUserStatus() == 0)
            super.setTheme(R.style.TouristTheme);
        else
            super.setTheme(R.style.GuideTheme);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void initDatas() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString(URL);
            title = bundle.getString(TITLE);
        }
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.web_title);
        web = findViewById(R.id.web);
        // Settings and clients are applied before loadUrl so the first load already uses them.
        initWebView();
        titleView.setTitle_txt(title);
        web.loadUrl(url);
    }

    /**
     * 初始化webview控件
     */
    private void initWebView() {
        // Built with the WebView and context, and installed by setWebViewClient below.
        webViewClient = new CustomWebViewClent(web, mContext);
        web.setBackgroundColor(Color.TRANSPARENT);// 设置背景色
        web.getSettings().setJavaScriptEnabled(true);//是否允许执行js
        web.getSettings().setGeolocationEnabled(true);
        // With the app cache off and LOAD_NO_CACHE set below, pages are loaded from the network
        // rather than from a cache.
        web.getSettings().setAppCacheEnabled(false);//关闭应用缓存
        // Pinch zoom stays available, while setDisplayZoomControls(false) below hides the
        // on-screen zoom buttons.
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setUseWideViewPort(true);// 设置使用屏幕的宽度
        web.getSettings().setLoadWithOverviewMode(true);// 设置适应屏幕
        web.getSettings().setLoadsImagesAutomatically(true);// 自动加载图片

        web.getSettings().setSaveFormData(true);// 保存表单数据
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//布局方式

        web.getSettings().setSupportZoom(true);
        web.getSettings().setDisplayZoomControls(false);
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.getSettings().setDomStorageEnabled(true); // 本地缓存
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持执行window.open动作
        web.setWebViewClient(webViewClient);
        web.setWebChromeClient(chromeClient);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It goes back one page while history exists and
        // otherwise closes the activity. Other keys keep the default handling.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (web.canGoBack()) {
                Log.e("tag", "setmLeftClickListener2");
                web.goBack();
            } else {
                Log.e("tag", "setmLeftClickListener3");
                finish();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

}
