package com.huawei.hms.ads.vast.application;

import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.AdsGroup;

import java.util.List;

/**
 * The end of an ad load, on the main thread.
 */
public interface AdsLoadedHandle {
    void onLoadSuccess(AdsGroup adsGroup);

    void onLoadFailed(List<Ad> errorAds, Throwable throwable);

    void onCanceled();
}
