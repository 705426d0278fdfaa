package com.huawei.hms.ads.vast.openalliance.ad.constant;

/**
 * 创意类型
 *
 */
public interface CreativeType {
    /**
     * 文本类型
     */
    int TEXT = 1;

    /**
     * 图片类型
     */
    int PIC = 2;

    /**
     * gif类型
     */
    int GIF = 4;

    /**
     * 视频类型
     */
    int VIDEO = 9;

    /**
     * 未定义
     */
    int UNKNOW = 100;
}
