/*
 * Keeps the SDK's string and boolean settings in one private preferences file, opened from GrSDK's
 * application on each call, so GrSDK must hold that application first. Missing keys read as an
 * empty string or false. Writes use apply, which returns before the disk write ends.
 */
package com.solsavio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solsavio.sdk.common.GrSDK;

/**
 * The SDK's own preferences, kept on the game's application.
 */
public class SPUtil {

    private static SharedPreferences prefs() {
        return GrSDK.getInstance().getApplication().getSharedPreferences("solsavio_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolValue(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
