/*
 * Gathers device facts once into public static strings that other code reads directly: radio and
 * build info, Android id, memory, CPU count, name and top frequency, data-partition space, screen
 * resolution, network type and app version. Each field is an empty string until init runs, which
 * GrSDK.init does. Only the app-version lookup and the cpufreq read catch failures, turning them
 * into empty strings.
 */
package com.solsavio.sdk.bean;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import com.solsavio.sdk.utils.PhoneUtil;
import com.solsavio.sdk.utils.ScreenUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Objects;

/**
 * Device values the red-packet pages read; filled once by init.
 */
public class PhoneModel {

    public static String baseband = "";
    public static String device_id = "";
    public static String device_model = "";
    public static String device_brand = "";
    public static String system = "";
    public static String memory = "";
    public static String cpu_count = "";
    public static String remain_memory = "";
    public static String processor_model = "";
    public static String cpu_max_frequency = "";
    public static String disk_size = "";
    public static String remain_disk_size = "";
    public static String screen_resolution = "";
    public static String network = "";
    public static String app_version = "";

    public static void init(Context context) {
        // Objects.toString with a default turns a null radio version or Android id into an empty
        // string, keeping these fields non-null.
        baseband = Objects.toString(Build.getRadioVersion(), "");
        device_id = Objects.toString(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), "");
        device_model = Build.MODEL;
        device_brand = Build.BRAND;
        system = Build.VERSION.RELEASE;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Memory values are byte counts written as decimal text, e.g. 4 GiB gives 4294967296;
        // availMem is a snapshot taken at init, not a live value.
        memory = String.valueOf(info.totalMem);
        remain_memory = String.valueOf(info.availMem);
        cpu_count = String.valueOf(Runtime.getRuntime().availableProcessors());
        processor_model = PhoneUtil.getCpuName(context);
        // The first line of cpu0's cpuinfo_max_freq, trimmed; a file that cannot be read or is
        // empty gives an empty string.
        cpu_max_frequency = readLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        // Both sizes are byte counts of the data partition, written as decimal text.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        disk_size = String.valueOf(stat.getTotalBytes());
        remain_disk_size = String.valueOf(stat.getAvailableBytes());
        screen_resolution = ScreenUtils.getScreenResolution(context);
        network = getNetwork(context);
        try {
            app_version = Objects.toString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, "");
        } catch (Exception e) {
            app_version = "";
        }
    }

    /**
     * Wi-Fi is checked before cellular, so a network with both transports reports wifi; null
     * capabilities, as with no active network, give none, and any other transport gives other.
     */
    private static String getNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "mobile" : "other";
    }

    private static String readLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
