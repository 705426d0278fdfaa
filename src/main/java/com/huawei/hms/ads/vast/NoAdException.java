package com.huawei.hms.ads.vast;

/**
 * The VAST document holds no Ad.
 */
public class NoAdException extends VastParseException {
    public NoAdException() {
        super("no ad");
    }
}
