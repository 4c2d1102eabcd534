/*
 * Base for SDK dialogs that can set their window width from a size and a ratio.
 */
package com.solsavio.sdk.dialog;

import android.app.Activity;
import android.view.WindowManager;

public abstract class GrSmallDialog extends GrDialog {

    public GrSmallDialog(Activity activity) {
        super(activity);
    }

    /** Sets the window width to size * ratio px. */
    protected void onStart(int size, double ratio) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // The product is truncated to whole pixels, e.g. size 1080 and ratio 0.85 give 918.
        attrs.width = (int) (size * ratio);
        getWindow().setAttributes(attrs);
    }
}
