/*
 * Sets out the contract for a cache store whose entries are CachedObject records keyed by URL,
 * key, etag or directory. Lookups, additions, updates and deletions return nothing and report
 * through a CacheDaoListener: success with the affected CachedObject, or failure with a cause
 * string and a ContentException. dbCleanup reports through a SimpleResult instead. The only
 * methods that return a value directly are the two disk reads, the URL hashing and the key-to-path
 * mapping.
 */
package com.sollario.reader_sdk.component.downloads2.cache;

import com.sollario.reader_sdk.component.downloads2.request.BytesRequest;
import com.sollario.reader_sdk.component.listener.Listeners;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.List;

public interface ICacheManager {
    /**
     * Callback used by every asynchronous method here. Each call is expected to end in either
     * success or failure.
     */
    interface CacheDaoListener {
        void success(CachedObject response);

        void failure(String cause, ContentException exception);
    }

    void deleteCachedDir(String dirPath, CacheDaoListener listener);

    void deleteCachedDir(String dirPath, List<String> keysToKeep,  CacheDaoListener listener);

    /**
     * The widest delete overload. It takes keys to spare and a flag choosing whether files on disk
     * go along with the records.
     */
    void deleteCachedDir(String dirPath, List<String> keysToKeep, CacheDaoListener listener, boolean deleteFiles);

    void deleteCachedFile(String filePath, CacheDaoListener listener);

    void deleteCachedRecordByKey(String cacheKey, CacheDaoListener listener);

    void getCached(BytesRequest request, CacheDaoListener listener);

    void getCached(BytesRequest request, String type, CacheDaoListener listener);

    /**
     * Takes separate success and failure listeners, unlike the single-listener overloads.
     */
    void getCachedObject(String url, long lastModified, CacheDaoListener successListener, CacheDaoListener failureListener);

    void getCachedObject(String url, CacheDaoListener successListener, CacheDaoListener failureListener);

    void getCachedObject(String url, CacheDaoListener listener);

    void getCachedObjectByUrl(String url, long lastModified, CacheDaoListener listener);

    void getCachedObjectByUrl(String url, CacheDaoListener listener);

    void getCachedObjectByKey(String cacheKey, CacheDaoListener listener);

    void getCachedObjectByEtag(String eTag, CacheDaoListener listener);

    void addToCache(CachedObject cachedObject, String dirPath, CacheDaoListener listener);

    void addToCache(String url, String dirPath, CacheDaoListener listener);

    void addToCache(String url, String dirPath, String key, CacheDaoListener listener);

    void addToCache(String url, String dirPath, String key, String filename, CacheDaoListener listener);

    /**
     * The fullest add overload. isFromZip matches the flag stored on CachedObject.
     */
    void addToCache(String url, String dirPath, String key, String filename, boolean isExtra, boolean isFromZip, CacheDaoListener listener);

    void updateCache(CachedObject cachedObject, String filename, CacheDaoListener listener);

    void updateCache(CachedObject cachedObject, String filename, String filePath, CacheDaoListener listener);

    void updateCachedObject(CachedObject cachedObject, CacheDaoListener listener);

    void dbCleanup(final Listeners.SimpleResult<Boolean> cleanupListener);

    /**
     * Synchronous. It returns the cached bytes to the caller instead of using a listener.
     */
    byte[] getCachedBytesFromDisk(CachedObject cachedObject);

    byte[] getCachedBytesFromDisk(String filePath, boolean isFromZip);

    String getHashedName(String url);

    String getFilePathFromKey(String key, String type);

}
