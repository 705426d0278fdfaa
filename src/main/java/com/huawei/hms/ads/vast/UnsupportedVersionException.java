package com.huawei.hms.ads.vast;

/**
 * The VAST element has no version, or one the SDK does not read.
 */
public class UnsupportedVersionException extends VastParseException {
    public UnsupportedVersionException(String message) {
        super(message);
    }
}
