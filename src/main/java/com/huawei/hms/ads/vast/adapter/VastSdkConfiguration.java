/*
 * Holds the SDK settings with their defaults. apiEndpoint is fixed by the constructor; the other
 * settings are public fields with getters, and only some of them have setters. Defaults are a 10 s
 * call timeout, 5 s connect and read timeouts, a 5 min keep-alive, 5 connections, 5 wrapper
 * redirects, and 3 event retries in batches of 10 every 60 s.
 */
package com.huawei.hms.ads.vast.adapter;

/**
 * Settings of the SDK, given to SdkFactory.init: the ad server endpoint (null: the one GRS names), HTTP
 * timeouts and pool, the most wrapper redirects, and the retry of undelivered tracking events.
 */
public class VastSdkConfiguration {
    public final String apiEndpoint;
    public String appNameOfGrs;
    public boolean isTest;
    /**
     * TimeoutHttpClient applies the smaller of its call and read timeouts to each read, so with
     * these defaults 5000 ms applies there.
     */
    public int httpCallTimeoutMs = 10000;
    public int httpConnectTimeoutMs = 5000;
    public int httpReadTimeoutMs = 5000;
    /**
     * In milliseconds: 300000 ms is 5 minutes.
     */
    public long httpKeepAliveDurationMs = 300000L;
    public int maxHttpConnections = 5;
    public int maxRedirectWrapperLimit = 5;
    /**
     * These three retry defaults match VastEventReporter's own defaults of 3, 10 and 60; there, a
     * retry count of 0 or less turns off keeping failed events.
     */
    public int vastEventRetryUploadTimes = 3;
    public int vastEventRetryBatchSize = 10;
    /**
     * In VastEventReporter this value is both the delay between retry runs and the basis of the
     * lockBatch cutoff.
     */
    public int vastEventRetryIntervalSeconds = 60;

    public VastSdkConfiguration(String apiEndpoint) {
        this.apiEndpoint = apiEndpoint;
    }

    public String getApiEndpoint() {
        return apiEndpoint;
    }

    public String getAppNameOfGrs() {
        return appNameOfGrs;
    }

    public void setAppNameOfGrs(String appNameOfGrs) {
        this.appNameOfGrs = appNameOfGrs;
    }

    public boolean isTest() {
        return isTest;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    public int getHttpCallTimeoutMs() {
        return httpCallTimeoutMs;
    }

    public int getHttpConnectTimeoutMs() {
        return httpConnectTimeoutMs;
    }

    public int getHttpReadTimeoutMs() {
        return httpReadTimeoutMs;
    }

    public long getHttpKeepAliveDurationMs() {
        return httpKeepAliveDurationMs;
    }

    public int getMaxHttpConnections() {
        return maxHttpConnections;
    }

    public int getMaxRedirectWrapperLimit() {
        return maxRedirectWrapperLimit;
    }

    public void setMaxRedirectWrapperLimit(int maxRedirectWrapperLimit) {
        this.maxRedirectWrapperLimit = maxRedirectWrapperLimit;
    }

    public int getVastEventRetryUploadTimes() {
        return vastEventRetryUploadTimes;
    }

    public void setVastEventRetryUploadTimes(int times) {
        this.vastEventRetryUploadTimes = times;
    }

    public int getVastEventRetryBatchSize() {
        return vastEventRetryBatchSize;
    }

    public int getVastEventRetryIntervalSeconds() {
        return vastEventRetryIntervalSeconds;
    }

    public void setVastEventRetryIntervalSeconds(int seconds) {
        this.vastEventRetryIntervalSeconds = seconds;
    }
}
