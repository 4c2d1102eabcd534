/*
 * Reads the battery level from BatteryManager and a CPU name from /proc/cpuinfo; PhoneModel.init
 * uses the CPU name.
 */
package com.solsavio.sdk.utils;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

public class PhoneUtil {

    /** The battery level in percent. */
    public static int getBattery(Context context) {
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /** The Hardware or model name line of /proc/cpuinfo, else Build.HARDWARE. */
    public static String getCpuName(Context context) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The first line starting with either key wins; e.g. "Hardware\t: foo" gives foo,
                // the text after the colon, trimmed.
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception e) {
            // A read failure is logged and falls through to Build.HARDWARE, as does a file with
            // neither key.
            LogUtil.d("cpuinfo: " + e);
        }
        return Build.HARDWARE;
    }
}
