/*
 * Pairs an event id with the server's return code for that event. retcode defaults to 0, so an
 * unset result reads the same as a code of 0.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

/**
 * The server's answer to one reported event.
 */
public class AdEventResult {
    public String eventId;
    public int retcode;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }
}
