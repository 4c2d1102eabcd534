/*
 * Sets up a WebView with JavaScript and DOM storage turned on. Its client stops weixin: and
 * alipays: links from loading in the page and hands them to an ACTION_VIEW intent instead; every
 * other URL loads normally. load and the no-argument clearCache only forward to loadUrl and
 * clearCache(true).
 */
package com.solsavio.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The SDK's web view: JavaScript on; weixin:// and alipays:// links go to those apps.
 */
public class GrWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public GrWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if ("weixin".equals(uri.getScheme()) || "alipays".equals(uri.getScheme())) {
                    try {
                        // With no app for the scheme this throws. The catch only logs the error,
                        // and the method still returns true, so the WebView never loads the link
                        // itself.
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void clearCache() {
        clearCache(true);
    }

    public void load(String url) {
        loadUrl(url);
    }
}
