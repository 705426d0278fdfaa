package com.huawei.hms.ads.vast.openalliance.ad.constant;

/**
 * 视频广告显示模式
 *
 */
public interface VideoShowMode {
    /**
     * 缓存广告
     */
    int CACHE_MODE = 1;
    /**
     * 在线广告
     */
    int ONLINE_MODE = 2;
}
