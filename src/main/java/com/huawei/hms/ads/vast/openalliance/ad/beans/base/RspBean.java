package com.huawei.hms.ads.vast.openalliance.ad.beans.base;

/**
 * Base of the answers of the PPS servers.
 */
public abstract class RspBean {
}
