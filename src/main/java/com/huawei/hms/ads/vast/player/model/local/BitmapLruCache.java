/*
 * Keeps decoded bitmaps in one process-wide LRU cache keyed by string, fetched through
 * getInstance. Both capacity and entry size are counted in kilobytes, so the cache holds about one
 * eighth of the maximum heap before it evicts the least recently used bitmaps.
 */
package com.huawei.hms.ads.vast.player.model.local;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * bitmap lru cache
 *
 * @package com.huawei.hms.ads.vast.player.model.local
 */
public class BitmapLruCache {
    public static final int KB_BYTES = 1024;
    public static final int CACHE_OF_MEMORY_RATIO = 8;

    public final LruCache<String, Bitmap> memoryCache;

    /**
     * Construct method
     *
     */
    public BitmapLruCache() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / KB_BYTES);
        // For a 256 MB heap: 268435456 / 1024 = 262144 KB, and 262144 / 8 gives a budget of 32768
        // KB.
        final int cacheSize = maxMemory / CACHE_OF_MEMORY_RATIO;

        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                // Must use the same kilobyte unit as cacheSize: a 1 MB bitmap costs 1048576 / 1024
                // = 1024 units, so 32 such bitmaps fill the 32768 budget above.
                return bitmap.getByteCount() / KB_BYTES;
            }
        };
    }

    public static BitmapLruCache getInstance() {
        return SingletonHolder.BITMAP_LRU_CACHE;
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // An existing entry is kept and a second add with the same key is ignored; the lookup also
        // marks that entry as most recently used.
        if (getBitmapFromMemCache(key) == null) {
            memoryCache.put(key, bitmap);
        }
    }

    public void clear() {
        memoryCache.evictAll();
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return memoryCache.get(key);
    }

    public static class SingletonHolder {
        public static final BitmapLruCache BITMAP_LRU_CACHE = new BitmapLruCache();
    }
}
