package com.huawei.hms.ads.vast;

/**
 * The ad server's answer could not be read.
 */
public class AdResponseParseException extends RuntimeException {
    public AdResponseParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
