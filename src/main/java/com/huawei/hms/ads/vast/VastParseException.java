package com.huawei.hms.ads.vast;

/**
 * A VAST document could not be read into ads.
 */
public class VastParseException extends Exception {
    public VastParseException() {
        super();
    }

    public VastParseException(String message) {
        super(message);
    }

    public VastParseException(Throwable cause) {
        super(cause);
    }
}
