package com.huawei.hms.ads.vast.application;

import com.huawei.hms.ads.vast.adapter.http.HttpResponse;

import java.io.IOException;

/**
 * The SDK's HTTP client: GET for VAST documents and tracking URLs, POST for the ad and analytics servers.
 */
public interface HttpClient {
    HttpResponse get(String url) throws IOException;

    HttpResponse post(HttpRequest request) throws IOException;
}
