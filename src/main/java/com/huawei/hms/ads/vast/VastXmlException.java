package com.huawei.hms.ads.vast;

/**
 * The document is not well-formed XML.
 */
public class VastXmlException extends VastParseException {
    public VastXmlException(Throwable cause) {
        super(cause);
    }
}
