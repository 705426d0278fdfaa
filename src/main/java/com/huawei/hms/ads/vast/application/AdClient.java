package com.huawei.hms.ads.vast.application;

import com.huawei.hms.ads.vast.application.requestinfo.AdRequestInfo;

/**
 * Loads ads for a request: parsed and sorted (AdsLoadedHandle), or the raw VAST (AdsRawLoadedHandle).
 */
public interface AdClient {
    Job loadAds(AdRequestInfo adRequestInfo, AdsLoadedHandle adsLoadedHandle);

    Job loadAdsRaw(AdRequestInfo adRequestInfo, AdsRawLoadedHandle adsRawLoadedHandle);
}
