/*
 * Holds one tracking URL with the event name it belongs to and an optional offset; LinearCreative
 * and NonLinearAdsCreative group these by event name.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.utils.UrlAnonymizer;

public class Tracking {
    /**
     * Offset value meaning none was given; the two-argument constructor stores it.
     */
    public static final int OFFSET_EMPTY = -1;
    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public String url;

    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public String event;

    @SupportVastVersion(VastVersion.VAST_30)
    public long offset;

    public Tracking(String event, String url, long offset) {
        this.event = event;
        this.url = url;
        this.offset = offset;
    }

    public Tracking(String event, String url) {
        this.offset = OFFSET_EMPTY;
        this.url = url;
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public long getOffset() {
        return offset;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // The URL is anonymized before printing, while the event and offset are shown as they are.
        return "Tracking{"
            + "url='" + UrlAnonymizer.anonymize(url)
            + ", event='" + event
            + ", offset='" + offset
            + '}';
    }
}
