package com.huawei.hms.ads.vast.player;

import java.io.File;

/**
 * The creative cache that players and the local proxy share.
 */
public interface PlaybackContext {
    /**
     * The cache file of a creative url (it may not exist yet).
     *
     * @param url creative url
     * @return file
     */
    File getCacheFile(String url);

    /**
     * Whether the creative of the url is fully cached.
     *
     * @param url creative url
     * @return true if cached
     */
    boolean isCached(String url);

    /**
     * Marks the creative of the url as fully cached.
     *
     * @param url creative url
     */
    void onCached(String url);
}
