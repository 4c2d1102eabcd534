/*
 * Hosts a web view that loads the URL given at construction, with a bridge object exposed to the
 * page's scripts under the name gr. bindLayout creates the web view, and initView registers
 * whatever createJsInterface returns. updata then loads the page. Subclasses swap the bridge by
 * overriding createJsInterface alone.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solsavio.gamesdk.impl.NewRedPacketJsInterfaceImpl;
import com.solsavio.sdk.dialog.GrDialog;
import com.solsavio.sdk.widget.GrWebView;

/**
 * The red-packet H5 page, with its JavaScript bridge registered as "gr".
 */
public class GrNewRedPacketDialog extends GrDialog {

    private String h5_sdk_url;
    private GrWebView webView;

    public GrNewRedPacketDialog(Activity activity, String h5_sdk_url) {
        super(activity);
        this.h5_sdk_url = h5_sdk_url;
    }

    /** The bridge the page calls. */
    protected Object createJsInterface() {
        // Called once, from initView, after webView exists; an override can rely on getActivity
        // but not on the page having loaded.
        return new NewRedPacketJsInterfaceImpl(getActivity(), this);
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        webView = new GrWebView(getActivity());
        return webView;
    }

    @Override
    public void initView(View view) {
        // Registered before updata loads the URL; an object added after a page has loaded only
        // becomes visible to scripts on the next load.
        webView.addJavascriptInterface(createJsInterface(), "gr");
    }

    @Override
    public void updata(View view) {
        webView.load(h5_sdk_url);
    }

    public GrWebView getWebView() {
        return webView;
    }

    public String getH5_sdk_url() {
        return h5_sdk_url;
    }
}
