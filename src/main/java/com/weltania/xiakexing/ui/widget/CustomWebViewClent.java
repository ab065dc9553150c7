package com.weltania.xiakexing.ui.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the in-app pages: web links open inside the page's WebView, other links
 * (tel:, mailto:, ...) are handed to the app that handles them.
 */
public class CustomWebViewClent extends WebViewClient {

    private final Context context;

    public CustomWebViewClent(WebView webView, Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // Nothing on the device handles this kind of link: it is ignored.
        }
        return true;
    }
}
