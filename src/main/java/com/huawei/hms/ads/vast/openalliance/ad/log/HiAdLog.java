/*
 * Static logging facade over android.util.Log. Debug output depends on one static flag that starts
 * true and is changed with enableDebug; info, warning and error messages always print. Every level
 * goes through log(), which formats the message and prefixes the tag.
 */
package com.huawei.hms.ads.vast.openalliance.ad.log;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * SDK log: printf-style messages under the tag "HiAd-" + tag; a trailing Throwable argument is logged with it.
 */
public class HiAdLog {
    private static final String PREFIX = "HiAd-";

    private static boolean sDebugEnable = true;

    public static void enableDebug(boolean enable) {
        sDebugEnable = enable;
    }

    public static boolean isDebugEnable() {
        return sDebugEnable;
    }

    public static void d(String tag, String format, Object... args) {
        if (sDebugEnable) {
            log(Log.DEBUG, tag, format, args);
        }
    }

    public static void i(String tag, String format, Object... args) {
        log(Log.INFO, tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        log(Log.WARN, tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        log(Log.ERROR, tag, format, args);
    }

    /**
     * Logs only the exception's class name and message, never its stack trace. A null throwable
     * logs nothing.
     */
    public static void printSafeStackTrace(int priority, Throwable throwable) {
        if (throwable != null) {
            Log.println(priority, PREFIX + "Exception", throwable.getClass().getSimpleName() + ": " + throwable.getMessage());
        }
    }

    private static void log(int priority, String tag, String format, Object... args) {
        String message = format;
        // With no args the format is printed literally, % included. A bad format falls back to the
        // raw string instead of throwing. For example, ("load %d", 3) gives "load 3".
        if (format != null && args != null && args.length > 0) {
            try {
                message = String.format(Locale.ENGLISH, format, args);
            } catch (IllegalFormatException exception) {
                message = format;
            }
            // A trailing Throwable is appended by class and message even if the format has no
            // placeholder for it.
            Object last = args[args.length - 1];
            if (last instanceof Throwable) {
                message = message + " " + last.getClass().getSimpleName() + ": " + ((Throwable) last).getMessage();
            }
        }
        // String.valueOf turns a null format into the text "null".
        Log.println(priority, PREFIX + tag, String.valueOf(message));
    }
}
