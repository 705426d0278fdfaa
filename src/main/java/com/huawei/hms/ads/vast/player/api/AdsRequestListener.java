package com.huawei.hms.ads.vast.player.api;

import android.view.ViewGroup;

/**
 * Told, per ad view, whether its ad was shown (2000) or not (4001 fetch failed, 4002 display failed,
 * 4004 type not supported, 4005 no creative for the view).
 */
public interface AdsRequestListener {
    void onSuccess(ViewGroup adView, int code);

    void onFailed(ViewGroup adView, int code);
}
