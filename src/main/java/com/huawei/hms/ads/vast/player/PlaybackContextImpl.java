package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.openalliance.ad.diskcache.DiskCacheFileOperation;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import java.io.File;

/**
 * Creative cache on disk: files named after the url in the cache storage's directory.
 */
public class PlaybackContextImpl implements PlaybackContext {
    private static final String TAG = "PlaybackContext";

    /**
     * Cache size kept after each completed download.
     */
    public static final long MAX_CACHE_BYTES = 100L * 1024 * 1024;

    public final CacheStorage storage;

    public final DiskCacheFileOperation fileOperation;

    public PlaybackContextImpl(CacheStorage storage, DiskCacheFileOperation fileOperation) {
        this.storage = storage;
        this.fileOperation = fileOperation;
    }

    @Override
    public File getCacheFile(String url) {
        return storage.getFile(url);
    }

    @Override
    public boolean isCached(String url) {
        return storage.isComplete(url);
    }

    @Override
    public void onCached(String url) {
        storage.setComplete(url, true);
        fileOperation.trim(storage.directory, MAX_CACHE_BYTES);
    }

    /**
     * A creative failed to play: its cached copy is dropped so that the next try fetches it again.
     *
     * @param url creative url
     */
    public void onPlayError(String url) {
        HiAdLog.w(TAG, "drop cached creative after a playback error");
        storage.setComplete(url, false);
        fileOperation.delete(storage.getFile(url));
    }
}
