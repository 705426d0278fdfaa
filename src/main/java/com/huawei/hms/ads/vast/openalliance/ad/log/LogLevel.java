/*
 * Maps an android.util.Log priority to a one-letter label. Any other value, ASSERT included, falls
 * back to its decimal string, e.g. 7 becomes "7".
 */
package com.huawei.hms.ads.vast.openalliance.ad.log;

import android.util.Log;

/**
 * Log priorities as letters (V, D, I, W, E).
 */
public class LogLevel {
    public static String priorityToString(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            default:
                return String.valueOf(priority);
        }
    }
}
