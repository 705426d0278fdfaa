/*
 * Response bean that adds a list of per-event results to the common response base. The list is
 * held in a public field and also exposed by a getter and setter.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.server;

import com.huawei.hms.ads.vast.openalliance.ad.beans.base.RspBean;
import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.AdEventResult;

import java.util.List;

public class EventReportRsp extends RspBean {
    public List<AdEventResult> result;

    public List<AdEventResult> getResult() {
        return result;
    }

    public void setResult(List<AdEventResult> result) {
        this.result = result;
    }
}
