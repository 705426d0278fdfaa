/*
 * Declares abstract lookups and deletions of CachedObject rows on top of BaseDao. There is one
 * finder per identifying field (key, URL, hashed URL, ETag and filename), plus a full listing and
 * a count.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;

import java.util.List;

@SuppressWarnings("unused")
public abstract class CacheDao implements BaseDao<CachedObject> {

    private static final String TAG = CacheDao.class.getSimpleName();

    //region Get Methods
    public abstract CachedObject getCachedObjectByKey(final String key);

    public abstract List<CachedObject> getAllCachedObjects();

    public abstract CachedObject getCachedObjectByUrl(final String url);

    public abstract CachedObject getCachedObjectByHashedUrl(final String hashedUrl);

    public abstract CachedObject getCachedObjectByEtag(final String etag);

    public abstract CachedObject getCachedObjectByFilename(final String filename);

    /**
     * Returns only a count for the given keys, not the rows themselves.
     */
    public abstract int getCachedObjectCount(final List<String> keys);
    //endregion

    //region Delete Methods

    public abstract void deleteByKey(final String key);

    public abstract void deleteByFilename(final String filename);
    //endregion
}
