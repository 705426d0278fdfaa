package com.huawei.hms.ads.vast.player;

/**
 * Tells a running load whether it has been cancelled.
 */
public interface CancelSignal {
    boolean isCanceled();
}
