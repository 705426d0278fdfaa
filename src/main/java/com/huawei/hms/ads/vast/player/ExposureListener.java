package com.huawei.hms.ads.vast.player;

/**
 * A view that checks whether it is shown to the user.
 */
public interface ExposureListener {
    void checkExposure();
}
