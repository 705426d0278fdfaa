/*
 * Keeps a database of cached downloads in step with the files on disk. Each record ties a URL key
 * and its hashed name to a directory and a file name. Writes go through updateCache and the
 * addToCache overloads, which move or write the file and then upsert the record. Lookups go by
 * hashed URL, etag or raw key, deletes remove records and files by key or by whole directory, and
 * dbCleanup drops records whose files are gone. Much of the work is handed to PSThreadManager as a
 * named task, and results come back through CacheDaoListener callbacks rather than return values.
 * The database opened in the constructor is the one piece of shared state.
 */
package com.sollario.reader_sdk.component.downloads2.cache;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.downloads.RequestQueueSingleton;
import com.sollario.downloads.cache.BufferedDiskBasedCache;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.request.BytesRequest;
import com.sollario.reader_sdk.component.listener.Listeners;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.db.CacheDatabase;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.MiscUtils;
import com.sollario.utilities.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.TrueFileFilter;

/**
 * PSCacheManager is responsible for caching
 * This is your one stop shop for clearing the cache
 * Cleanup
 */
public class PSCacheManager extends BaseManager implements ICacheManager {
    /**
     * Used both as the log tag and as the source label on the ContentExceptions this class builds.
     */
    private static final String TAG = "PS_PSCacheManager";
    /**
     * Opened once in the constructor and shared by every lookup, write and delete. It stays null
     * if opening fails, and then each later DAO call throws and lands in that method's own catch
     * block.
     */
    private CacheDatabase mCacheDatabase;

    public PSCacheManager(IReaderManager readerManager) {
        super(readerManager);

        try {
            // Opening failures are reported, not thrown, so the manager is still built, with
            // mCacheDatabase left null.
            mCacheDatabase = CacheDatabase.initDb(mApplication);
        } catch (Throwable t) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(t);
            ReaderManager.reportError(cEx);
        }
    }

    /**
     * Update Cache is called internally only
     * This call should only ever be called when we are 110% sure that the file is located in this
     * place, else file not found errors will occur.
     *
     * @param cachedObject       Valid cached object
     * @param requestedPath      location, can be filepath or directory + filename
     * @param requestedFilename, if empty then the hashed key of the cached object is used as the filename
     * @param cacheDaoListener   listener for the caller to listen for db updates
     */
    @Override
    public void updateCache(
            final CachedObject cachedObject,
            final String requestedPath,
            final String requestedFilename,
            final CacheDaoListener cacheDaoListener) {

        // The move and record work runs as a named task on PSThreadManager. This method returns at
        // once, and the outcome arrives only through cacheDaoListener.
        PSThreadManager.getInstance().submitSingleThreadTask(
                () -> {
                    try {
                        String filename = requestedFilename;
                        // getFullPath is decoded and parsed as a Uri and its path taken, so a
                        // percent-encoded or file-scheme location ends up as a plain filesystem
                        // path; this is the source file for the move.
                        Uri existingFileUri = Uri.parse(Uri.decode(cachedObject.getFullPath()));
                        File existingFile = new File(existingFileUri.getPath());
                        File requestedDirFile = FileUtils.getFile(requestedPath);

                        // With no requested name, the file is named by getHashedName of the key.
                        // That is the same name getFilePathFromKey rebuilds from the key, so the
                        // path can be recomputed later.
                        if (TextUtils.isEmpty(filename)) {
                            //Fall back to the hashed key as the filename
                            filename = getHashedName(cachedObject.getKey());
                        }
                        File requestedFile = FileUtils.getFile(requestedDirFile, filename);

                        //If the path we got doesn't exist, create it
                        if (!requestedDirFile.exists()) {
                            requestedDirFile.mkdirs();
                        }

                        try {
                            //if the path is equal to the existing file
                            if (!requestedFile.getPath().equals(existingFile.getPath())) {
                                boolean wasSuccess = false;
                                if (existingFile.exists()) {
                                    // commons-io moveFile refuses to overwrite an existing
                                    // destination, so any older copy at the target is removed
                                    // first and the incoming file wins.
                                    if (requestedFile.exists()) {
                                        FileUtils.deleteQuietly(requestedFile);
                                    }

                                    // After a successful move existingFile no longer exists at its
                                    // old place.
                                    FileUtils.moveFile(existingFile, requestedFile);
                                    wasSuccess = true;
                                } else if (cachedObject.isFromZip() && requestedFile.exists()) {
                                    //Log to debug that there was a problem here and it was fixed
                                    Log.d(TAG, "updateCache: file was already moved: " + existingFile.getCanonicalPath() + ", url: " + cachedObject.getKey());
                                    // A zip-sourced object whose source is gone but whose target
                                    // is present is treated as already moved by an earlier call,
                                    // so the record is still written below.
                                    wasSuccess = true;
                                }

                                // The record is only rewritten once the file is known to be at the
                                // target. dirPath gets a trailing separator: requestedPath
                                // "/data/cache" with filename "name" stores dirPath "/data/cache/"
                                // and filename "name".
                                if (wasSuccess) {
                                    cachedObject.setDirPath(requestedDirFile.getPath() + File.separator);
                                    cachedObject.setFilename(filename);
                                    // The DAO write happens on this task before the listener hears
                                    // success, so a lookup started from the success callback can
                                    // find the record.
                                    mCacheDatabase.cacheDao().upsert(cachedObject);
                                    if (cacheDaoListener != null) {
                                        cacheDaoListener.success(cachedObject);
                                    }
                                } else {
                                    // Neither the source nor the target file is where it should
                                    // be. The record is left unchanged, and the caller gets
                                    // CACHE_ERROR keyed by the object's key.
                                    if (cacheDaoListener != null) {
                                        cacheDaoListener.failure(cachedObject.getKey(), new ContentException(ContentException.Reason.CACHE_ERROR));
                                    }
                                }
                            } else {
                                //Else if they are equal and the file exists CHECK to make sure it is/was saved to the DB
                                if (existingFile.exists()) {
                                    // The file is already in place, so a missing record is added.
                                    // An existing record is left as is, so fields changed on
                                    // cachedObject since it was stored are not written.
                                    if (mCacheDatabase.cacheDao().getCachedObjectByKey(cachedObject.getKey()) == null) {
                                        mCacheDatabase.cacheDao().upsert(cachedObject);
                                    }

                                    if (cacheDaoListener != null) {
                                        cacheDaoListener.success(cachedObject);
                                    }
                                } else {
                                    //The file doesn't exist, check to make sure the DB entry does,
                                    //if not it is a goner
                                    if (mCacheDatabase.cacheDao().getCachedObjectByKey(cachedObject.getKey()) != null) {
                                        // A record without its file still counts as success here;
                                        // dbCleanup is what later removes such records.
                                        if (cacheDaoListener != null) {
                                            cacheDaoListener.success(cachedObject);
                                        }
                                    } else {
                                        if (cacheDaoListener != null) {
                                            cacheDaoListener.failure(cachedObject.getKey(), new ContentException(ContentException.Reason.CACHE_ERROR));
                                        }
                                    }
                                }
                            }
                        } catch (FileNotFoundException e) {
                            // FileNotFoundException is caught before IOException because it is a
                            // subclass. Here the failure's first argument is a readable message
                            // rather than the bare key.
                            if (cacheDaoListener != null) {
                                cacheDaoListener.failure("File: " + existingFile.getCanonicalPath() + " not found, tried with: " + cachedObject.getKey(), new ContentException(ContentException.Reason.FILE_NOT_FOUND, TAG, e));
                            }
                        } catch (IOException e) {
                            // Other I/O errors go to the listener. With no listener, they are
                            // reported only when PSUtils.isDebug() is true and are otherwise
                            // dropped.
                            if (cacheDaoListener != null) {
                                cacheDaoListener.failure(cachedObject.getKey(), new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                            } else if (PSUtils.isDebug()) {
                                ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                cEx.setInternalException(e);
                                ReaderManager.reportError(cEx);
                            }
                        }
                    } catch (Throwable t) {
                        // Anything else thrown in the task, including errors thrown by the
                        // listener callbacks themselves, is reported but never passed to the
                        // listener.
                        ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        cEx.setInternalException(t);
                        ReaderManager.reportError(cEx);
                    }
                },
                "updateCache" + cachedObject.getFullPath()
        );
    }

    /**
     * @param cachedObject  cached object
     * @param requestedFile location, can be filepath or directory + filename
     */
    @Override
    public void updateCache(
            CachedObject cachedObject,
            String requestedFile,
            CacheDaoListener cacheDaoListener) {
        // Passes a null filename, so the moved file takes the hashed key as its name. This catch
        // covers only submitting the task; errors inside the task are handled there.
        try {
            updateCache(cachedObject, requestedFile, null, cacheDaoListener);
        } catch (Throwable t) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(t);
            ReaderManager.reportError(cEx);
        }
    }

    /**
     * @param filePath         location
     * @param url              url of the object
     * @param cacheDaoListener listener for the caller to listen for db updates
     */
    @Override
    public void addToCache(String filePath,
                           String url,
                           CacheDaoListener cacheDaoListener) {
        // The file name is MiscUtils.toSHA1 of the URL's bytes in the platform default charset.
        // filePath doubles as the requested path, so the file is kept in the same directory. url
        // must be non-null, or getBytes throws before any catch.
        addToCache(filePath, MiscUtils.toSHA1(url.getBytes()), url, filePath, cacheDaoListener);
    }

    @Override
    public void addToCache(String filePath,
                           String url,
                           String requestedPath,
                           CacheDaoListener cacheDaoListener) {
        // Same naming as the overload above, but the file is moved into requestedPath instead of
        // staying in filePath.
        addToCache(filePath, MiscUtils.toSHA1(url.getBytes()), url, requestedPath, cacheDaoListener);
    }

    /**
     * Same as above, with the object marked as from cache and from zip.
     *
     * @param filePath         filepath to the object
     * @param filename         prefixed name on the object
     * @param url              url to the the object
     * @param requestedPath    path the object is moved to
     * @param cacheDaoListener listener for the caller to listen for db updates
     */
    @Override
    public void addToCache(String filePath, String filename,
                           String url, String requestedPath,
                           CacheDaoListener cacheDaoListener) {
        // With isFromZip true, a missing source whose target already exists still counts as
        // success in updateCache.
        addToCache(filePath, filename, url, requestedPath, true, true, cacheDaoListener);
    }

    /**
     * Builds a cached object and moves it to the requested path.
     *
     * @param filePath         filepath to the object
     * @param filename         prefixed name on the object
     * @param url              url to the the object
     * @param requestedPath    path the object is moved to
     * @param isFromCache      whether the object comes from cache
     * @param isFromZip        whether the object comes from a zip
     * @param cacheDaoListener listener for the caller to listen for db updates
     */
    @Override
    public void addToCache(String filePath, String filename,
                           String url, String requestedPath,
                           boolean isFromCache,
                           boolean isFromZip,
                           CacheDaoListener cacheDaoListener) {
        try {
            CachedObject cachedObject = new CachedObject();
            // key and url both hold the raw URL, while hashedUrl holds getHashedName(url), which
            // is the value getCachedObjectByUrl searches by.
            cachedObject.setKey(url);
            // updateCache is reached with a null filename, so a successful move replaces this name
            // with getHashedName of the key.
            cachedObject.setFilename(filename);
            cachedObject.setHashedUrl(getHashedName(url));
            cachedObject.setUrl(url);
            cachedObject.setIsFromZip(isFromZip);
            cachedObject.setIsFromCache(isFromCache);
            // updateCache reads the source location from getFullPath, and after a move it replaces
            // dirPath with the target directory.
            cachedObject.setDirPath(filePath);

            updateCache(cachedObject, requestedPath, cacheDaoListener);
        } catch (Throwable t) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
            ReaderManager.reportError(cEx);
        }
    }

    @Override
    public void addToCache(CachedObject cachedObject,
                           String url, CacheDaoListener cacheDaoListener) {
        // Runs on a named PSThreadManager task, so cachedObject is mutated there after this method
        // has returned.
        PSThreadManager.getInstance().submitSingleThreadTask(
                () -> {
                    try {
                        // Filename and hashedUrl are both getHashedName(url), so the stored file
                        // name and the lookup value agree.
                        cachedObject.setKey(url);
                        cachedObject.setFilename(getHashedName(url));
                        cachedObject.setHashedUrl(getHashedName(url));
                        ContentOptions contentOptions = cachedObject.getContentOptions();
                        String dirPath = null;
                        // With no options, a default ContentOptions is attached and the object's
                        // own dirPath is used. With options, their requestedPath wins and is
                        // cleared, so reusing the same options does not redirect a later write.
                        if (contentOptions == null) {
                            contentOptions = new ContentOptions();
                            dirPath = cachedObject.getDirPath();
                            cachedObject.setContentOptions(contentOptions);
                        } else {
                            dirPath = contentOptions.requestedPath;
                            contentOptions.requestedPath = null;//clear this out
                        }

                        // When neither source gave a directory, objects flagged isFromZip go to
                        // getPersistentCacheDir and all others go to getTempCacheDir.
                        if (TextUtils.isEmpty(dirPath)) {
                            if (cachedObject.isFromZip()) {
                                dirPath = mReaderManager.getPathManager().getPersistentCacheDir();
                            } else {
                                dirPath = mReaderManager.getPathManager().getTempCacheDir();
                            }
                        }

                        cachedObject.setDirPath(dirPath);
                        File dirFile = new File(dirPath);
                        // Created before fileWasGood writes into it.
                        if (!dirFile.exists()) {
                            dirFile.mkdirs();
                        }

                        //Make sure when we add to the cache that the DATA is not null
                        if (cachedObject.data != null && contentOptions.shouldWriteFile) {
                            // The file is written only when data is present and shouldWriteFile
                            // allows it. shouldWriteFile and shouldSaveRecord are checked
                            // separately, so a record can be saved with no file written, or a file
                            // written with no record.
                            RequestQueueSingleton.getInstance().fileWasGood(url, dirFile, cachedObject);
                        }
                        if (contentOptions.shouldSaveRecord) {
                            mCacheDatabase.cacheDao().upsert(cachedObject);
                        }
                        // Success is sent whichever of the two steps ran. Only a thrown error
                        // skips it, and that error is reported, not passed to the listener.
                        if (cacheDaoListener != null) {
                            cacheDaoListener.success(cachedObject);
                        }
                    } catch (Throwable t) {
                        ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        cEx.setInternalException(t);
                        ReaderManager.reportError(cEx);
                    }
                },
                "addToCache" + cachedObject.getUrl()
        );
    }

    @Override
    public void getCached(final BytesRequest request, final CacheDaoListener listener) {
        // A null request is ignored: no lookup is made and no callback fires.
        if (request != null) {
            try {
                // The request's cache key is the first lookup key. If it is not a URL, the etag
                // branch's failure retries the same key as a URL lookup.
                getCached(request, request.getCacheKey(), listener);
            } catch (Throwable t) {
                ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                cEx.setInternalException(t);
                ReaderManager.reportError(cEx);
            }
        }
    }

    @Override
    public void getCached(final BytesRequest request, final String key, final CacheDaoListener listener) {
        try {
            // This wrapper is used only by the etag branch of getCachedObject; URL keys report
            // straight to listener.
            CacheDaoListener cacheDaoListener = new CacheDaoListener() {
                @Override
                public void success(final CachedObject cachedObject) {
                    try {
                        // Listener exceptions are caught and reported here, so they do not escape
                        // into the lookup task.
                        listener.success(cachedObject);
                    } catch (Throwable t) {
                        ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        cEx.setInternalException(t);
                        ReaderManager.reportError(cEx);
                    }
                }

                @Override
                public void failure(final String path, ContentException cEx) {
                    try {
                        // On an etag miss, the request's cache key is retried once as a URL
                        // lookup. The retry reports to the caller's listener directly, so there is
                        // no further fallback.
                        if (request != null) {
                            //Try again with the cache key instead
                            String cacheKey = request.getCacheKey();
                            request.debug("cache not found: " + path + ", trying: " + cacheKey);
                            getCachedObjectByUrl(cacheKey, listener);
                        }
                    } catch (Throwable t) {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }
                }
            };

            // request must be non-null here; a null one throws at this call and is only reported,
            // with no callback.
            request.debug("cache lookup for: " + key);
            // lastModified falls back to 0 when the request carries no ContentOptions.
            getCachedObject(key, (request.getContentOptions() != null ? request.getContentOptions().lastModified : 0), listener, cacheDaoListener);
        } catch (Throwable t) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(t);
            ReaderManager.reportError(cEx);
        }
    }

    @Override
    public void getCachedObject(
            final String pathOrUrl,
            final long lastModified,
            final CacheDaoListener listener,
            final CacheDaoListener internalListener) {
        try {
            // Keys that PSUtils.isValidUrl accepts are looked up by hashed URL. Any other key is
            // treated as an etag and answered through internalListener, which lets a caller add
            // its own fallback for etag misses.
            if (PSUtils.isValidUrl(pathOrUrl)) {
                getCachedObjectByUrl(pathOrUrl, lastModified, listener);
            } else {
                getCachedObjectByEtag(pathOrUrl, internalListener);
            }
        } catch (Throwable t) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
            ReaderManager.reportError(cEx);
        }
    }

    @Override
    public void getCachedObject(final String pathOrUrl, final CacheDaoListener listener, final CacheDaoListener internalListener) {
        // 0 is the same value getCached passes when a request has no ContentOptions.
        getCachedObject(pathOrUrl, 0, listener, internalListener);
    }

    /**
     * If we have a URL, then we attempt to get the cache object by URL
     *
     * @param pathOrUrl location or details of the object to return from cache
     * @param listener  listenr to configure response type.
     */
    @Override
    public void getCachedObject(final String pathOrUrl, final CacheDaoListener listener) {
        try {
            // The same listener serves both branches, so an etag miss goes straight to its failure
            // with no retry.
            getCachedObject(pathOrUrl, listener, listener);
        } catch (Throwable t) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(t);
            ReaderManager.reportError(cEx);
        }
    }

    @Override
    public void getCachedObjectByEtag(final String etag, final CacheDaoListener listener) {
        PSThreadManager.getInstance().submitSingleThreadTask(
                () -> {
                    try {
                        final CachedObject cachedObject = mCacheDatabase.cacheDao().getCachedObjectByEtag(etag);
                        if (listener != null) {
                            if (cachedObject != null) {
                                listener.success(cachedObject);
                            } else {
                                // A miss reports CACHE_ERROR with the etag as the path argument. A
                                // thrown error reports EXCEPTION instead, so callers can tell an
                                // absent record from a broken lookup.
                                listener.failure(etag, new ContentException(ContentException.Reason.CACHE_ERROR));
                            }
                        }
                    } catch (Throwable t) {
                        ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        cEx.setInternalException(t);
                        ReaderManager.reportError(cEx);
                        if (listener != null) {
                            // The same exception object is both reported and passed to the
                            // listener.
                            listener.failure(etag, cEx);
                        }
                    }
                },
                "getCachedObjectByEtag"
        );
    }

    @Override
    public void getCachedObjectByUrl(String url, CacheDaoListener listener) {
        getCachedObjectByUrl(url, 0, listener);
    }

    @Override
    public void getCachedObjectByUrl(String url, final long lastModifiedValue, final CacheDaoListener listener) {
        PSThreadManager.getInstance().submitSingleThreadTask(
                () -> {
                    try {
                        // An empty or null URL fails with INVALID_URL without touching the
                        // database.
                        if (!TextUtils.isEmpty(url)) {
                            //Try a hashed name first
                            String hashedName = getHashedName(url);
                            // Records are found by getHashedName of the full URL, matching the
                            // hashedUrl value the add methods store.
                            CachedObject cachedObject = mCacheDatabase.cacheDao().getCachedObjectByHashedUrl(hashedName);

                            //If it fails and we are not connected, try again without the lm parameter
                            if (cachedObject == null
                                    && !NetworkUtils.isConnected(ReaderManagerInstance.getInstance().getApplicationContext())
                                    && url.contains("lm")) {
                                // The offline retry runs when the exact URL misses, there is no
                                // network, and the URL text contains "lm". For a query holding
                                // lm=5, the value "5" and the URL go to PSUtils.stripLastModified,
                                // and the returned URL is hashed and looked up. When online, a
                                // miss is reported at once.
                                String lastModified = Uri.parse(url).getQueryParameter("lm");
                                String strippedUrl = PSUtils.stripLastModified(url, lastModified);
                                hashedName = getHashedName(strippedUrl);
                                cachedObject = mCacheDatabase.cacheDao().getCachedObjectByHashedUrl(hashedName);
                            }

                            if (listener != null) {
                                if (cachedObject != null) {
                                    listener.success(cachedObject);
                                } else {
                                    listener.failure(url, new ContentException(ContentException.Reason.CACHE_ERROR));
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.failure(url, new ContentException(ContentException.Reason.INVALID_URL, TAG));
                            }
                        }
                    } catch (Throwable t) {
                        // Errors are reported and also passed to the listener as EXCEPTION, with
                        // the cause attached.
                        ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
                        ReaderManager.reportError(cEx);
                        if (listener != null) {
                            listener.failure(url, new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                },
                "getCachedObjectByUrl " + url
        );
    }

    @Override
    public void getCachedObjectByKey(String key, CacheDaoListener listener) {
        PSThreadManager.getInstance().submitSingleThreadTask(
                () -> {
                    try {
                        // Uses the raw key, unlike getCachedObjectByUrl, which hashes the URL
                        // first.
                        final CachedObject cachedObject = mCacheDatabase.cacheDao().getCachedObjectByKey(key);
                        if (listener != null) {
                            if (cachedObject != null) {
                                listener.success(cachedObject);
                            } else {
                                listener.failure(key, new ContentException(ContentException.Reason.CACHE_ERROR));
                            }
                        }
                    } catch (Throwable t) {
                        ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        cEx.setInternalException(t);
                        ReaderManager.reportError(cEx);
                        if (listener != null) {
                            listener.failure(key, new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                },
                "getCachedObjectByKey");
    }

    /**
     * helper to update the file path into full path when a parent directory is no longer valid
     *
     * @param hashkey the filename which is hashed.
     * @param dirPath new directory path where this is located
     * @return the new String object filepath
     */
    @Override
    public String getFilePathFromKey(final String hashkey, final String dirPath) {
        // A separator is added only when dirPath lacks a trailing "/": both "/a/b" and "/a/b/"
        // give "/a/b/" followed by the hashed name, and an empty dirPath gives "/" followed by it.
        // The argument goes through getHashedName here, so pass the raw key.
        return dirPath + (!TextUtils.isEmpty(dirPath) && dirPath.endsWith("/") ? "" : "/") + getHashedName(hashkey);
    }

    @Override
    public String getHashedName(String cachedObjectKey) {
        try {
            // Delegates to BufferedDiskBasedCache.getFilenameForKey, so names match what that disk
            // cache derives for the same key.
            return BufferedDiskBasedCache.getFilenameForKey(cachedObjectKey);
        } catch (Throwable t) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(t);
            ReaderManager.reportError(cEx);
            // On failure, an empty string is returned after reporting. Callers then get a bare
            // directory from getFilePathFromKey, or an empty lookup value, rather than an
            // exception.
            return "";
        }
    }

    /**
     * Helper for clearing out a url from cache, will also delete the file and db record
     *
     * @param url      Url of the item queued & cached previously.
     * @param listener listener
     */
    @Override
    public void deleteCachedFile(final String url, final CacheDaoListener listener) {

        PSThreadManager.getInstance().submitSingleThreadTask(
                () -> {
                    try {
                        // Looks up by raw key, so url must be the exact key the record was stored
                        // under; the add methods store the raw URL.
                        CachedObject cachedObject = mCacheDatabase.cacheDao().getCachedObjectByKey(url);

                        if (cachedObject != null) {
                            // The record is removed first, then the file. deleteQuietly ignores a
                            // missing or undeletable file, so success is reported either way.
                            mCacheDatabase.cacheDao().deleteByKey(url);

                            File imageFile = new File(cachedObject.getFullPath());
                            FileUtils.deleteQuietly(imageFile);

                            if (listener != null) {
                                listener.success(cachedObject);
                            }
                        } else {
                            if (listener != null) {
                                listener.failure(url, new ContentException(ContentException.Reason.CACHE_ERROR));
                            }
                        }
                    } catch (Throwable t) {

                        ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        cEx.setInternalException(t);
                        ReaderManager.reportError(cEx);
                        if (listener != null) {
                            listener.failure(url, new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                },
                "deleteCachedFile");
    }

    /**
     * Helper for clearing out all files in a cache directory and their db records
     *
     * @param path      filepath.
     * @param listener listener
     */
    @Override
    public void deleteCachedDir(final String path, final CacheDaoListener listener) {
        try {
            // An empty omit list, passed through the three-argument overload, means every file
            // under path is deleted along with its record.
            deleteCachedDir(path, new ArrayList<String>(0), listener);
        } catch (Throwable t) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(t);
            ReaderManager.reportError(cEx);
        }
    }

    @Override
    public void deleteCachedDir(final String path, final List<String> pathsToOmit, final CacheDaoListener listener, final boolean deleteRecord) {
        // Runs through mCacheDatabase.runInTransaction, so the record deletes are grouped in one
        // transaction and listener callbacks fire from inside it.
        mCacheDatabase.runInTransaction(() -> {
            try {
                File removeDir = new File(path);

                // Only an existing directory is walked; a missing path or a plain file gets
                // FILE_NOT_FOUND.
                if (removeDir != null && removeDir.exists() && removeDir.isDirectory()) {
                    boolean didSuccess = true;
                    // Lists every file in the tree, subdirectories included; the directories
                    // themselves are not in the list.
                    Collection<File> files = FileUtils.listFiles(removeDir, TrueFileFilter.INSTANCE, TrueFileFilter.INSTANCE);
                    for (File file : files) {
                        // pathsToOmit is compared against canonical paths, so its entries must be
                        // canonical to match. An omitted file keeps both the file and its record.
                        if (!pathsToOmit.contains(file.getCanonicalPath())) {
                            if (deleteRecord) {
                                // Records are matched by the file's bare name, not its path. With
                                // deleteRecord false, only the files go.
                                mCacheDatabase.cacheDao().deleteByFilename(file.getName());
                            }
                            boolean s = FileUtils.deleteQuietly(file);
                            // didSuccess stays false once any delete fails. From then on, failure
                            // is sent for that file and for each later one, omitted files
                            // included: with files A, B and C where only B fails, failure fires
                            // for B and C.
                            if (didSuccess && !s) {
                                didSuccess = false;
                            }
                        }

                        if (listener != null && didSuccess == false) {
                            listener.failure(file.getCanonicalPath(), new ContentException(ContentException.Reason.CACHE_ERROR));
                        }
                    }

                    //Clean up directories
                    Collection<File> remainingFiles = FileUtils.listFiles(removeDir, TrueFileFilter.INSTANCE, TrueFileFilter.INSTANCE);
                    // The directory tree is removed only when no files remain, so a single omitted
                    // or undeletable file keeps every directory. Empty subdirectories do not count
                    // as files.
                    if (remainingFiles.size() <= 0) {
                        try {
                            FileUtils.deleteDirectory(removeDir);
                        } catch (Throwable t) {
                            // NoSuchMethodError is only logged. Other errors are reported with a
                            // new Exception carrying just the message, and neither case stops the
                            // success callback below.
                            if (t instanceof NoSuchMethodError) {
                                //Can occur on some Android versions, only log it
                                Log.w(TAG, "NoSuchMethodError: " + t.getMessage());
                            } else {
                                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                contentException.setInternalException(new Exception(t.getMessage()));
                                ReaderManager.reportError(contentException);
                            }
                        }
                    }

                    //If we are here it was a success since we didn't throw an exception aboe
                    if (listener != null) {
                        // success(null) is sent even after failure callbacks in the loop, so a
                        // listener may see both for one call.
                        listener.success(null);
                    }
                } else {
                    if (listener != null) {
                        listener.failure(path, new ContentException(ContentException.Reason.FILE_NOT_FOUND));
                    }
                }
            } catch (Throwable t) {

                ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                cEx.setInternalException(t);
                ReaderManager.reportError(cEx);

                if (listener != null) {
                    // Any thrown error, not only a missing file, reaches the listener as
                    // FILE_NOT_FOUND; the real cause goes to reportError.
                    listener.failure(path, new ContentException(ContentException.Reason.FILE_NOT_FOUND));
                }
            }
        });
    }

    @Override
    public void deleteCachedDir(final String path, final List<String> pathsToOmit, final CacheDaoListener listener) {
        // By default, matching records are deleted along with the files.
        deleteCachedDir(path, pathsToOmit, listener, true);
    }

    @Override
    public void deleteCachedRecordByKey(final String key, final CacheDaoListener listener) {
        try {
            // Runs synchronously on the caller's thread, unlike the task-based methods. On error,
            // the listener gets no callback at all.
            mCacheDatabase.cacheDao().deleteByKey(key);
            if (listener != null) {
                listener.success(null);
            }
        } catch (Throwable t) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(t);
            ReaderManager.reportError(cEx);
        }
    }

    @Override
    public void updateCachedObject(final CachedObject cachedObject, final CacheDaoListener listener) {
        PSThreadManager.getInstance().submitSingleThreadTask(
                () -> {
                    try {
                        // replace runs on a named task, after this method has returned.
                        mCacheDatabase.cacheDao().replace(cachedObject);
                    } catch (Throwable t) {
                        ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        cEx.setInternalException(t);
                        ReaderManager.reportError(cEx);
                    }
                },
                "updateCachedObject" + cachedObject.getUrl());
    }

    @Override
    public byte[] getCachedBytesFromDisk(final CachedObject key) {
        if (key != null) {
            try {
                // A null object gives null, while the path overload gives an empty array for a
                // missing or unreadable file, so callers can tell the two apart.
                return getCachedBytesFromDisk(key.getFullPath(), key.isFromZip());
            } catch (Throwable t) {
                ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                cEx.setInternalException(t);
                ReaderManager.reportError(cEx);
            }
        }
        return null;
    }

    @Override
    public byte[] getCachedBytesFromDisk(final String filePath, final boolean isFromZip) {
        // Starts as an empty array, which is what the caller gets for a missing file or any read
        // error.
        byte[] contents = new byte[0];
        try {
            // Decoded and parsed as a Uri the same way updateCache reads getFullPath, so both
            // resolve the same file.
            Uri filepathUri = Uri.parse(Uri.decode(filePath));
            File cachedFile = new File(filepathUri.getPath());
            if (cachedFile != null && cachedFile.exists()) {
                // Zip-sourced files are read as raw bytes. Other files are first read as a
                // RequestQueueSingleton disk-cache entry, using that entry's data, and fall back
                // to raw bytes if that read throws.
                if (isFromZip) {
                    contents = FileUtils.readFileToByteArray(cachedFile);
                } else {
                    try {
                        //Try using the cache first
                        contents = RequestQueueSingleton.getInstance().getEntryFromDisk(cachedFile).data;
                    } catch (Throwable t) {
                        //If we fail read the file directly
                        contents = FileUtils.readFileToByteArray(cachedFile);
                    }
                }
            }
        } catch (Throwable t) {
            Log.w(TAG, "Error reading from: " + filePath + ", isFromZip: " + isFromZip);
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(t);
            ReaderManager.reportError(cEx);
        }
        return contents;
    }

    /**
     * Will delete all database records whose files are no longer located on disk
     * We don't care if this fails or suceeds, if it fails we do nothing
     * <p>
     * A listener can be passed, but it is up to the developer if they wnat to develop for it or not
     */
    @Override
    public void dbCleanup(final Listeners.SimpleResult<Boolean> resultListener) {
        try {
            // Runs on the caller's thread and loads every record at once.
            List<CachedObject> cachedObjectList = mCacheDatabase.cacheDao().getAllCachedObjects();
            final List<CachedObject> objectsToDelete = new ArrayList<CachedObject>();

            String fullPath;
            File file;
            // A record is stale when its full path is null, or when it names a file that no longer
            // exists.
            for (CachedObject cachedObject : cachedObjectList) {
                fullPath = cachedObject.getFullPath();
                if (fullPath != null) {
                    file = new File(fullPath);
                    if (!file.exists()) {
                        objectsToDelete.add(cachedObject);
                    }
                } else {
                    objectsToDelete.add(cachedObject);
                }
            }

            // deleteCachedRecordByKey answers synchronously and calls only success, never failure,
            // so the count reaches the list size only when every delete succeeds. For 3 stale
            // records, the third success sends result(true). If any delete throws, no result is
            // delivered.
            final List<Boolean> deleted = new ArrayList<>();
            if (!objectsToDelete.isEmpty()) {
                for (CachedObject obj : objectsToDelete) {
                    deleteCachedRecordByKey(obj.getKey(),
                            new CacheDaoListener() {
                                @Override
                                public void success(final CachedObject cachedObject) {
                                    try {
                                        deleted.add(true);
                                        if (deleted.size() == objectsToDelete.size()) {
                                            if (resultListener != null) {
                                                resultListener.result(true);
                                            }
                                        }
                                    } catch (Throwable t) {
                                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                        resultListener.result(false);
                                    }
                                }

                                @Override
                                public void failure(final String key, ContentException cEx) {
                                    try {
                                        deleted.add(false);
                                        if (deleted.size() == objectsToDelete.size()) {
                                            if (resultListener != null) {
                                                resultListener.result(false);
                                            }
                                        }
                                    } catch (Throwable t) {
                                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                        resultListener.result(false);
                                    }
                                }
                            });
                }
            } else {
                //List was empty, nothing to do here, so technically successful
                if (resultListener != null) {
                    // Having no stale records still counts as success.
                    resultListener.result(true);
                }
            }
        } catch (Throwable t) {
            // A failure to read the records, or any other error above, gives result(false).
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            if (resultListener != null) {
                resultListener.result(false);
            }
        }
    }
}
