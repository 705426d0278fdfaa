package com.huawei.hms.ads.vast.openalliance.ad.handlers.interfaces;

/**
 * The SDK's stored settings.
 */
public interface ISpHandler {
    boolean isEnableUserInfo();
}
