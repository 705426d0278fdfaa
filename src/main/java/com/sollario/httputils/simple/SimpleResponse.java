package com.sollario.httputils.simple;

import okhttp3.Headers;

/** What SimpleHttp read from a response. */
public class SimpleResponse {
    public int mStatusCode;
    public Headers mHeaders;
    public String mContent;
}
