package com.solsavio.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

public class Util {

    private static long lastClickTime;

    /** A manifest meta-data value of the application, "" when absent. */
    public static String getStringFromMateData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** True for a second click within 500 ms of the last one. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /** The OAID; no OAID provider is part of this SDK, so it is empty. */
    public static String getMSADeviceParams() {
        return "";
    }

    /** The float view's last place as {x%, y%} of the screen, or {0, 30} before it was moved. */
    public static int[] getFloatPosition(Context context) {
        String saved = SPUtil.getString("solsavio_float_position");
        if (saved.contains(",")) {
            String[] xy = saved.split(",");
            return new int[]{Integer.parseInt(xy[0]), Integer.parseInt(xy[1])};
        }
        return new int[]{0, 30};
    }
}
