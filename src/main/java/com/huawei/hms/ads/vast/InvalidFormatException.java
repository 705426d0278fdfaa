package com.huawei.hms.ads.vast;

/**
 * An element breaks the VAST schema (a required child is missing).
 */
public class InvalidFormatException extends VastException {
    public InvalidFormatException(String message) {
        super(message);
    }
}
