/*
 * Keeps at most one shared progress dialog in a static field.
 */
package com.solsavio.sdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class DialogHelper {

    private static ProgressDialog progressDialog;

    @SuppressWarnings("deprecation")
    public static void showProgressDialog(Activity activity, int theme, String msg) {
        // Dismisses any dialog already showing, so a second call replaces it instead of stacking
        // two.
        hideProgressDialog();
        progressDialog = new ProgressDialog(activity, theme);
        progressDialog.setMessage(msg);
        // Not cancelable, so it stays until hideProgressDialog runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later hide does nothing.
        progressDialog = null;
    }
}
