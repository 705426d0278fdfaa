package com.huawei.hms.ads.vast;

/**
 * A required part of an element (a Creative without Linear, NonLinearAds or CompanionAds) is missing.
 */
public class MissingAttributeException extends VastParseException {
    public MissingAttributeException() {
        super("missing attribute");
    }
}
