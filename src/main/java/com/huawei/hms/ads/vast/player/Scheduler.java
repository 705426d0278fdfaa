package com.huawei.hms.ads.vast.player;

/**
 * Runs tasks on a thread of its own choice.
 */
public interface Scheduler {
    void execute(Runnable task);
}
