package com.huawei.hms.ads.vast.player.model.remote;

import com.huawei.hms.ads.vast.player.model.adslot.AdsData;

/**
 * Told the result of an ad request.
 */
public interface RequestCallback {
    void onAdsLoadedSuccess(AdsData adsData);

    void onAdsLoadFailed();
}
