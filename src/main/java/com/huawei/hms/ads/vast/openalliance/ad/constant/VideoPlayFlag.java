/*
 * One-letter play flags; "a" adds a third case beside play and pause.
 */
package com.huawei.hms.ads.vast.openalliance.ad.constant;

/**
 * 视频是否播放标志
 *
 */
public interface VideoPlayFlag {
    String PAUSE = "n";

    String PLAY = "y";
    /**
     * 都播放
     */
    String PLAY_IN_ALL = "a";
}
