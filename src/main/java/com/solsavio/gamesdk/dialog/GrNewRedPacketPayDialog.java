/*
 * Shows url in its own web view and reloads the parent web view whenever this dialog is dismissed,
 * whether by the user or by its own timer.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solsavio.sdk.dialog.GrDialog;
import com.solsavio.sdk.widget.GrWebView;

/**
 * A pay page opened from the red-packet page; it closes itself after time seconds (when time > 0)
 * and reloads the red-packet page when it closes.
 */
public class GrNewRedPacketPayDialog extends GrDialog {

    private String url;
    private long time;
    private GrWebView parent;

    public GrNewRedPacketPayDialog(Activity activity, String url, long time, GrWebView parent) {
        super(activity);
        this.url = url;
        this.time = time;
        this.parent = parent;
        // Set in the constructor, so the reload also follows the timed dismiss in initView and any
        // other dismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GrNewRedPacketPayDialog.this.parent.reload();
            }
        });
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return new GrWebView(getActivity());
    }

    @Override
    public void initView(View view) {
        // time is in seconds, so 30 becomes a delay of 30000 ms; 0 or less keeps the dialog open
        // until it is closed some other way.
        if (time > 0) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Triggers the dismiss listener set in the constructor, so parent is reloaded
                    // here too.
                    dismiss();
                }
            }, time * 1000);
        }
    }

    @Override
    public void updata(View view) {
        ((GrWebView) view).load(url);
    }
}
