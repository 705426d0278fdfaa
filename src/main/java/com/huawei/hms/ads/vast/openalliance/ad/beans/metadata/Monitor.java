package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

/**
 * A third-party monitor of a landing page: the event it watches and its URLs.
 */
public class Monitor {
    public String eventType;
    public java.util.List<String> url;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public java.util.List<String> getUrl() {
        return url;
    }

    public void setUrl(java.util.List<String> url) {
        this.url = url;
    }
}
