package com.huawei.hms.ads.vast.application;

/**
 * The end of a raw ad load (the VAST text, URL-encoded), on the main thread.
 */
public interface AdsRawLoadedHandle {
    void onLoadSuccess(String rawAd);

    void onLoadFailed(Throwable throwable);

    void onCanceled();
}
