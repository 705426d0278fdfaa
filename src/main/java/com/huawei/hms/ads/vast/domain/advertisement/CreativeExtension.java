package com.huawei.hms.ads.vast.domain.advertisement;

/**
 * One Extension of an ad (its "type" attribute and text), keyed by type in the ad's extension map.
 */
public class CreativeExtension {
    public final String type;

    public final String value;

    public CreativeExtension(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return type + "=" + value;
    }
}
