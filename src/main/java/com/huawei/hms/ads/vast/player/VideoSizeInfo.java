package com.huawei.hms.ads.vast.player;

/**
 * Size, aspect ratio and scale type of the video a view shows.
 */
public class VideoSizeInfo {
    public int videoWidth;

    public int videoHeight;

    public float ratio;

    public int scaleType;
}
