/*
 * Request body carrying a list of ad events, which is stored as given without copying. As a
 * ReqBean, it names the relative path it is posted to through getServerUri.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.server;

import com.huawei.hms.ads.vast.openalliance.ad.beans.base.ReqBean;
import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.AdEvent;

import java.util.List;

/**
 * A report of events to the PPS event server.
 */
public class EventReportReq extends ReqBean {
    public List<AdEvent> events;

    public EventReportReq(List<AdEvent> events) {
        this.events = events;
    }

    public List<AdEvent> getEvents() {
        return events;
    }

    @Override
    public String getServerUri() {
        return "/contserver/newcontent/action";
    }
}
