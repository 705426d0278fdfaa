/*
 * One-letter sound flags using the same "y" and "n" letters as VideoPlayFlag.
 */
package com.huawei.hms.ads.vast.openalliance.ad.constant;

/**
 * 视频声音开关标志
 *
 */
public interface VideoSoundFlag {
    String ON = "y";

    String OFF = "n";
}
