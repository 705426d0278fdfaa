package com.huawei.hms.ads.vast.openalliance.ad.beans.base;

/**
 * Base of the requests to the PPS servers: the path on the server, the request signature and the app id.
 */
public abstract class ReqBean {
    public abstract String getServerUri();

    public String getServerSig() {
        return null;
    }

    public String getAppId() {
        return null;
    }
}
