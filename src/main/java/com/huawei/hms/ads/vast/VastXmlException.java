package com.huawei.hms.ads.vast;

/**
 * The document is not well-formed XML.
 */
public class VastXmlException extends VastException {
    public VastXmlException(Throwable cause) {
        super(cause);
    }
}
