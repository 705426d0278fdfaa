/*
 * A Volley GET whose result is a cache entry holding the body and headers. The listener receives
 * it together with the request URL.
 */
package com.sollario.downloads.cache;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/** A GET that hands back the whole response as a cache entry (data and headers). */
public class CacheEntryRequest extends Request<Cache.Entry> {

    public interface CacheEntryListener {
        void onResponse(String url, Cache.Entry entry);
    }

    private final CacheEntryListener mListener;

    public CacheEntryRequest(String url, boolean shouldCache, CacheEntryListener listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        mListener = listener;
        setShouldCache(shouldCache);
    }

    @Override
    protected Response<Cache.Entry> parseNetworkResponse(NetworkResponse response) {
        // When the headers yield no entry, one is built from the raw data and headers, so the
        // listener still gets the body.
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        if (entry == null) {
            entry = new Cache.Entry();
            entry.data = response.data;
            entry.responseHeaders = response.headers;
            entry.allResponseHeaders = response.allHeaders;
        }
        // The same entry is passed as the result and as the cache entry, so Volley stores it when
        // shouldCache is set.
        return Response.success(entry, entry);
    }

    @Override
    protected void deliverResponse(Cache.Entry entry) {
        // A request built with a null listener completes without telling anyone.
        if (mListener != null) {
            mListener.onResponse(getUrl(), entry);
        }
    }
}
