package com.solsavio.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.sdk.widget.GrWebView;

/**
 * Online kefu: the kefu page from init in a web view.
 */
public class GrOnlineServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GrWebView webView = new GrWebView(this);
        setContentView(webView);
        webView.load(SPUtil.getString("solsavio_kfaddress_url"));
    }
}
