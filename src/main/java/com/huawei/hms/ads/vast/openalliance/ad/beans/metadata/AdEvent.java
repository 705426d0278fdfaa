/*
 * A plain bean for one reported event. It holds the event type, a time, the request and content it
 * belongs to, a show id and an extension string. Unset strings read null and an unset time reads
 * 0.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

/**
 * One event in a report to the PPS server.
 */
public class AdEvent {
    public String type;
    /**
     * time is a long whose unit is not fixed here.
     */
    public long time;
    public String requestId;
    public String contentId;
    public String showid;
    /**
     * ext is a single string, so any structured extra data must already be encoded into it by the
     * caller.
     */
    public String ext;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getShowid() {
        return showid;
    }

    public void setShowid(String showid) {
        this.showid = showid;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
