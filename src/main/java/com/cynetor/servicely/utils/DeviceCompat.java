package com.cynetor.servicely.utils;

import android.os.Build;

/**
 * Which source the running lists read on this device.
 */
public final class DeviceCompat {

    /** From Android 7 other apps' processes are hidden, so recent apps come from usage stats. */
    public static boolean useUsageStats() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** From Android 8 ActivityManager lists only the caller's services, so dumpsys is read. */
    public static boolean useDumpsys() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
