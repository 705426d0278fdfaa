/*
 * Three-state mobile data setting: 1 allows, 0 forbids, -1 unspecified.
 */
package com.huawei.hms.ads.vast.openalliance.ad.constant;

/**
 * 是否允许使用移动网络
 *
 */
public interface AllowMobileTraffic {
    int UNSPECIFIED = -1;

    int ALLOW = 1;

    int FORBID = 0;
}
