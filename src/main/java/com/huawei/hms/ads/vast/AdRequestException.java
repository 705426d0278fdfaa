package com.huawei.hms.ads.vast;

/**
 * An ad request failed: no answer, an empty answer, or a VAST that could not be read.
 */
public class AdRequestException extends Exception {
    public AdRequestException(String message) {
        super(message);
    }
}
