/*
 * Caches content objects by string key in an Android LRU cache and filters reads by the caller's
 * cache strategy.
 */
package com.sollario.reader_sdk.component.content;

import android.text.TextUtils;
import android.util.LruCache;

import com.sollario.reader_sdk.component.object.content.IContent;

public class LruContent extends LruCache<String, IContent> {
    public LruContent(int maxSizeBytes) {
        super(maxSizeBytes);
    }

    /**
     * Null options return any cached hit. With prefer_cache or cache_only, a hit counts only if it
     * has a content dir, and only if that dir equals requestedPath when one is set. Any other
     * strategy returns null without touching the cache.
     */
    public IContent getContent(String key, ContentOptions cacheOptions){
        IContent result = null;
        if(cacheOptions == null){
            result = super.get(key);
        } else if("prefer_cache".equals(cacheOptions.cacheStrategy) ||
                "cache_only".equals(cacheOptions.cacheStrategy)){
            //Attempt to pull from the cache, and match object if needed
            result = super.get(key);
            if(result == null || TextUtils.isEmpty(result.getContentDir())){
                //Unable to pull entire page instance from the cache.
                result = null;
            } else if(!TextUtils.isEmpty(cacheOptions.requestedPath) && !result.getContentDir().equals(cacheOptions.requestedPath)){
                result = null;
            }
        }
        return result;
    }
}
