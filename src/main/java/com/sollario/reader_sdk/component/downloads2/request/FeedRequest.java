/*
 * A request that turns the downloaded body into a Feed. GenericRequest first builds the cache
 * entry from the network response. This class then decodes the entry's bytes into the Feed content
 * and records the request URL. deliverResponse is empty, so Volley's delivery step passes nothing
 * to any listener here.
 */
package com.sollario.reader_sdk.component.downloads2.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.sollario.downloads.interfaces.Listeners;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;

import java.util.Map;

public class FeedRequest extends GenericRequest<Feed, Listeners.DownloadListener> {
    private final static String TAG = FeedRequest.class.getSimpleName();

    public FeedRequest(int method, String url, Map<String, String> headers, ContentOptions fields, Listeners.DownloadListener listener, Response.ErrorListener errorListener) {
        super(method, url, headers, fields, listener, errorListener);

    }

    public FeedRequest(final GenericRequest<Feed, Listeners.DownloadListener> request, final int method) {
        super(request, method);
    }

    @Override
    protected Response<Feed> parseNetworkResponse(NetworkResponse response) {
        // The base call must run first: it creates the CachedObject that getCacheEntry returns
        // next.
        Response<Feed> parsedResponse = super.parseNetworkResponse(response);
        try {
            Cache.Entry entry = getCacheEntry();
            if (entry != null && entry.data != null) {
                // Decodes with the platform default charset, which is UTF-8 on Android.
                String dataResponse = new String(entry.data);
                Feed feed = new Feed();
                feed.setContent(dataResponse);
                final String url = getUrl();
                if(url != null){
                    feed.setUrl(url);
                }
                // Replaces the base result with the Feed while keeping the same cache entry. If
                // the entry or its data is null, or decoding throws, the base response is returned
                // unchanged.
                parsedResponse = Response.success(feed, entry);
            }

        } catch (Throwable ex) {
            final ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
        return parsedResponse;
    }

    /**
     * Intentionally empty. No result is forwarded from Volley's delivery.
     */
    @Override
    protected void deliverResponse(final Feed response) {
    }

}
