package com.huawei.hms.ads.vast.player;

/**
 * An action without arguments (the completion callback of {@link Observable#subscribe}).
 */
public interface Action {
    void run();
}
