package com.huawei.hms.ads.vast.player;

/**
 * Told once a non-linear ad is ready to be shown.
 */
public interface AdReadyCallback {
    void playAdReady();
}
