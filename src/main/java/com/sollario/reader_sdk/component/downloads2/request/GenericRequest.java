/*
 * Base class for the download requests. It switches off Volley's own cache and builds a
 * CachedObject from each network response instead. The entry's expiry times are fixed offsets from
 * the parse time, and it carries the URL, an etag with quotes stripped, and the publication's
 * last-modified date. There are three constructors: a fresh request, a full copy that keeps the
 * cache entry and retry counter, and a copy with a new HTTP method that keeps neither. Each one
 * calls init, which applies the timeout and any TTL override from ContentOptions. Two listener
 * slots, external and retry, are stored for subclasses to use. Setup and parse failures are
 * reported through ReaderManager rather than thrown.
 */
package com.sollario.reader_sdk.component.downloads2.request;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.Map;

public abstract class GenericRequest<T,T2> extends Request<T> {

    private final static String TAG = "PS_" + GenericRequest.class.getSimpleName();


    /**
     * 10 * 60 * 1000 = 600,000 ms is the default hard expiry offset. SOFT_TTL is 1,800,000 ms and
     * is always applied as is.
     */
    public final static Long TTL = 10 * 60 * 1000L;                     //10 mins - Hard Expiration Time
    public final static Long SOFT_TTL = 30 * 60 * 1000L;                //30 mins - Server Refresh Time
    private Map<String, String> mHeaders;
    private String mDebugText;
    /**
     * Null until parseNetworkResponse runs, unless the one-argument copy constructor copied it
     * from another request.
     */
    protected CachedObject mCacheEntry;

    //External Listener
    protected T2 mExternalListener;


    //Cache entries
    private String mEtag;
    /**
     * Only stored and exposed here; this class never reads it.
     */
    private boolean mCacheChecked = false;
    //Retry Logic
    private int mRetryCounter = 0;
    /**
     * Default of 1. BytesRequest sets 0 for cache_only. This class only stores the counter and
     * limit and does not compare them.
     */
    private int mRetryLimit = 1;

    /**
     * Offset added to the parse time to get the entry's ttl. ContentOptions.ttlOverride can
     * replace it.
     */
    private long mTtl = TTL;

    //Listeners
    protected T2 mRetryListener; //Retry Listener
    protected ContentOptions mContentOptions;

    /**
     * Any throwable during setup is caught and reported, so construction never fails. The request
     * then keeps only the fields set before the error.
     */
    public GenericRequest(int method, String url, Map<String, String> headers, ContentOptions options, T2 listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        try {
            this.mContentOptions = options;
            this.mExternalListener = listener;
            this.mHeaders = headers;
            init();
        }catch (Throwable ex){
            final ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }

    }

    /**
     * Keeps the retry counter and wraps the source's cache entry in a new CachedObject. That copy
     * constructor brings only the base Entry fields, so the URL and flags on the source entry are
     * not carried over.
     */
    public GenericRequest(GenericRequest<T,T2> request) {
        super(request.getMethod(), request.getUrl(), request.getErrorListener());
        try {
            this.mCacheEntry = new CachedObject(request.getCacheEntry());;
            this.mExternalListener = request.getDownloaderListener();
            mContentOptions = request.getContentOptions();
            this.mDebugText = request.getDebugText();
            this.mHeaders = request.mHeaders;
            this.mRetryCounter = request.getRetryCounter();
            this.mEtag = request.getEtag();
            this.mRetryLimit = request.getRetryLimit();
            init();
        }catch (Throwable ex){
            final ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }

    }

    /**
     * Unlike the one-argument copy, this leaves the cache entry null and resets the retry counter
     * to 0. Only the limit, etag, headers, options, debug text and external listener carry over.
     */
    public GenericRequest(GenericRequest<T,T2> request, int method) {
        super(method, request.getUrl(), request.getErrorListener());
        try {
            this.mExternalListener = request.getDownloaderListener();
            mContentOptions = request.getContentOptions();
            this.mDebugText = request.getDebugText();
            this.mHeaders = request.mHeaders;
            this.mEtag = request.getEtag();
            this.mRetryLimit = request.getRetryLimit();
            init();
        }catch (Throwable ex){
            final ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
}

    /**
     * setShouldCache(false) keeps Volley from writing responses to its own cache, because caching
     * goes through CachedObject. The retry policy uses the options' timeout, one Volley retry and
     * a backoff multiplier of 1.0, so the retry waits the same time as the first try. With null
     * options, the NullPointerException is reported and Volley's default policy and the 10-minute
     * TTL stay in place.
     */
    private void init(){
        try {
            setShouldCache(false);
            setRetryPolicy(new DefaultRetryPolicy(mContentOptions.timeout, 1, (float) 1.0));

            //If a manual TTL has been passed in through content options
            if (mContentOptions.ttlOverride != 0L) {
                this.mTtl = mContentOptions.ttlOverride;
            }
        }catch (Throwable ex){
            final ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    public long getLastModified() {
        // Returns 0 when no options were given, the same as options carrying no date.
        return (mContentOptions != null ? mContentOptions.lastModified : 0);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Given headers replace Volley's default header map entirely instead of merging with it.
        return (mHeaders != null ? mHeaders : super.getHeaders());
    }

    @Override
    public String getCacheKey() {
        //Strip lm param out of URI if present
        String cacheKey = getUrl();
        // The test is a plain substring match, so a URL such as "?film=2" also goes through the
        // removal call. Removing lm lets requests that differ only in that parameter share one
        // cache key.
        if (cacheKey.contains("lm=")) {
            cacheKey = PSUtils.removeUriParameter(Uri.parse(cacheKey), "lm").toString();
        }
        return cacheKey;
    }

    @Override
    public Cache.Entry getCacheEntry() {
        // Returns this class's own CachedObject instead of Volley's entry, which stays unused
        // because caching is off.
        return mCacheEntry;
    }

    public String getDebugText() {
        return mDebugText;
    }

    public void setDebugText(String debugText) {
        mDebugText = debugText;
    }

    public T2 getDownloaderListener() {
        return mExternalListener;
    }

    public void setDownloaderListener(final T2 listener) {
        mExternalListener = listener;
    }

    /**
     * Clears only the external listener. BytesRequest then skips success delivery, while error
     * delivery still runs through the retry listener.
     */
    public void clearExternalListener(){
        mExternalListener = null;
    }

    public T2 getRetryListener() {
        return mRetryListener;
    }

    public void setRetryListener(final T2 listener) {
        mRetryListener = listener;
    }

    public void clearAllListeners(){
        mExternalListener = null;
        mRetryListener = null;
    }

    public int getRetryCounter() {
        return mRetryCounter;
    }

    public void setRetryCounter(int retryCounter) {
        this.mRetryCounter = retryCounter;
    }

    public String getEtag() {
        return mEtag;
    }

    public void setEtag(final String eTag) {
        mEtag = eTag;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {

        return super.parseNetworkError(volleyError);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // The success response is built before the try. The unchecked cast hands back the raw
        // bytes as T, and subclasses that need another type, such as FeedRequest, replace it after
        // this call.
        Response<T> parsedResponse = Response.success((T) response.data, HttpHeaderParser.parseCacheHeaders(response));
        try{
            final long now = System.currentTimeMillis();

            // For example, with now = 1,000,000 and the default mTtl, softTtl = 2,800,000 and ttl
            // = 1,600,000.
            long softTtl = now + SOFT_TTL;
            long ttl = now + mTtl;

            // Volley's header parser returns null when Cache-Control forbids caching, so the entry
            // is then built by hand from the raw response.
            if (parsedResponse.cacheEntry == null) {
                mCacheEntry = new CachedObject();

                mCacheEntry.data = response.data;
                mCacheEntry.responseHeaders = response.headers;
                // Looks up the header under the exact key "ETag". It stays null when there are no
                // headers.
                mCacheEntry.etag = (response.headers != null ? response.headers.get("ETag") : null);
                mCacheEntry.softTtl = softTtl;
                mCacheEntry.ttl = ttl;
                mCacheEntry.setUrl(getUrl());

                // Only a positive option value is stored. Otherwise lastModified stays 0.
                if (mContentOptions != null && mContentOptions.lastModified > 0) {
                    //Store the publication's modified date in the cache entry
                    mCacheEntry.lastModified = mContentOptions.lastModified;
                }
            }else{
                // Here the server's Last-Modified wins. The option's date is used only when the
                // server sent none, which parses as 0.
                if (parsedResponse.cacheEntry.lastModified == 0 && mContentOptions != null && mContentOptions.lastModified > 0) {
                    //Store the publication's modified date in the cache entry
                    parsedResponse.cacheEntry.lastModified = mContentOptions.lastModified;
                }

                // Overwrites the expiry times Volley derived from the headers, so server max-age
                // values never reach the stored entry.
                parsedResponse.cacheEntry.softTtl = softTtl;
                parsedResponse.cacheEntry.ttl = ttl;
                // Created after the TTL changes so the copy picks them up. The returned response
                // still holds the plain Volley entry, not this CachedObject.
                mCacheEntry = new CachedObject(parsedResponse.cacheEntry);
                mCacheEntry.setUrl(getUrl());
            }

            if(!TextUtils.isEmpty(mCacheEntry.etag)){
                // Removes every double quote, not only the surrounding pair: "\"abc\"" becomes
                // "abc", and W/"abc" becomes W/abc.
                mCacheEntry.etag = mCacheEntry.etag.replace("\"","");
            }
        }catch (Throwable ex){
            final ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
        // Returned even if building the entry threw, in which case mCacheEntry may be null or left
        // over from an earlier state.
        return parsedResponse;
    }

    /**
     * Stores the text first, so later calls to debug() with no argument log the same message
     * again.
     */
    public void debug(final String text) {
        try{
            setDebugText(text);
            debug();
        }catch (Throwable ex){
            final ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }

    }

    public void debug() {
        try{
            // Logs only in debug builds as reported by PSUtils.
            if (PSUtils.isDebug()) {
                Log.d(TAG, getDebugText());
            }
        }catch (Throwable ex){
            final ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    public ContentOptions getContentOptions() {
        return mContentOptions;
    }

    public void setContentOptions(final ContentOptions mContentOptions) {
        this.mContentOptions = mContentOptions;
    }

    public boolean isCacheChecked() {
        return mCacheChecked;
    }

    public void setCacheChecked(final boolean mCacheChecked) {
        this.mCacheChecked = mCacheChecked;
    }

    public int getRetryLimit() {
        return mRetryLimit;
    }

    /**
     * Stored only. BytesRequest uses it to turn off retries for cache-only requests.
     */
    public void setRetryLimit(final int mRetryLimit) {
        this.mRetryLimit = mRetryLimit;
    }
}
