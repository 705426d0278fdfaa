/*
 * A Volley cache entry extended with where the cached bytes sit on disk and how they were
 * obtained. The copy constructor takes over the standard entry fields from a plain Volley entry.
 * The added fields are mutable state that callers fill through setters: directory, file name,
 * type, URL, key, hashed URL, download id, the cache and zip flags, and content options.
 * getFullPath joins the directory and file name into one path.
 */
package com.sollario.reader_sdk.component.downloads2.cache;

import android.net.Uri;

import com.android.volley.Cache;
import com.sollario.reader_sdk.component.content.ContentOptions;

/**
 * Cache entry (extension of Volley Cache)
 */

public class CachedObject extends Cache.Entry {

    private static final String SLASH = "/";

    private String mDirPath;
    private String mFilename;
    private String mType;
    private String mUrl;
    private String mKey;
    private String mHashedUrl;
    /**
     * Starts at -1, so an entry whose download id was never set reads -1 rather than 0.
     */
    private long mDownloadId = -1;
    private boolean mIsFromCache;
    private boolean mIsFromZip;
    private ContentOptions mContentOptions;

    public CachedObject() {
    }

    /**
     * Copies the eight inherited Entry fields by reference, so the data array and header maps are
     * shared with the source entry. All added fields keep their defaults, so URL, key, paths and
     * flags must be set afterwards. A null argument throws NullPointerException.
     */
    public CachedObject(Cache.Entry cacheEntry) {
        super();
        this.data = cacheEntry.data;
        this.serverDate = cacheEntry.serverDate;
        this.lastModified = cacheEntry.lastModified;
        this.softTtl = cacheEntry.softTtl;
        this.ttl = cacheEntry.ttl;
        this.etag = cacheEntry.etag;
        this.responseHeaders = cacheEntry.responseHeaders;
        this.allResponseHeaders = cacheEntry.allResponseHeaders;
    }

    public String getDirPath() {
        return mDirPath;
    }

    public void setDirPath(String dirPath) {
        mDirPath = dirPath;
    }

    public long getDownloadId() {
        return mDownloadId;
    }

    public void setDownloadId(long downloadId) {
        mDownloadId = downloadId;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    /**
     * Exposes the inherited ttl. GenericRequest stores it as an absolute time in milliseconds, the
     * current time plus an offset, not as a duration.
     */
    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public boolean isFromCache() {
        return mIsFromCache;
    }

    public void setIsFromCache(boolean isFromCache) {
        this.mIsFromCache = isFromCache;
    }

    public boolean isFromZip() {
        return mIsFromZip;
    }

    public void setIsFromZip(boolean isFromZip) {
        this.mIsFromZip = isFromZip;
    }

    public ContentOptions getContentOptions() {
        return mContentOptions;
    }

    public void setContentOptions(ContentOptions contentOptions) {
        this.mContentOptions = contentOptions;
    }

    public String getFilename() {
        return mFilename;
    }

    public void setFilename(final String filename) {
        this.mFilename = filename;
    }

    public String getHashedUrl() {
        return mHashedUrl;
    }

    public void setHashedUrl(final String hashedUrl) {
        this.mHashedUrl = hashedUrl;
    }

    /**
     * Requires mDirPath to be set. appendPath encodes the file name as one path segment, so
     * dirPath "/data/cache" with filename "a b.pdf" gives "/data/cache/a%20b.pdf".
     */
    public String getFullPath() {
        return Uri.parse(mDirPath).buildUpon().appendPath(mFilename).toString();
    }
}
