/*
 * Reads the app label and checks whether a package is installed by asking PackageManager for its
 * info, with shortcuts for the Alipay and QQ package names.
 */
package com.solsavio.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static String getApplicationName(Context context) {
        PackageManager pm = context.getPackageManager();
        return String.valueOf(pm.getApplicationLabel(context.getApplicationInfo()));
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // An absent package throws NameNotFoundException, which becomes false; other exceptions
        // are not caught here.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAlipayInstalled(Context context) {
        return isAppInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isAppInstalled(context, "com.tencent.mobileqq");
    }
}
