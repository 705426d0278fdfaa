package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

/**
 * An extra key/value sent with an ad slot.
 */
public class ImpEX {
    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
