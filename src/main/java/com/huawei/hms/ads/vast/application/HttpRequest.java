/*
 * Holds one outgoing HTTP request: a fixed URL plus optional headers and body, which callers may
 * set or replace later through the public fields.
 */
package com.huawei.hms.ads.vast.application;

import com.huawei.hms.ads.vast.adapter.http.Headers;

public class HttpRequest {
    public final String url;

    public Headers headers;
    public String body;

    /**
     * Leaves headers and body null; only the url is required.
     */
    public HttpRequest(String url) {
        this.url = url;
    }

    public HttpRequest(String url, Headers headers, String body) {
        this.url = url;
        this.headers = headers;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public Headers getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }
}
