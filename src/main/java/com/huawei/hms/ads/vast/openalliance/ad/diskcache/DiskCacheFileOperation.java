package com.huawei.hms.ads.vast.openalliance.ad.diskcache;

import android.content.Context;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.PlayerUtils;

import java.io.File;
import java.util.List;

/**
 * File operations of the creative disk cache.
 */
public class DiskCacheFileOperation {
    private static final String TAG = "DiskCacheFileOperation";

    public final Context context;

    public DiskCacheFileOperation(Context context) {
        this.context = context;
    }

    public boolean delete(File file) {
        return file != null && (!file.exists() || file.delete());
    }

    /**
     * Deletes the oldest cache files until the directory holds at most maxBytes.
     *
     * @param dir cache directory
     * @param maxBytes size to keep
     */
    public void trim(File dir, long maxBytes) {
        List<File> files = PlayerUtils.listCacheFiles(dir);
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        for (File file : files) {
            if (total <= maxBytes) {
                break;
            }
            total -= file.length();
            HiAdLog.i(TAG, "trim cache file %s", file.getName());
            delete(file);
        }
    }
}
