package com.huawei.hms.ads.vast.openalliance.ad.beans.base;

/**
 * Base of the requests to the PPS servers: the path on the server, the request signature, the app id and the
 * realm of the request.
 */
public abstract class ReqBean {
    public abstract String getServerUri();

    public String getServerSig() {
        return null;
    }

    public String getAppId() {
        return null;
    }

    public String getRealM() {
        return null;
    }
}
