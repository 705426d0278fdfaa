/*
 * Response bean that adds an integer HTTP status code to the common response base. The code stays
 * 0 until it is set.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.server;

import com.huawei.hms.ads.vast.openalliance.ad.beans.base.RspBean;

public class ThirdReportRsp extends RspBean {
    public int httpCode;

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }
}
