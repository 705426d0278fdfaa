package com.huawei.hms.ads.vast.player;

/**
 * An executor of a player's periodic task.
 */
public interface TaskExecutor {
    void shutdown();
}
