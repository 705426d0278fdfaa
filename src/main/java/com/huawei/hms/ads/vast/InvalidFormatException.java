package com.huawei.hms.ads.vast;

/**
 * An element breaks the VAST schema (a required child is missing).
 */
public class InvalidFormatException extends VastParseException {
    public InvalidFormatException(String message) {
        super(message);
    }
}
