/*
 * Gives response handlers a shared step that writes a response stream into a Response body through
 * a ResponseWriter.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;

import com.huawei.hms.ads.vast.openalliance.ad.net.http.Response;

import java.io.InputStream;

public abstract class BaseStreamHandler implements ResponseHandler {
    public Context context;

    public BaseStreamHandler(Context context) {
        this.context = context;
    }

    public long readStream(RequestParams params, RequestContext requestContext, int responseCode, InputStream inputStream, long contentLength, Response response) throws Exception {
        ResponseWriter responseWriter = requestContext.responseWriter;
        if (responseWriter == null) {
            // When the request supplies no writer, one is built from the request context's own
            // Context rather than this handler's field.
            responseWriter = ResponseWriter.Factory.create(requestContext.context);
        }
        response.setBody(responseWriter.write(responseCode, inputStream, contentLength, params.responseType));
        // Returns the length the writer reports after writing, not the contentLength passed in.
        return responseWriter.getWrittenLength();
    }
}
