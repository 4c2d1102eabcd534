/*
 * Opens a web order's pay URL in a dialog web view, adding a Referer request header when the
 * server supplied one.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solsavio.sdk.dialog.GrDialog;
import com.solsavio.sdk.widget.GrWebView;

import java.util.Collections;

/**
 * The pay page of a web order, loaded with the server's Referer when it gives one.
 */
public class GrWebReDialog extends GrDialog {

    private String url;
    private String referer;

    public GrWebReDialog(Activity activity, String url, String orderId, String referer, String type) {
        super(activity);
        this.url = url;
        this.referer = referer;
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return new GrWebView(getActivity());
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void updata(View view) {
        GrWebView webView = (GrWebView) view;
        if (referer != null) {
            // A non-null referer, even an empty one, is sent as the Referer header through
            // loadUrl; a null referer loads the URL through load instead.
            webView.loadUrl(url, Collections.singletonMap("Referer", referer));
        } else {
            webView.load(url);
        }
    }
}
