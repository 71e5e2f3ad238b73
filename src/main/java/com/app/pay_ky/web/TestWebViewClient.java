package com.app.pay_ky.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the H5 cashier's http(s) pages inside the WebView and hands any other scheme (wallet or
 * bank app links, market://) to the system.
 */
public class TestWebViewClient extends WebViewClient {

    private final Activity mActivity;
    private final WebView mWebView;

    public TestWebViewClient(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            mWebView.loadUrl(url);
            return true;
        }
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
