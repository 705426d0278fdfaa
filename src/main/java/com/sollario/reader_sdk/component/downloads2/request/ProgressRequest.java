/*
 * A byte-array request for managed downloads, taking a ManagedDownloadListener as its external
 * listener type; parsing, caching and the listener slots all come from GenericRequest.
 * deliverResponse is empty, so nothing is forwarded from Volley's delivery step here.
 */
package com.sollario.reader_sdk.component.downloads2.request;

import com.android.volley.Response;
import com.sollario.downloads.interfaces.Listeners;
import com.sollario.reader_sdk.component.content.ContentOptions;

import java.util.Map;

public class ProgressRequest extends GenericRequest<byte[], Listeners.ManagedDownloadListener> {
    private final static String TAG = "PS_" + ProgressRequest.class.getSimpleName();

    public ProgressRequest(final int method, final String url, final Map<String, String> headers, final ContentOptions fields, final Listeners.ManagedDownloadListener listener, final Response.ErrorListener errorListener) {
        super(method, url, headers, fields, listener, errorListener);
    }

    /**
     * Copies through the method-changing constructor, so the copy starts with no cache entry and a
     * retry counter of 0.
     */
    public ProgressRequest(final GenericRequest<byte[], Listeners.ManagedDownloadListener> request, final int method) {
        super(request, method);
    }

    /**
     * Intentionally empty. Results are not passed on from Volley's delivery step.
     */
    @Override
    protected void deliverResponse(final byte[] response) {
    }
}
