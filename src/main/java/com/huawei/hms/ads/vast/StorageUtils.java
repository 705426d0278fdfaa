/*
 * Chooses directory paths for app files and cache, preferring app-specific external storage when
 * it is usable and otherwise using internal storage. External storage counts as usable when it is
 * mounted or when it is not removable. The preferred methods try external storage only up to API
 * level O_MR1, while getDefaultStorageDir tries it on any level. Path getters return "" for a null
 * context or a missing internal directory, and null when the external directory is missing or its
 * lookup throws; that null is the signal to fall back.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.SystemUtil;

import java.io.File;

public abstract class StorageUtils {
    public static final String TAG = "StorageUtils";

    public static boolean isExternalStorageAvailable() {
        // Non-removable storage counts as available even when it is not reported as mounted.
        return TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())
            || !isExternalStorageRemovable();
    }

    public static boolean isExternalStorageRemovable() {
        // On older versions storage is assumed removable, so availability then depends on the
        // mounted state alone.
        if (SystemUtil.isGingerbreadOrLater()) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }

    public static String getDefaultStorageDir(Context context) {
        String result = null;
        // With a null context the external getter returns "", which is non-null and is returned as
        // is.
        if (isExternalStorageAvailable()) {
            result = getExternalFilesDirPath(context);
            if (result != null) {
                return result;
            }
        }
        return getFilesDirPath(context);
    }

    public static String getCacheDirPath(Context context) {
        if (context == null) {
            return "";
        }
        File dir = context.getCacheDir();
        if (dir == null) {
            return "";
        }
        return dir.getAbsolutePath();
    }

    public static String getFilesDirPath(Context context) {
        if (context == null) {
            return "";
        }
        File dir = context.getFilesDir();
        if (dir == null) {
            return "";
        }
        return dir.getAbsolutePath();
    }

    public static String getExternalCacheDirPath(Context context) {
        if (context == null) {
            return "";
        }
        try {
            File dir = context.getExternalCacheDir();
            if (dir != null) {
                return dir.getAbsolutePath();
            } else {
                // null rather than "" tells the caller to fall back to internal storage.
                return null;
            }
        } catch (Exception e) {
            // Any exception from the platform call is logged and turned into null, which also
            // triggers the fallback.
            HiAdLog.w(TAG, "getExternalFilesDir exception, use memory card folder.");
            return null;
        }
    }

    public static String getExternalFilesDirPath(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // A null type asks for the root of the app's external files directory.
            File dir = context.getExternalFilesDir(null);
            if (dir != null) {
                return dir.getAbsolutePath();
            } else {
                return null;
            }
        } catch (Exception e) {
            HiAdLog.w(TAG, "getExternalFilesDir exception, use memory card folder.");
            return null;
        }
    }

    public static String getPreferredCacheDir(Context context) {
        String result = null;
        // Example: on API 28 the internal cache dir is returned even when external storage is
        // mounted; on API 27 with mounted storage the external cache dir is used if it exists.
        if (isExternalStorageAvailable() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            result = getExternalCacheDirPath(context);
            if (result != null) {
                return result;
            }
        }
        return getCacheDirPath(context);
    }

    public static String getPreferredFilesDir(Context context) {
        // Same version and availability rule as getPreferredCacheDir, applied to the files
        // directory.
        if (isExternalStorageAvailable() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            String result = getExternalFilesDirPath(context);
            if (result != null) {
                return result;
            }
        }
        return getFilesDirPath(context);
    }
}
