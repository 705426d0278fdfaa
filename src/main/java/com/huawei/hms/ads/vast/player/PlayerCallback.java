package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.openalliance.ad.diskcache.DiskCacheFileOperation;

/**
 * The cache manager that {@link VastApplication} sets up for the players and the local proxy.
 */
public class PlayerCallback extends PlaybackContextImpl {
    public PlayerCallback(CacheStorage storage, DiskCacheFileOperation fileOperation) {
        super(storage, fileOperation);
    }
}
