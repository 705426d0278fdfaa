package com.huawei.hms.ads.vast;

/**
 * The device ids a UuidFetchTask collects: HMS Core's UUID, the OAID and its limit-tracking flag.
 */
public class UuidHolder {
    public volatile String uuid;
    public volatile String oaid;
    public volatile Boolean limitTracking;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setOaid(String oaid, Boolean limitTracking) {
        this.oaid = oaid;
        this.limitTracking = limitTracking;
    }
}
