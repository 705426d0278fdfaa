package com.huawei.hms.ads.vast.openalliance.ad.constant;

/**
 * 错误码
 *
 */
public interface ErrorCode {
    /**
     * 参数为空错误码
     */
    int ERROR_CODE_EMPTY_REQ_PARAM = -4;

    /**
     * 插屏广告正在加载
     */
    int ERROR_INTERSTITIAL_AD_LOADING = 1101;

    /**
     * 插屏广告没有填充广告
     */
    int ERROR_INTERSTITIAL_AD_NO = 1100;

    /**
     * 请求错误，请检查参数
     */
    int ERROR_CODE_PARAMS = 1000;

    /**
     * 广告展示失败
     */
    int ERROR_CODE_FAIL_TO_DISPLAY_AD = -3;

    /**
     * 广告请求成功
     */
    int ERROR_CODE_SUCCESS = 200;

    /**
     * 无广告
     */
    int ERROR_CODE_NO_AD = 204;

    /**
     * 部分请求成功
     */
    int ERROR_CODE_PART_AD = 206;

    /**
     * 无ID
     */
    int ERROR_CODE_NO_ID = 402;

    /**
     * 类型错误
     */
    int ERROR_CODE_WRONG_TYPE = 401;

    /**
     * 格式错误
     */
    int ERROR_CODE_WRONG_FRMATE = 400;

    /**
     * 版本错误
     */
    int ERROR_CODE_WRONG_VERSION = 403;

    /**
     * 无sdk版本信息
     */
    int ERROR_CODE_NO_SDKVERSION = 407;

    /**
     * sdk版本错误
     */
    int ERROR_CODE_WRONG_SDKVERSION = 408;

    /**
     * 无adid
     */
    int ERROR_CODE_NO_ADID = 421;

    /**
     * adid错误
     */
    int ERROR_CODE_WRONG_ADID = 423;

    /**
     * 不匹配
     */
    int ERROR_CODE_NO_MATCH = 424;

    /**
     * 仅测试
     */
    int ERROR_CODE_ONLY_TEST = 425;

    /**
     * 无应用包名
     */
    int ERROR_CODE_NO_PACKAGE = 432;

    /**
     * 无用户信息
     */
    int ERROR_CODE_NO_USERINFO = 442;

    /**
     * 无广告数据
     */
    int ERROR_CODE_NO_AD_RECORD = 494;

    /**
     * 服务器内部错误
     */
    int ERROR_CODE_INNER = 500;

    /**
     * 失败
     */
    int ERROR_CODE_FAIL = -1;

    /**
     * 广告加载超时
     */
    int ERROR_CODE_AD_LOAD_TIMEOUT = -2;

    /**
     * 用户协议没有确认
     */
    int ERROR_CODE_USER_PROTOCOL_NOT_CONFIRMED = -100;

    /**
     * API版本过低
     */
    int ERROR_CODE_LOW_API = 1001;

    /**
     * 无缓存广告
     */
    int ERROR_CODE_NO_CACHE_AD = 498;

    /**
     * Slogan结束时无广告
     */
    int ERROR_CODE_NO_AD_WHEN_SLOGAN_END = 495;

    /**
     * 触发干扰
     */
    int ERROR_CODE_TRIGGER_DISTURB = 496;

    /**
     * 广告View为空
     */
    int ERROR_CODE_NULL_AD_VIEW = 497;

    /**
     * 其他错误
     */
    int ERROR_CODE_OTHER = 499;

    /**
     * 返回格式错误
     */
    int ERROR_INVALID_FORMAT = 600;

    /**
     * 请求参数错误
     */
    int ERROR_INVALID_PARAM = 601;

    /**
     * 签名工具失败
     */
    int ERROR_SIGTOOL_FAIL = 610;

    /**
     * 签名校验失败
     */
    int ERROR_SIGN_FAIL = 611;

    /**
     * 写数据错误
     */
    int ERROR_WRITE_FAIL = 612;

    /**
     * Native广告无广告
     */
    int ERROR_NATIVE_AD_NO = 700;

    /**
     * Native广告已在加载中
     */
    int ERROR_NATIVE_AD_LOADING = 701;

    /**
     * 广告ID为空
     */
    int ERROR_EMPTY_AD_IDS = 702;

    /**
     * 广告ID无效
     */
    int ERROR_INVALID_AD_IDS = 703;

    /**
     * BANNER广告过期
     */
    int ERROR_BANNER_AD_EXPIRE = 704;

    /**
     * BANNER广告已经取消
     */
    int ERROR_BANNER_AD_CANCEL = 705;

    /**
     * placement广告无广告
     */
    int ERROR_PLACEMENT_AD_NO = 800;

    /**
     * placement广告正在加载
     */
    int ERROR_PLACEMENT_AD_LOADING = 801;

    /**
     * 广告ID为空
     */
    int ERROR_PLACEMENT_EMPTY_AD_IDS = 802;

    /**
     * 请求参数错误
     */
    int ERROR_PLACEMENT_INVALID_PARAM = 804;

    /**
     * 激励广告无广告
     */
    int ERROR_REWARD_AD_NO = 900;

    /**
     * 激励广告正在加载
     */
    int ERROR_REWARD_AD_LOADING = 901;

    /**
     * 广告ID为空
     */
    int ERROR_REWARD_EMPTY_AD_IDS = 902;

    /**
     * Search广告位没有广告
     */
    int ERROR_SEARCH_AD_NO = 1300;

    /**
     * Search广告正在加载
     */
    int ERROR_SEARCH_AD_LOADING = 1301;

    /**
     * Search广告词为空
     */
    int ERROR_SEARCH_AD_EMPTY_KEYWORDS = 1302;

    /**
     * 联动开屏广告参数错误
     */
    int ERROR_LINKED_SPLASH_AD_PARAM = 1200;

    /**
     * 联动开屏广告（主动）
     */
    int ERROR_LINKED_SPLASH_AD_INITIATIVE = 1201;

    /**
     * 联动开屏广告（被动）
     */
    int ERROR_LINKED_SPLASH_AD_PASSIVE = 1202;

    /**
     * 加载完成而没有播放
     */
    int ERROR_LINK_LOADED_WITHOUT_PLAY = -6;

    /**
     * 找不到目标View
     */
    int ERROR_CODE_FAIL_TO_FIND_DESTVIEW = -5;
}
