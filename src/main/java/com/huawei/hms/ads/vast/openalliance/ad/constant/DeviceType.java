package com.huawei.hms.ads.vast.openalliance.ad.constant;

/**
 * 设备类型
 *
 */
public interface DeviceType {
    /**
     * 手机
     */
    int PHONE = 4;
    /**
     * 平板
     */
    int TABLET = 5;

    /**
     * TV
     */
    int TV = 8;
    /**
     * 盒子
     */
    int BOX = 7;
}
