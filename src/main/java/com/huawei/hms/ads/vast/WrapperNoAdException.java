package com.huawei.hms.ads.vast;

/**
 * The document a Wrapper points at holds no Ad.
 */
public class WrapperNoAdException extends VastParseException {
    public WrapperNoAdException() {
        super("wrapper no ad");
    }
}
