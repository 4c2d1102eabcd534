package com.solsavio.sdk;

import android.util.DisplayMetrics;

import com.solsavio.sdk.common.GrSDK;

public class SkinUtils {

    /** The shorter side of the game's screen, in px. */
    public static int getWindowSize() {
        DisplayMetrics metrics = GrSDK.getInstance().getContext().getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
