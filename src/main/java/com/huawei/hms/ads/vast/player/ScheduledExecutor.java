package com.huawei.hms.ads.vast.player;

/**
 * An executor that runs one task with a timeout.
 */
public interface ScheduledExecutor {
    void shutdown();
}
