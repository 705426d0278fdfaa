/*
 * A byte-array request whose results are handed to its retry listener on a PSThreadManager worker
 * rather than on Volley's delivery thread. Parsing is inherited from GenericRequest, which builds
 * mCacheEntry. When delivery succeeds, that entry is marked as coming from the network and passed
 * on with the URL. When delivery fails, the VolleyError is converted to a BaseError carrying the
 * original error. Retries are switched off when the options ask for cache-only loading.
 */
package com.sollario.reader_sdk.component.downloads2.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sollario.downloads.components.BaseError;
import com.sollario.downloads.components.DownloadErrorHolder;
import com.sollario.downloads.interfaces.Listeners;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.threading.PSThreadManager;

import java.util.Map;

public class BytesRequest extends GenericRequest<byte[], Listeners.DownloadListener> {
    private final static String TAG = "PS_" + BytesRequest.class.getSimpleName();

    public BytesRequest(int method, String url, Map<String, String> headers, ContentOptions fields, Listeners.DownloadListener listener, Response.ErrorListener errorListener) {
        super(method, url, headers, fields, listener, errorListener);
        // Prevent retrying if cache_only specified
        if ((fields != null && fields.cacheStrategy.equals("cache_only"))) {
            // A limit of 0 replaces the default of 1 from GenericRequest. The check needs a
            // non-null cacheStrategy on non-null options.
            setRetryLimit(0);
        }
    }

    public BytesRequest(final GenericRequest<byte[], Listeners.DownloadListener> request, final int method) {
        super(request, method);
    }

    /**
     * Delegates so that GenericRequest fills mCacheEntry before delivery.
     */
    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return super.parseNetworkResponse(response);
    }


    @Override
    protected void deliverResponse(final byte[] response) {
        // Moves listener work off Volley's delivery thread. Any throwable is reported through
        // ReaderManager instead of escaping the worker.
        PSThreadManager.getInstance().submit(() -> {
            try {
                // Delivery runs only while an external listener is attached. After
                // clearExternalListener or clearAllListeners, success is silently dropped.
                if(mExternalListener != null) {
                    // Both flags are cleared because this path is reached only after a network
                    // response, not a disk or zip read.
                    mCacheEntry.setIsFromCache(false);
                    mCacheEntry.setIsFromZip(false);
                    // The response argument itself is not passed on. The listener gets the bytes
                    // through mCacheEntry.data, which parseNetworkResponse set.
                    getRetryListener().onSuccess(getUrl(), mCacheEntry.isFromCache(), mCacheEntry);
                }

            } catch (Throwable ex) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
            }
        });
    }

    @Override
    public void deliverError(final VolleyError error) {
        PSThreadManager.getInstance().submit(() -> {
            try {
                if(mRetryListener != null){
                    // The original VolleyError is attached to whichever of the two BaseError kinds
                    // comes back, so listeners can still read status and network details. Other
                    // kinds are passed on without it.
                    final BaseError baseError = ContentException.volleyErrorToBaseError(error);
                    if (baseError instanceof DownloadErrorHolder.DownloadError) {
                        ((DownloadErrorHolder.DownloadError) baseError).setVolleyError(error);
                    }else if(baseError instanceof ContentException.Reason){
                            ((ContentException.Reason) baseError).setVolleyError(error);
                    }
                    // Failures are reported with the request URL, like successes.
                    getRetryListener().onFailure(getUrl(), baseError);
                }
            } catch (Throwable ex) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
            }
        });
    }

    /**
     * Marks any request body as raw bytes.
     */
    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }

}
