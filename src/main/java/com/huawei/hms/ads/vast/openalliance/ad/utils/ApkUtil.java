/*
 * Static helpers over PackageManager. Lookup failures come back as false, null or an empty set
 * instead of exceptions.
 */
package com.huawei.hms.ads.vast.openalliance.ad.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Installed apps: whether one is installed, its signing certificate's SHA-256, the activities that take an intent.
 */
public class ApkUtil {
    /**
     * An activity that can take an intent.
     */
    public static class ActivityInfo {
        /**
         * ActivityInfo does not override equals or hashCode, so the LinkedHashSet from
         * queryIntentActivities keeps two entries even when they name the same activity.
         */
        public final String packageName;

        public final String className;

        public ActivityInfo(String packageName, String className) {
            this.packageName = packageName;
            this.className = className;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        // Looks the package up with no flags; NameNotFoundException means it is not installed.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException exception) {
            return false;
        }
    }

    /**
     * Expects a non-null context and package name, which this method does not check, unlike
     * isPackageInstalled.
     */
    @SuppressWarnings("deprecation")
    public static String getPackageSignature(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
                PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only the first signature is hashed. Each digest byte becomes two lowercase hex
            // digits, so the result has 64 characters, e.g. byte 0x0a gives "0a".
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (PackageManager.NameNotFoundException | java.security.NoSuchAlgorithmException exception) {
            return null;
        }
    }

    public static Set<ActivityInfo> queryIntentActivities(Context context, Intent intent) {
        Set<ActivityInfo> result = new LinkedHashSet<>();
        if (context == null || intent == null) {
            return result;
        }
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category. Entries
        // without activityInfo are skipped, and the set keeps the query's order.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent,
            PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            if (info.activityInfo != null) {
                result.add(new ActivityInfo(info.activityInfo.packageName, info.activityInfo.name));
            }
        }
        return result;
    }
}
