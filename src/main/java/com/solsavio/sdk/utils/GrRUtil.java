/*
 * Looks resource ids up by name and type through getIdentifier on the application GrSDK.init
 * stored, so it needs init first.
 */
package com.solsavio.sdk.utils;

import android.content.Context;

import com.solsavio.sdk.common.GrSDK;

/**
 * Resource ids looked up by name in the game's package.
 */
public class GrRUtil {

    private static int id(String name, String type) {
        Context context = GrSDK.getInstance().getApplication();
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int drawable(String name) {
        return id(name, "drawable");
    }

    public static int string(String name) {
        return id(name, "string");
    }
}
