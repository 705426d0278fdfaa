package com.huawei.hms.ads.vast.domain.event;

import java.util.List;

/**
 * A tracking event: the URLs to call and the values of their macros.
 */
public interface TrackingEvent {
    String getAssetUri();

    String getContentPlayHead();

    long getTimestamp();

    List<String> getUrls();

    VastEventType getVastEventType();
}
