/*
 * Static queries about the device and the running process. getSystemProperty reaches the
 * platform's SystemProperties class by reflection and turns any failure into an empty string.
 * isAppForeground looks for the running process whose name equals the app's package and checks its
 * importance. init only sets a flag.
 */
package com.huawei.hms.ads.vast.openalliance.ad.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

/**
 * System facts: system properties, locale country, whether the app is in the foreground.
 */
public class SystemUtil {
    /**
     * Set by init; volatile so that a write on one thread is visible on others.
     */
    private static volatile boolean sInited;

    public static void init() {
        sInited = true;
    }

    public static boolean isGingerbreadOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static String getLocaleCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * A system property (android.os.SystemProperties), "" when unknown.
     */
    public static String getSystemProperty(String key) {
        try {
            // Reflection is used because the class is not part of the public SDK. get(String) is
            // static, so it is invoked with a null receiver.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException | RuntimeException exception) {
            return "";
        }
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null
            : manager.getRunningAppProcesses();
        // A missing ActivityManager or a null process list both count as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only an exact name match counts, so processes with a name suffix such as ":remote"
            // are skipped. The first match decides the result.
            if (process.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts; every other importance level, including
                // visible, returns false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
