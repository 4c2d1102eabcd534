/*
 * Shows a short toast with GrSDK's application as context; the toast is made and shown inside a
 * runnable passed to HandlerUtil.runOnMainThread.
 */
package com.solsavio.sdk.utils;

import android.widget.Toast;

import com.solsavio.sdk.common.GrSDK;

public class ToastUtils {

    public static void toastShow(final String msg) {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GrSDK.getInstance().getApplication(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
