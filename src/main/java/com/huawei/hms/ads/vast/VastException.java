package com.huawei.hms.ads.vast;

/**
 * A rule of the VAST format is broken (base of the parser's own exceptions).
 */
public class VastException extends VastParseException {
    public VastException() {
        super();
    }

    public VastException(String message) {
        super(message);
    }

    public VastException(Throwable cause) {
        super(cause);
    }
}
