package com.huawei.hms.ads.vast.player.api;

/**
 * Decides whether a creative of a given size may be shown in an ad view of a given size.
 */
public interface AdViewStrategy {
    boolean isSizeValid(int adWidth, int adHeight, int creativeHeight, int creativeWidth);
}
