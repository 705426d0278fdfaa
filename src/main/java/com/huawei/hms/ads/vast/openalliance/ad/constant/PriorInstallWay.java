package com.huawei.hms.ads.vast.openalliance.ad.constant;

/**
 * 优先安装方式
 *
 */

public interface PriorInstallWay {

    /**
     * 系统弹窗
     */
    String PRIOR_INSTALL_WAY_SYSTEM_ALERT = "2";

    /**
     * HSF
     */
    String PRIOR_INSTALL_WAY_HSF = "3";

    /**
     * HMS
     */
    String PRIOR_INSTALL_WAY_HMS = "4";

    /**
     * agd
     */
    String PRIOR_INSTALL_WAY_AGD = "5";

    /**
     * agd(小卡片)
     */
    String PRIOR_INSTALL_WAY_AGD_MINI = "6";

    /**
     * ag(完整)
     */
    String PRIOR_INSTALL_WAY_AG_FULL = "7";
}
