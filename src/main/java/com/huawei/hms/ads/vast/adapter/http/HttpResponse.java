/*
 * Pairs an HTTP status code with a response body. Both are set once in the constructor and read
 * through public final fields or the getters.
 */
package com.huawei.hms.ads.vast.adapter.http;

/**
 * An HTTP answer: status code and body.
 */
public class HttpResponse {
    public final int status;

    public final Body body;

    public HttpResponse(int status, Body body) {
        this.status = status;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public Body getBody() {
        return body;
    }
}
