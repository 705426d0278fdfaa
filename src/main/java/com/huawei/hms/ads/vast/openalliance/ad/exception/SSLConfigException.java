package com.huawei.hms.ads.vast.openalliance.ad.exception;

/**
 * No SSL socket factory could be set up for an https connection.
 */
public class SSLConfigException extends Exception {
    public SSLConfigException(String message) {
        super(message);
    }
}
