/*
 * Routes a reader SDK's content downloads. Byte requests go through a Volley request queue, with
 * cache lookups, revalidation and retries, while large files are queued one at a time to
 * mBigDownloadManager. Only one request per URL is in flight: the first is kept in
 * mActiveRequests, and later ones wait in mAllDuplicateRequests until the first succeeds or fails,
 * and then they get the same outcome. The queue and mBigDownloadManager are set up in order on a
 * private HandlerThread, and requests that arrive earlier are parked as active and restarted by
 * doEarlyDownloads. A failed byte request goes through onRequestFailed, which retries, falls back
 * to the cache, or reports the failure to the caller and any waiting duplicates.
 */
package com.sollario.reader_sdk.component.downloads2;

import android.app.DownloadManager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.sollario.downloads.RequestQueueSingleton;
import com.sollario.downloads.components.BaseError;
import com.sollario.downloads.components.DownloadConsts;
import com.sollario.downloads.components.DownloadStub;
import com.sollario.downloads.interfaces.Listeners;
import com.sollario.downloads.interfaces.Listeners.ManagedDownloadListener;
import com.sollario.downloads.manager.SollarioDownloadManager;
import com.sollario.downloads.objects.QueueStub;
import com.sollario.downloads.objects.ZipDownloadStub;
import com.sollario.httputils.DownloaderException;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.downloads2.request.BytesRequest;
import com.sollario.reader_sdk.component.downloads2.request.GenericRequest;
import com.sollario.reader_sdk.component.downloads2.request.ProgressRequest;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ZipStubWithRequest;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.commons.io.FilenameUtils;

/**
 * mApplication is not declared here, so it comes from BaseManager. Instance field initialisers run
 * after the super constructor returns, so the mHandlerThread initialiser can read it only because
 * BaseManager has set it by then.
 */
public class PSDownloadsManager extends BaseManager implements IDownloadsManager {
    /**
     * Used as the source tag of every ContentException built here and as the Android log tag.
     */
    protected static final String TAG = "PS_" + PSDownloadsManager.class.getSimpleName();
    /**
     * Header that carries options.apiKey. It is added only when the key is non-empty.
     */
    protected static final String HEADER_APIKEY = "x-api-key";

    /**
     * Used only in onCacheFound, to allow an empty cached body for the init endpoint URL.
     */
    protected IEndpointManager mEndpointManager;
    /**
     * Gives the temporary "zip" directory used when a progress download has no requested path.
     */
    protected IPathManager mPathManager;
    /**
     * Looks up, stores, moves and deletes cached entries, and builds the hashed file names for big
     * downloads.
     */
    protected ICacheManager mCacheManager;

    /**
     * All initialisation runs on this thread, and its Handler is also handed to
     * mBigDownloadManager.
     */
    protected final HandlerThread mHandlerThread = new HandlerThread("ReaderManager" + mApplication.getPackageName());
    protected final Handler mHandler;
    protected RequestQueueSingleton mRequestQueue;
    protected SollarioDownloadManager mBigDownloadManager;
    /**
     * URL to the one in-flight byte request for that URL. If a URL is present, attemptDownload
     * files any new request for it as a duplicate. The map is not synchronized and is touched both
     * from the handler thread and from callers.
     */
    protected HashMap<String, BytesRequest> mActiveRequests;
    /**
     * URL to the requests that arrived while another was active. Each list is created on the first
     * duplicate and removed whole by finishDuplicateRequests or cancelDuplicateRequests.
     */
    protected HashMap<String, List<BytesRequest>> mAllDuplicateRequests;
    /**
     * Static, so it is shared by every instance and replaced by each constructor. Items are
     * inserted at index 0 and pop() takes the last element, so the queue is first in, first out.
     * After adding A, then B, it holds [B, A], and pop returns A.
     */
    protected static Stack<ZipStubWithRequest> mBigDownloadQueue;


    /**
     * True while one big download is running. It is set in checkZipQueue and cleared by each
     * completion or failure callback, and by the catch in doQueuedDownload.
     */
    protected boolean mIsDownloadingZip;
    /**
     * Set on the handler thread once the queue is initialised. Both this and the next flag must be
     * true for isInitDone.
     */
    protected boolean mRequestQueueInitDone;
    protected boolean mBigDownloadManagerInitDone;

    /**
     * The two posted tasks run in posting order on one Looper, so the request queue is ready
     * before mBigDownloadManager is created. After the first task, isInitDone is still false, so
     * only the second task's doEarlyDownloads actually restarts parked requests.
     */
    public PSDownloadsManager(IReaderManager readerManager)
    {
        super(readerManager);
        mHandlerThread.start();
        // getLooper waits until the started thread has prepared its Looper, so the Handler is
        // bound to that thread.
        mHandler = new Handler(mHandlerThread.getLooper());
        try {
            mEndpointManager = readerManager.getEndpointManager();
            mCacheManager = readerManager.getCacheManager();
            mPathManager = readerManager.getPathManager();
            mRequestQueue = RequestQueueSingleton.getInstance();
            // This task may run before the maps below are assigned, which is why doEarlyDownloads
            // checks mActiveRequests for null.
            mHandler.post(() -> {
                try {
                    mRequestQueue.initaliseMeOnce(mApplication, mApplication.getCacheDir().getCanonicalPath());
                    mRequestQueueInitDone = true;
                    doEarlyDownloads();
                } catch (Throwable e) {
                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                }
            });
            mActiveRequests = new HashMap<>();
            mAllDuplicateRequests = new HashMap<>();
            mBigDownloadQueue = new Stack<>();
            // Creates mBigDownloadManager and then starts anything that was parked or queued while
            // it was missing.
            mHandler.post(() ->{
                try {
                    mBigDownloadManager = new SollarioDownloadManager(mApplication, mHandler);
                    mBigDownloadManagerInitDone = true;
                    doEarlyDownloads();
                    // checkZipQueue does nothing while mBigDownloadManager is null, so progress
                    // downloads queued before this point start here.
                    checkZipQueue();
                } catch (Throwable e) {
                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                }
            });
            // Sets the shared SHOW_IN_DOWNLOADS_UI flag from the debug check each time a manager
            // is built.
            DownloadConsts.SHOW_IN_DOWNLOADS_UI = PSUtils.isDebug();
        } catch (Throwable e1){
            // An exception here is only reported, so the manager can be left partly initialised
            // with isInitDone false.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e1));
        }

    }


    /**
     * Until this returns true, attemptDownload registers requests as active but does not send
     * them.
     */
    protected boolean isInitDone() {
        return mRequestQueue != null && mRequestQueueInitDone && mBigDownloadManager != null && mBigDownloadManagerInitDone;
    }

    /**
     * Restarts the requests that attemptDownload parked before init finished. Each request is
     * removed with clearListeners false so that its own listener survives, and then passed back
     * through download(), which re-adds it through attemptDownload. For example, two parked URLs A
     * and B are each removed and sent again. A failure for one request goes to onCacheError, and
     * the loop moves on to the next.
     */
    protected void doEarlyDownloads(){
        try {
            if(isInitDone() && mActiveRequests != null && mActiveRequests.size() > 0){
                // iterate over a copy, the requests are removed and re-added while restarting them
                for(String key : new ArrayList<>(mActiveRequests.keySet())){
                    GenericRequest request = getActiveRequest(key);
                    if(request instanceof BytesRequest){
                        BytesRequest bytesRequest = ((BytesRequest) request);
                        try{
                            // Passing false keeps the request's listener, which the download()
                            // call below reuses.
                            removeActiveRequest(key, false);
                            download(mApplication, bytesRequest, bytesRequest.getDownloaderListener());
                        } catch (Throwable e){
                            onCacheError(bytesRequest, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), bytesRequest.getDownloaderListener());
                        }
                    }
                }
            }
        } catch (Throwable e1){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e1));
        }
    }

    /**
     * Overwrites any request already stored for the URL, so callers check getActiveRequest first,
     * as attemptDownload does.
     */
    public void addActiveRequest(String url, BytesRequest request){
        try {
            if(mActiveRequests != null){
                mActiveRequests.put(url, request);
            }
        } catch (Throwable e1){
            onCacheError(request, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e1), request.getDownloaderListener());
        }
    }


    /**
     * The list for a URL is created with its first duplicate.
     */
    public void addDuplicateRequest(String url, BytesRequest request){
        try {
            if(mAllDuplicateRequests != null){
                List<BytesRequest> requestList = mAllDuplicateRequests.get(url);
                if(requestList != null){
                    requestList.add(request);
                } else {
                    requestList = new ArrayList<>();
                    requestList.add(request);
                    mAllDuplicateRequests.put(url, requestList);
                }
            }
        } catch (Throwable e1){
            onCacheError(request, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e1), request.getDownloaderListener());
        }
    }

    /**
     * Returns null for a null or empty URL, and before the map exists.
     */
    @Override
    public GenericRequest getActiveRequest(String url)
    {
        try {
            return (mActiveRequests == null || TextUtils.isEmpty(url)) ? null : mActiveRequests.get(url);
        } catch (Throwable e1){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e1));
        }
        return null;
    }

    public List<BytesRequest> getDuplicateRequests(String url){
        try {
            return  (mAllDuplicateRequests != null) ? mAllDuplicateRequests.get(url) : null;
        } catch (Throwable e1){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e1));
        }
        return null;
    }

    /**
     * Ends every duplicate waiting on a URL. The list is removed before any callback runs, so a
     * listener that requests the URL again starts a fresh active request instead of joining a
     * finished list. A non-null cachedObject gives each listener onSuccess with its isFromCache
     * flag, and a null one gives FAILED_DUPLICATE_REQUESTS. Each callback has its own try, so one
     * listener that throws does not stop the rest.
     */
    public void finishDuplicateRequests(final CachedObject cachedObject, String url){
        try {
            if(!TextUtils.isEmpty(url)){
                List<BytesRequest> list = getDuplicateRequests(url);
                if(list != null){
                    mAllDuplicateRequests.remove(url);
                    for(BytesRequest bytesRequest : list){
                        Listeners.DownloadListener listener = bytesRequest.getDownloaderListener();
                        if(listener != null){
                            try {
                                bytesRequest.debug("duplicate request completed: " + bytesRequest.getUrl());
                                if (cachedObject != null) {
                                    listener.onSuccess(url, cachedObject.isFromCache(), cachedObject);
                                } else {
                                    listener.onFailure(url, ContentException.Reason.FAILED_DUPLICATE_REQUESTS);
                                }
                            } catch (Throwable e1){
                                onCacheError(bytesRequest, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e1), listener);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Cancels each waiting duplicate and tells its listener CANCELLED. Its listeners are cleared
     * in the finally block even when the callback throws, so no late response reaches them.
     */
    public void cancelDuplicateRequests(String url){
        try {
            if(!TextUtils.isEmpty(url)){
                List<BytesRequest> list = getDuplicateRequests(url);
                if(list != null){
                    mAllDuplicateRequests.remove(url);
                    for(BytesRequest bytesRequest : list){
                        Listeners.DownloadListener listener = bytesRequest.getDownloaderListener();
                        try {
                            bytesRequest.cancel();
                            if(listener != null){
                                bytesRequest.debug("duplicate request cancelled: " + bytesRequest.getUrl());
                                listener.onFailure(url, ContentException.Reason.CANCELLED);
                            }
                        } catch (Throwable e1){
                            onCacheError(bytesRequest, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e1), listener);
                        } finally {
                            bytesRequest.clearAllListeners();
                        }
                    }
                }
            }
        } catch (Throwable e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * With clearListeners true, the removed request loses its callbacks, and any later response
     * for it reaches no one. Callers that still hold a captured listener can keep notifying it.
     */
    public void removeActiveRequest(String url, boolean clearListeners)
    {
        try {
            if(mActiveRequests != null){
                BytesRequest r = mActiveRequests.remove(url);
                if(r != null && clearListeners){
                    r.clearAllListeners();
                }
            }
        } catch (Throwable e1){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e1));
        }
    }

    /**
     * Default removal that also clears the request's listeners.
     */
    public void removeActiveRequest(String url)
    {
        try {
            removeActiveRequest(url, true);
        } catch (Throwable e1){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e1));
        }
    }

    @Override
    public void cancelDownload(final String url){
        try {
            cancelDownload(url, true);
        } catch (Throwable e1){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e1));
        }
    }

    /**
     * Stops the URL everywhere it can be running: in the Volley queue, in mBigDownloadManager
     * (skipped while that is still null), in the active map and among its duplicates. The
     * duplicates' listeners receive CANCELLED.
     */
    @Override
    public void cancelDownload(final String url, boolean clearListeners)
    {
        try {
            if(!TextUtils.isEmpty(url)){
                mRequestQueue.cancelDownload(url, url);
                if (mBigDownloadManager != null)
                    mBigDownloadManager.cancelDownload(url, new DownloaderException(DownloaderException.ERROR.REQUEST_CANCELLED));
                removeActiveRequest(url, clearListeners);
                cancelDuplicateRequests(url);
            }
        } catch (Throwable e1){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e1));
        }

    }


    @Override
    public DownloadStub queryBigDownloads(String guid) {
        try {
            // Existing downloads keyed by their download id. The pending stubs are matched to them
            // through pendingStub.id.
            HashMap<Long, DownloadStub> downloads = mBigDownloadManager.queryExistingDownloads();
            if (downloads != null && downloads.size() > 0) {
                ArrayList<DownloadStub> pendingDownloads = mBigDownloadManager.queryForWaitingDownloads("downloadmanager");
                if (pendingDownloads != null && pendingDownloads.size() > 0){
                    ReaderManagerInstance.getInstance();
                    String downloadTitle = ReaderManager.PACKAGE_NAME + " " + mApplication.getString(R.string.downloadManager_downloadingEdition);
                    for (DownloadStub pendingStub : pendingDownloads) {
                        if (pendingStub.status == DownloadManager.STATUS_PENDING) {
                            DownloadStub activeStub = downloads.get(pendingStub.id);
                            if (activeStub != null && (activeStub.status == DownloadManager.STATUS_RUNNING || activeStub.status == DownloadManager.STATUS_PAUSED || activeStub.status == DownloadManager.STATUS_SUCCESSFUL)) {
                                String[] splitUrl = activeStub.uri.split("/");
                                String activeGuid = splitUrl[(splitUrl.length - 1)].replace("_and.zip", "");

                                if (activeGuid.equalsIgnoreCase(guid)) {
                                    return activeStub;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return null;
    }


    @Override
    public void download(Context context, BytesRequest request, final Listeners.DownloadListener listener)
    {
        try {
            String url = request.getUrl();
            if (PSUtils.isValidUrl(url)) {
                ContentOptions options = request.getContentOptions();
                if ((request.isCacheChecked() || request.getMethod() != Request.Method.GET || options.cacheStrategy.equals("network_only") || options.cacheStrategy.equals("prefer_network")) && !options.cacheStrategy.equals("cache_only")) {
                    attemptDownload(request, listener);
                } else {
                    getCachedObject(request, null, listener);
                }
            } else {
                // An invalid URL fails at once, without touching the active or duplicate maps.
                listener.onFailure(url, ContentException.Reason.INVALID_URL);
            }
        } catch (Throwable e1){
            onCacheError(request, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e1), listener);
        }
    }

    @Override
    public void download(Context context, String url, ContentOptions options, final Listeners.DownloadListener listener)
    {
        try {
            int method = options != null ? options.httpRequestMethod : Request.Method.GET;
            if(options != null && (options.cacheStrategy.equals("network_only") || options.cacheStrategy.equals("prefer_network"))){
                method = Request.Method.GET;
            }
            Map<String, String> headers = null;
            // The api key header is attached only when the key is non-empty, and headers stay null
            // otherwise.
            if(!TextUtils.isEmpty(options.apiKey)){
                headers = new HashMap<>();
                headers.put(HEADER_APIKEY, options.apiKey);
            }
            Response.ErrorListener errorListener = error -> {
                if(listener != null){
                    listener.onFailure(url, (ContentException.volleyErrorToBaseError(error)));
                }
            };
            final BytesRequest request = new BytesRequest(method, url, headers, options, listener, null);
            try {
                download(context, request, listener);
            } catch (Throwable e){
                onCacheError(request, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), listener);
            }
        } catch (Throwable e1){
            onCacheError(null, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e1), listener);
        }
    }

    /**
     * Only the first request for a URL is sent. Later ones are filed as duplicates and finish with
     * it. The caller's listener is set only when the request has none, so a retried request keeps
     * its own. The request is registered as active before the init check, which lets
     * doEarlyDownloads find and restart it.
     */
    public void attemptDownload(final BytesRequest request, final Listeners.DownloadListener listener)
    {
        try {
            if(request != null){
                String url = request.getUrl();
                GenericRequest existingRequest = getActiveRequest(url);
                if (existingRequest == null) {
                    if (request.getDownloaderListener() == null) {
                        request.setDownloaderListener(listener);
                    }
                    addActiveRequest(url, request);
                    if(isInitDone()){
                        // The stored counter starts at zero, so the first send logs "attempt: #1".
                        request.debug((request.getMethod() == Request.Method.HEAD ? "HEAD" : "GET") + " request, attempt: #" + (request.getRetryCounter() + 1) + ", for: " + url);
                        boolean isConnected = NetworkUtils.isConnected(mApplication);
                        if (isConnected) {
                            doDownload(request, listener);
                        } else {
                            // Being offline counts as CONNECTION_ERROR. onRequestFailed does not
                            // retry the network for that error, and turns to the cache instead.
                            onRequestFailed(request, new ContentException(ContentException.Reason.CONNECTION_ERROR, TAG), listener);
                        }
                    } else {
                        request.debug("Request for " + url + " has been delayed until DownloadsManager has finished init");
                    }
                } else {
                    addDuplicateRequest(url, request);
                }
            } else {
                onRequestFailed(null, new ContentException(ContentException.Reason.UNKNOWN, TAG), listener);
            }
        } catch (Throwable e1){
            onRequestFailed(request, new ContentException(ContentException.Reason.EXCEPTION, TAG, e1), listener);
        }
    }

    @Override
    public void downloadWithProgress(final String url, final ContentOptions options, final ManagedDownloadListener listener){
        try {
            int method = options != null ? options.httpRequestMethod : Request.Method.GET;
            if(options != null && (options.cacheStrategy.equals("network_only") || options.cacheStrategy.equals("prefer_network"))){
                method = Request.Method.GET;
            }
            Map<String, String> headers = null;
            if(!TextUtils.isEmpty(options.apiKey)){
                headers = new HashMap<>();
                headers.put(HEADER_APIKEY, options.apiKey);
            }
            final ProgressRequest request = new ProgressRequest(method, url, headers, options, listener, null);
            try {
                downloadWithProgress(request, listener);
            } catch (Throwable e){
                onProgressError(request, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), listener);
            }
        } catch (Throwable e1){
            onProgressError(null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e1), listener);
        }
    }
    @Override
    public void downloadWithProgress(final ProgressRequest request, final ManagedDownloadListener listener){
        doDownloadWithProgress(request, listener);
    }

    /**
     * Installs a retry listener that, on completion or failure, drops the active entry, forwards
     * the event to the request's current listener and fails the waiting duplicates. It then wraps
     * the request in a ZipStubWithRequest that names its destination file and queues it.
     */
    public void doDownloadWithProgress(ProgressRequest request, final ManagedDownloadListener listener) {
        try {
            ContentOptions options = null;
            String url = request.getUrl();
            // The callbacks read request.getDownloaderListener() when they fire, so they reach the
            // listener set just below rather than the one present now.
            request.setRetryListener(new ManagedDownloadListener() {
                @Override
                public void downloadComplete(long downloadId, String fileName, ZipDownloadStub zipDownloadStub) {
                    try {
                        ManagedDownloadListener l = request.getDownloaderListener();
                        removeActiveRequest(zipDownloadStub.mZipUrl);
                        if(l != null){
                            l.downloadComplete(downloadId, fileName, zipDownloadStub);
                        }
                        // Passing null makes every duplicate for this URL fail with
                        // FAILED_DUPLICATE_REQUESTS.
                        finishDuplicateRequests(null, zipDownloadStub.mZipUrl);
                    } catch (Throwable e){
                        onProgressError(request, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), listener);
                    }
                }

                @Override
                public void downloadFailed(final ZipDownloadStub zipDownloadStub, DownloaderException downloaderException) {
                    try {
                        ManagedDownloadListener l = request.getDownloaderListener();
                        removeActiveRequest(zipDownloadStub.mZipUrl);
                        if(l != null){
                            l.downloadFailed(zipDownloadStub, downloaderException);
                        }
                        finishDuplicateRequests(null, zipDownloadStub.mZipUrl);
                    } catch (Throwable e){
                        onProgressError(request, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), listener);
                    }
                }

                @Override
                public void progressUpdate(int i, ZipDownloadStub zipDownloadStub) {
                    try {
                        request.getDownloaderListener().progressUpdate(i, zipDownloadStub);
                    } catch (Throwable e){
                        onProgressError(request, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), listener);
                    }

                }
            });
            request.setDownloaderListener(listener);

            QueueStub stub = new QueueStub();
            stub.mEditionStub = request;

            options = request.getContentOptions();
            // The destination directory is options.requestedPath when it is non-empty, and
            // otherwise the path manager's temporary "zip" directory.
            String pathDir = (options != null && !TextUtils.isEmpty(options.requestedPath)) ? options.requestedPath : null;
            if (pathDir == null)
                pathDir = mPathManager.getTempDirFor("zip");

            // The directory and the hashed URL name are joined with no separator, so the directory
            // string must already end with one.
            String fullPath = pathDir +  mCacheManager.getHashedName(request.getUrl());
            // Creates the whole directory chain when it is missing.
            if (!new File(pathDir).exists())
                new File(pathDir).mkdirs();

            ZipStubWithRequest zipDownloadStub = new ZipStubWithRequest();
            zipDownloadStub.mEditionStub = stub.mEditionStub;
            zipDownloadStub.mFileName = fullPath;
            zipDownloadStub.mZipUrl = url;
            // The id starts at 0 and is overwritten in downloadComplete with the id reported by
            // mBigDownloadManager.
            zipDownloadStub.mDownloadId = 0;
            zipDownloadStub.mProgress = -1;
            zipDownloadStub.setRequest(request);
            // Inserting at index 0 puts the item at the bottom of the stack, and pop takes from
            // the top, so downloads start in the order they were queued.
            mBigDownloadQueue.add(0, zipDownloadStub);
            request.debug("Added to download queue: " + request.getUrl());
            // Starts this download at once if nothing is running. Otherwise it waits until the
            // running one calls back.
            checkZipQueue();
        } catch (Throwable e){
            onProgressError(request, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), listener);
        }
    }

    /**
     * Starts at most one big download at a time. The flag is set inside the lock before the
     * download starts, so a concurrent caller sees it and returns. Each completion or failure
     * callback clears the flag and calls this again, which drains the queue one item at a time.
     * Nothing starts while mBigDownloadManager is null.
     */
    public void checkZipQueue() {
        try {
            synchronized (mBigDownloadQueue) {
                if (mBigDownloadQueue.size() > 0 && !mIsDownloadingZip && mBigDownloadManager != null) {
                    mIsDownloadingZip = true;
                    ZipStubWithRequest zipStub = mBigDownloadQueue.pop();
                    if (PSUtils.isDebug())
                        Log.d(TAG, "Starting download for: " + zipStub.mEditionStub);
                    doQueuedDownload(zipStub);
                }
            }
        } catch (Throwable e1){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e1));
        }
    }

    /**
     * Builds the listener that mBigDownloadManager reports to, fills in a default title and
     * description, tells the caller progress 0, and then passes the URL, the cookies and the stub
     * to mBigDownloadManager. The stub is given back in each callback, so it carries the original
     * ProgressRequest.
     */
    public void doQueuedDownload(ZipStubWithRequest zipStub){
        try {
            ManagedDownloadListener zListener = new ManagedDownloadListener() {
                @Override
                public void downloadComplete(final long downloadId, final String fileName, final ZipDownloadStub aStub) {
                    // The flag is cleared first, so a checkZipQueue call made later in this
                    // callback can start the next item.
                    mIsDownloadingZip = false;
                    try {
                        if(aStub instanceof ZipStubWithRequest){
                            aStub.mDownloadId = downloadId;
                            ProgressRequest request = ((ZipStubWithRequest) aStub).getRequest();
                            if(request != null){
                                final String url = request.getUrl();
                                request.debug("Big download complete: " + aStub.mZipUrl);
                                ManagedDownloadListener listener = getBigFileDownloadProgressListener(aStub);
                                try {
                                    if (listener != null) {
                                        CachedObject cachedObject = new CachedObject();
                                        // Splits the saved path with commons-io. For
                                        // "/data/zip/abc.bin", the prefix "/" plus the path
                                        // "data/zip/" gives the directory "/data/zip/", and the
                                        // base name is "abc", without its extension.
                                        String filePath = FilenameUtils.getPrefix(aStub.mFileName) + FilenameUtils.getPath(aStub.mFileName);
                                        cachedObject.setDirPath(filePath);
                                        cachedObject.setFilename(FilenameUtils.getBaseName(aStub.mFileName));
                                        cachedObject.setUrl(aStub.mZipUrl);
                                        cachedObject.setDownloadId(downloadId);
                                        // Records the finished file in the cache under the request
                                        // URL. On success, options.requestedPath is set to the
                                        // file name reported by the download manager before the
                                        // caller is told, then the duplicates receive the stored
                                        // object and the next queued download starts.
                                        mCacheManager.addToCache(cachedObject, url, new ICacheManager.CacheDaoListener() {
                                            @Override
                                            public void success(final CachedObject cachedObject) {
                                                try {
                                                    ContentOptions options = cachedObject.getContentOptions();
                                                    if (options == null) {
                                                        options = new ContentOptions();
                                                    }
                                                    options.requestedPath = fileName;
                                                    cachedObject.setContentOptions(options);
                                                    listener.downloadComplete(cachedObject.getDownloadId(), fileName, aStub);
                                                    finishDuplicateRequests(cachedObject, url);
                                                    checkZipQueue();
                                                } catch (Throwable e){
                                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                                                }
                                            }

                                            @Override
                                            public void failure(final String key, ContentException cEx) {
                                                try {
                                                    // A cache write failure is passed to this listener's
                                                    // own downloadFailed with FILE_NO_STORAGE. That
                                                    // tells the caller and calls checkZipQueue, so the
                                                    // extra checkZipQueue call that follows does nothing
                                                    // if a download has already started.
                                                    downloadFailed(aStub, new DownloaderException(DownloaderException.ERROR.FILE_NO_STORAGE));
                                                    finishDuplicateRequests(cachedObject, url);
                                                    checkZipQueue();
                                                } catch (Throwable e){
                                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                                                }
                                            }
                                        });
                                    }
                                } catch (Throwable e1){
                                    onProgressError(request, new ContentException(ContentException.Reason.EXCEPTION, TAG, e1), listener);
                                } finally {
                                    // Runs on every path, so the URL is no longer active once the
                                    // completion has been handled.
                                    removeActiveRequest(url);
                                }
                            }
                        }
                    } catch (Throwable e2){
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e2));
                    }
                }

                @Override
                public void downloadFailed(ZipDownloadStub aStub, DownloaderException downloaderException) {
                    mIsDownloadingZip = false;
                    try {
                        if(aStub instanceof ZipStubWithRequest){
                            ProgressRequest request = ((ZipStubWithRequest) aStub).getRequest();
                            request.debug("Big download failed: " + aStub.mZipUrl);
                            ManagedDownloadListener listener = getBigFileDownloadProgressListener(aStub);
                            // Timeout and too-slow errors become TIMEOUT, and every other error
                            // becomes CONNECTION_ERROR. The ContentException is then wrapped in a
                            // new DownloaderException that keeps the original error code and HTTP
                            // code.
                            ContentException.Reason reason = (downloaderException.error() == DownloaderException.ERROR.REQUEST_TIMEOUT ||
                                    downloaderException.error() == DownloaderException.ERROR.REQUEST_TIMEOUT_SLOW ||
                                    downloaderException.error() == DownloaderException.ERROR.REQUEST_TOO_SLOW) ?
                                    ContentException.Reason.TIMEOUT : ContentException.Reason.CONNECTION_ERROR;
                            ContentException ex = new ContentException(reason, TAG);
                            listener.downloadFailed(aStub, new DownloaderException(downloaderException.error(), new Exception(ex), downloaderException.getHttpCode()));
                        }
                    } catch (Throwable e1){
                        // The request is looked up again here because the one in the try block is
                        // out of scope.
                        ProgressRequest request = (aStub instanceof ZipStubWithRequest) ? ((ZipStubWithRequest) aStub).getRequest() : null;
                        onProgressError(request, new ContentException(ContentException.Reason.EXCEPTION, TAG, e1), getBigFileDownloadProgressListener(aStub));
                    }
                    // This has its own try, so the next queued download still starts when
                    // notifying the caller has thrown.
                    try {
                        checkZipQueue();
                    } catch (Throwable e1){
                        ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ex.setInternalException(e1);
                        ReaderManager.reportError(ex);
                    }
                }

                @Override
                public void progressUpdate(int i, ZipDownloadStub aStub) {
                    ProgressRequest request = null;
                    try {
                        if (aStub instanceof ZipStubWithRequest) {
                            request = ((ZipStubWithRequest) aStub).getRequest();
                            if (request != null) {
                                request.getDownloaderListener().progressUpdate(i, aStub);
                            }

                        }
                    } catch (Throwable e) {
                        try {
                            ManagedDownloadListener listener = null;
                            if (aStub instanceof ZipStubWithRequest) {
                                // Gets the request again, because the one above may not have been
                                // assigned before the exception.
                                listener = (request = ((ZipStubWithRequest) aStub).getRequest()).getDownloaderListener();
                            }
                            onProgressError(request, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), listener);
                        } catch (Throwable e1){
                            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ex.setInternalException(e1);
                            ReaderManager.reportError(ex);
                        }
                    }
                }
            };
            ContentOptions options = zipStub.getRequest().getContentOptions();
            // The default title is the package name followed by the localised "downloading
            // edition" string. The description defaults to an empty string.
            if (options.downloadTitle == null) {
                ReaderManagerInstance.getInstance();
                String title = ReaderManager.PACKAGE_NAME + " " + mApplication.getString(R.string.downloadManager_downloadingEdition);
                options.downloadTitle = title;
            }
            if (options.downloadDescription == null) options.downloadDescription = "";
            // The caller sees progress 0 before the transfer is handed off.
            zipStub.getRequest().getDownloaderListener().progressUpdate(0, zipStub);
            mBigDownloadManager.download(zipStub.mZipUrl, options.downloadDescription, options.downloadTitle , zipStub.mCookies, zListener, zipStub, false);
        } catch (Throwable e){
            try {
                // Clears the flag so that a later checkZipQueue call can start the next item after
                // this failed hand-off.
                mIsDownloadingZip = false;
                ProgressRequest request = null;
                ManagedDownloadListener listener = null;
                if(zipStub instanceof ZipStubWithRequest){
                    request = zipStub.getRequest();
                    listener = request.getDownloaderListener();
                }
                onProgressError(request, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), listener);
            } catch (Throwable e1){
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(e1);
                ReaderManager.reportError(ex);
            }
        }
    }


    /**
     * Sends a byte request through the Volley queue with a wrapper listener. A successful
     * CachedObject is routed by method: HEAD goes to onHeadRequestCompleted to revalidate against
     * the cache, and anything else goes to onGetRequestCompleted to be stored. A successful entry
     * that is not a CachedObject is reported as CACHE_ERROR. Errors are wrapped in a
     * ContentException and sent to onRequestFailed, which decides whether to retry.
     */
    public void doDownload(BytesRequest request, final Listeners.DownloadListener listener) {
        try {
            Listeners.DownloadListener localListener = new Listeners.DownloadListener() {
                @Override
                public void onSuccess(final String url, final boolean fromCache, final Cache.Entry cacheEntry) {
                    if (cacheEntry instanceof CachedObject) {
                        CachedObject cachedObject = (CachedObject) cacheEntry;
                        try {
                            if (request.getMethod() == Request.Method.HEAD) {
                                onHeadRequestCompleted(request, cachedObject, listener);
                            } else {
                                onGetRequestCompleted(request, cachedObject, listener);
                            }
                        } catch (Throwable e1) {
                            onCacheError(request, cachedObject, new ContentException(ContentException.Reason.EXCEPTION, TAG, e1), request.getDownloaderListener());
                        }
                    } else {
                        listener.onFailure(request.getUrl(), ContentException.Reason.CACHE_ERROR);
                    }
                }

                @Override
                public void onFailure(final String url, BaseError downloaderException) {
                    try {
                        ContentException exception = new ContentException(downloaderException, TAG);
                        onRequestFailed(request, exception, listener);
                    } catch (Throwable e) {
                        onCacheError(request, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), request.getDownloaderListener());
                    }
                }

                @Override
                public void onAddedToDownloadQueue() {

                }
            };
            // Installed as the retry listener, so the wrapper rather than the caller receives the
            // queue's results.
            request.setRetryListener(localListener);
            mRequestQueue.addToRequestQueue(request);
        } catch (Throwable e){
            onCacheError(request, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), request.getDownloaderListener());
        }
    }

    /**
     * Copies the etag from the HEAD response onto the request, then runs a cache lookup whose
     * listener decides between a fresh network fetch and serving the cache. A missing response
     * entry cannot be recovered, and ends in onCacheError with CANT_RECOVER.
     */
    protected void onHeadRequestCompleted(BytesRequest request, CachedObject cacheEntry, final Listeners.DownloadListener listener) {
        try {
            if (cacheEntry != null) {
                if (request != null) {
                    request.setEtag(cacheEntry.etag);
                    request.debug("HEAD request complete for: " + cacheEntry.getUrl());
                    mCacheManager.getCached(request, getCacheListener(request, listener));
                } else {
                    onRequestFailed(null, new ContentException(ContentException.Reason.CANT_RECOVER, TAG), listener);
                }
            } else {
                onCacheError(request, null, new ContentException(ContentException.Reason.CANT_RECOVER, TAG), listener);
            }
        } catch (Throwable e){
            onCacheError(request, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), listener);
        }
    }


    /**
     * Attaches the request's content options to the response entry and stores it under the
     * request's cache key. A successful store ends the request: it is removed, the caller is told,
     * and the duplicates get the same object. A failed store becomes a CACHE_ERROR in
     * onRequestFailed, which may retry.
     */
    protected void onGetRequestCompleted(final BytesRequest request, final CachedObject cacheEntry, final Listeners.DownloadListener listener){
        try {
            ICacheManager.CacheDaoListener cacheListener = new ICacheManager.CacheDaoListener() {
                @Override
                public void success(final CachedObject cachedObject) {
                    try {
                        String url = request.getUrl();
                        // Clearing the removed request's listeners is harmless here, because the
                        // callback below uses the captured listener.
                        removeActiveRequest(url);
                        if (cachedObject != null) {
                            listener.onSuccess(url, cachedObject.isFromCache(), cachedObject);
                        } else {
                            onCacheError(request, cacheEntry, new ContentException(ContentException.Reason.CACHE_ERROR, TAG), listener);
                        }
                        finishDuplicateRequests(cachedObject, url);
                    } catch (Throwable e1){
                        onCacheError(request, cacheEntry, new ContentException(ContentException.Reason.EXCEPTION, TAG, e1), listener);
                    }
                }

                @Override
                public void failure(final String key, ContentException cEx) {
                    try {
                        onRequestFailed(request, new ContentException(ContentException.Reason.CACHE_ERROR, TAG), listener);
                    } catch (Throwable e1){
                        ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ex.setInternalException(e1);
                        ReaderManager.reportError(ex);
                    }
                }
            };

            cacheEntry.setContentOptions(request.getContentOptions());
            request.debug("GET request complete for: " + cacheEntry.getUrl());
            mCacheManager.addToCache(cacheEntry, request.getCacheKey(), cacheListener);
        } catch (Throwable e){
            onCacheError(request, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), request.getDownloaderListener());
        }
    }



    /**
     * Decides what follows a failure. While retries remain and the strategy is not cache_only, the
     * counter is incremented and the request is retried, except for CONNECTION_ERROR and
     * FAILED_ACCESS_CHECK, which try the cache once and then fail. When retries run out, an
     * unchecked cache is tried unless the strategy is network_only, and otherwise the failure is
     * final. For example, with limit 2, a GET fails with counters 0 and 1 and is retried each
     * time. At 2 it reads the cache, and a cache miss returns here with the cache checked, which
     * ends in failure.
     */
    protected void onRequestFailed(final BytesRequest request, final ContentException ex, final Listeners.DownloadListener listener)
    {
        try {
            int maxRetries = request.getRetryLimit();
            int retryCounter = request.getRetryCounter();
            String strategy = request.getContentOptions().cacheStrategy;
            // cache_only never goes back to the network.
            if ((retryCounter < maxRetries) && !strategy.equals("cache_only")) {
                request.setRetryCounter(request.getRetryCounter() + 1);
                if ((ex.getError() != ContentException.Reason.CONNECTION_ERROR) && (ex.getError() != ContentException.Reason.FAILED_ACCESS_CHECK)) {
                    BytesRequest pendingRequest = request;
                    // A HEAD that found no cached entry has nothing to revalidate, so a GET built
                    // from this request is sent instead.
                    if ((request.getMethod() == Request.Method.HEAD) && (ex.getError() == ContentException.Reason.MISSING_CACHE)) {
                        pendingRequest = new BytesRequest(request, Request.Method.GET);
                    }
                    // The old entry must go first, or attemptDownload would find the URL active
                    // and file the retry as its own duplicate. The removal clears the request's
                    // listeners, and attemptDownload restores them from the captured listener.
                    removeActiveRequest(request.getUrl());
                    attemptDownload(pendingRequest, listener);
                } else if(!request.isCacheChecked()) {
                    getCachedObject(request, ex, listener);
                } else {
                    removeActiveRequest(request.getUrl());
                    listener.onFailure(request.getUrl(), ex.getError());
                    finishDuplicateRequests(null, request.getUrl());
                }
            } else {
                if(!request.isCacheChecked() && !strategy.equals("network_only")){
                    getCachedObject(request, ex, listener);
                } else {
                    String type = request.getMethod() == Request.Method.HEAD ? "HEAD" : "GET";
                    String suffix = "";
                    if (request.isCacheChecked()) {
                        suffix = " - not cached";
                    } else {
                        if(strategy.equals("network_only")){
                            suffix = " - network only request";
                        }
                    }
                    request.debug(type + " request: failed after " + request.getRetryCounter() + " attempts" + suffix + ", url: " + request.getUrl());
                    Throwable error = ex.getInternalException();
                    // A missing cache entry while offline is reported as CONNECTION_ERROR.
                    if (ex.getError() == ContentException.Reason.MISSING_CACHE) {
                        if (!NetworkUtils.isConnected(mApplication)) {
                            ex.setError(ContentException.Reason.CONNECTION_ERROR);
                        }
                    } else if (error != null) {
                        // A HEAD rejected with an auth failure is retried once as a GET, whatever
                        // the counter says. The return skips the failure reporting below.
                        if ((request.getMethod() == Request.Method.HEAD) && ((error instanceof AuthFailureError))) {
                            BytesRequest pendingRequest = new BytesRequest(request, Request.Method.GET);
                            removeActiveRequest(request.getUrl());
                            attemptDownload(pendingRequest, listener);
                            return;
                        }
                        if ((request.getMethod() == Request.Method.HEAD) && ((error instanceof NoConnectionError)));
                        // A generic EXCEPTION that came from a Volley timeout is reported as
                        // CONNECTION_ERROR.
                        if (((error instanceof TimeoutError)) && (ex.getError() == ContentException.Reason.EXCEPTION)) {
                            ex.setError(ContentException.Reason.CONNECTION_ERROR);
                        }
                    }
                    // A final failure removes the active entry, tells the caller and fails every
                    // waiting duplicate, in that order.
                    removeActiveRequest(request.getUrl());
                    listener.onFailure(request.getUrl(), ex.getError());
                    finishDuplicateRequests(null, request.getUrl());
                }
            }
        } catch (Throwable e1){
            removeActiveRequest(request.getUrl());
            listener.onFailure(request.getUrl(), ContentException.Reason.EXCEPTION);
            finishDuplicateRequests(null, request.getUrl());
            ContentException ex1 = new ContentException(ContentException.Reason.EXCEPTION, TAG, e1);
            ReaderManager.reportError(ex1);

        }
    }

    /**
     * Serves a cache hit. In-memory data is returned straight away. Otherwise the bytes are read
     * from disk, and they are accepted when non-empty, or when empty for the init endpoint URL. If
     * a requested path is set and differs from the cached directory, or forceMove is set, the
     * entry is moved. For example, a cached "/a/" with requested "/b/" moves, and "/a/" with "/a/"
     * does not unless forceMove is set. Unusable entries go to onCacheError, which deletes them
     * and fetches again.
     */
    protected void onCacheFound(final BytesRequest request, final CachedObject cachedObject, final Listeners.DownloadListener listener)
    {
        try {
            if (cachedObject != null) {
                cachedObject.setIsFromCache(true);
                final String url = request.getUrl();
                if (cachedObject.data != null) {
                    request.debug("cache found: " + cachedObject.getUrl());
                    listener.onSuccess(url, cachedObject.isFromCache(), cachedObject);
                } else if ((!TextUtils.isEmpty(cachedObject.getDirPath()))) {
                    cachedObject.data = mCacheManager.getCachedBytesFromDisk(cachedObject);
                    // Empty bytes count as a hit only for the init endpoint, compared with its URL
                    // without case.
                    if (cachedObject.data != null && (cachedObject.data.length > 0 || (cachedObject.getUrl().equalsIgnoreCase(mEndpointManager.getInitEndpoint().toString())))) {
                        request.debug("cache found: " + cachedObject.getUrl());
                        ContentOptions options = request.getContentOptions();
                        String requestedPath = null;
                        boolean forceMove = false;
                        if(options != null){
                            requestedPath = options.requestedPath;
                            forceMove = options.forceMove;
                            cachedObject.setContentOptions(options);
                        }
                        String existingCachedPath = cachedObject.getDirPath();
                        if (!TextUtils.isEmpty(requestedPath) && (!existingCachedPath.equals(requestedPath) || forceMove)) {
                            request.debug("moving: " + cachedObject.getUrl() + " to: " + requestedPath);
                            mCacheManager.updateCache(cachedObject, requestedPath, null);
                        }
                        removeActiveRequest(url);
                        listener.onSuccess(url, cachedObject.isFromCache(), cachedObject);
                        finishDuplicateRequests(cachedObject, url);
                    } else {
                        // A cached entry with no readable bytes is treated as broken, so
                        // onCacheError gets the object and deletes its file before downloading
                        // again.
                        onCacheError(request, cachedObject, new ContentException(ContentException.Reason.CACHE_ERROR, TAG), listener);

                    }
                } else {
                    onCacheError(request, cachedObject, new ContentException(ContentException.Reason.CACHE_ERROR, TAG), listener);
                }
            } else {
                onCacheError(request, null, new ContentException(ContentException.Reason.CACHE_ERROR, TAG), listener);
            }
        } catch (Throwable e1){
            onCacheError(request, cachedObject, new ContentException(ContentException.Reason.EXCEPTION, TAG, e1), listener);
        }
    }

    /**
     * Cancelling the URL drops the active entry, clearing its listeners, and gives the duplicates
     * CANCELLED. Marking the cache as checked makes the new attempt go to the network.
     * attemptDownload restores the request's listener from the captured one.
     */
    protected void onCacheExpired(final BytesRequest request, final CachedObject cachedObject, final Listeners.DownloadListener listener)
    {
        try {
            cancelDownload(request.getUrl());
            request.setCacheChecked(true);
            attemptDownload(request, listener);
        } catch (Throwable e1){
            onCacheError(request, cachedObject, new ContentException(ContentException.Reason.EXCEPTION, TAG, e1), listener);
            removeActiveRequest(request.getUrl());
        }
    }


    /**
     * With no earlier error, a miss is reported as MISSING_CACHE. For a HEAD with retries left,
     * onRequestFailed turns that into a GET.
     */
    protected void onCacheMissed(final BytesRequest request, final ContentException downloaderException, final Listeners.DownloadListener listener)
    {
        try {
            request.debug("cache missed: " + request.getUrl());
            ContentException downloaderReason = downloaderException == null ?
                    new ContentException(ContentException.Reason.MISSING_CACHE, TAG) : downloaderException;
            onRequestFailed(request, downloaderReason, listener);
        } catch (Throwable e1){
            onCacheError(request, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e1), listener);
        }

    }

    /**
     * Has three outcomes. With both a request and a cached object, the cached file is deleted and
     * the download is attempted again, whether or not the delete succeeds. With a request only,
     * the request ends: it is removed, the duplicates fail, and the caller gets the given reason,
     * or CACHE_ERROR. With no request, the caller and the duplicates get INVALID_REQUEST. Any
     * given exception is also reported through ReaderManager.reportError.
     */
    protected void onCacheError(final BytesRequest request, final CachedObject cachedObject, ContentException downloaderException, final Listeners.DownloadListener listener) {
        ContentException uncaughtException;
        String debugMessage = "cache error";
        String url = null;
        try {
            if(request != null){
                url = request.getUrl();
                if (cachedObject != null) {
                    // The cached object's URL takes precedence here because the cached file is
                    // deleted by that URL.
                    url = cachedObject.getUrl();
                    debugMessage = "cache error: " + url;
                    ICacheManager.CacheDaoListener bl = new ICacheManager.CacheDaoListener() {
                        @Override
                        public void success(final CachedObject cachedObject) {
                            try {
                                attemptDownload(request, listener);
                            } catch (Throwable e2) {
                                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG, e2);
                                onCacheError(null, cachedObject, ex, listener);
                            }
                        }
                        @Override
                        public void failure(final String key, ContentException cEx) {
                            try {
                                attemptDownload(request, listener);
                            } catch (Throwable e2){
                                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG, e2);
                                onCacheError(null, cachedObject, ex, listener);
                            }
                        }
                    };
                    mCacheManager.deleteCachedFile(url, bl);
                } else {
                    debugMessage = "cache error: " + url;
                    removeActiveRequest(url);
                    finishDuplicateRequests(null, url);
                    if (listener != null) {
                        listener.onFailure(url, downloaderException != null ? downloaderException.getError() : ContentException.Reason.CACHE_ERROR);
                    }
                    request.debug(debugMessage);
                }
            } else {
                uncaughtException = new ContentException(ContentException.Reason.INVALID_REQUEST, TAG);
                if(cachedObject != null){
                    url = cachedObject.getUrl();
                }
                removeActiveRequest(url);
                finishDuplicateRequests(cachedObject, url);

                if (listener != null) {
                    listener.onFailure(url, ContentException.Reason.INVALID_REQUEST);
                }
                if(request != null)
                    request.debug("cache error");
                // When no exception was given, the INVALID_REQUEST one is reported once below.
                // Otherwise both reach reportError, this one here and the given one below.
                if (downloaderException == null) {
                    downloaderException = uncaughtException;
                } else {
                    ReaderManager.reportError(uncaughtException);
                }
            }
            if(downloaderException != null)
                ReaderManager.reportError(downloaderException);
        } catch (Throwable e1){
            // If handling the error itself throws, the request still ends: the URL is released,
            // the duplicates are finished and the caller gets EXCEPTION.
            uncaughtException = new ContentException(ContentException.Reason.EXCEPTION, TAG, e1);
            removeActiveRequest(url);
            finishDuplicateRequests(cachedObject, url);

            if (listener != null) {
                listener.onFailure(url, uncaughtException.getError());
            }
            if(request != null){
                request.debug(debugMessage);
            }
            ReaderManager.reportError(uncaughtException);
        }
    }

    /**
     * Builds the callback for a cache lookup. Both outcomes mark the cache as checked, so a later
     * download() call goes to the network. A hit is treated as expired when the device is online,
     * the entry is not from a zip, and either it has expired or the requested lastModified is at
     * least the cached one. For example, 1700 against 1500 refreshes, and 1200 against 1500 serves
     * the cache. When offline, a hit is always served. A miss goes to onCacheMissed with the
     * earlier error, if there was one.
     */
    protected ICacheManager.CacheDaoListener getCacheListener(final BytesRequest request, final ContentException downloaderException, final Listeners.DownloadListener listener)
    {
        try {
            return new ICacheManager.CacheDaoListener() {
                @Override
                public void success(final CachedObject cachedObject) {
                    try {
                        request.setCacheChecked(true);
                        long lastModified = request.getContentOptions().lastModified;
                        if ((NetworkUtils.isConnected(mApplication)) && ((cachedObject.isExpired()) || (lastModified >= cachedObject.lastModified)) && !cachedObject.isFromZip()) {
                            onCacheExpired(request, cachedObject, listener);
                        } else {
                            onCacheFound(request, cachedObject, listener);
                        }
                    } catch (Throwable e1){
                        ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG, e1);
                        onCacheError(request, cachedObject, ex, listener);
                    }
                }

                @Override
                public void failure(final String key, ContentException cEx) {
                    try {
                        request.setCacheChecked(true);
                        onCacheMissed(request, downloaderException, listener);
                    } catch (Throwable e1){
                        ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG, e1);
                        onCacheError(request, null, ex, listener);
                    }
                }
            };
        } catch (Throwable e1){
            onCacheError(request, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e1), listener);
            return null;
        }
    }

    protected ICacheManager.CacheDaoListener getCacheListener(final BytesRequest request, final Listeners.DownloadListener listener) {
        return getCacheListener(request, null, listener);
    }

    /**
     * For network_only the store is not queried, and the callback's failure runs directly, as if
     * the lookup had missed.
     */
    protected void getCachedObject(final BytesRequest request, final ContentException ex, final Listeners.DownloadListener listener)
    {
        try {
            ICacheManager.CacheDaoListener localListener = getCacheListener(request, ex, listener);
            String cacheStrategy = request.getContentOptions().cacheStrategy;
            if (!cacheStrategy.equals("network_only")) {
                mCacheManager.getCached(request, localListener);
            } else {
                localListener.failure(request.getUrl(), ex);
            }
        } catch (Throwable e1){
            onCacheError(request, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e1), listener);
        }
    }


    /**
     * Returns the caller's listener from the stub's request. It returns null for any other stub
     * type or when that lookup throws.
     */
    protected ManagedDownloadListener getBigFileDownloadProgressListener(ZipDownloadStub aStub) {
        try {
            if(aStub instanceof ZipStubWithRequest){
                return ((ZipStubWithRequest) aStub).getRequest().getDownloaderListener();
            }
        } catch (Throwable e1){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e1));
        }
        return null;
    }

    @Override
    public SollarioDownloadManager getBigDownloadManager(){
        return mBigDownloadManager;
    }

    @Override
    public RequestQueueSingleton getRequestQueue() {
        return mRequestQueue;
    }

    protected void onProgressError(final ProgressRequest request, ContentException ex, final ManagedDownloadListener listener){
    }
}
