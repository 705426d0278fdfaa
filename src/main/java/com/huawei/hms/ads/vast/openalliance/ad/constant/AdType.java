/*
 * Ad type codes: 60 marks a VAST ad, -1 marks none.
 */
package com.huawei.hms.ads.vast.openalliance.ad.constant;

/**
 * 广告类型
 *
 */
public interface AdType {
    int VAST = 60;

    int NONE = -1;
}
