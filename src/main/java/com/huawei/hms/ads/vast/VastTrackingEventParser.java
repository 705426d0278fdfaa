/*
 * Recognises a fixed set of tracking event names, while its non-linear, offset and click-tracking
 * parse hooks do nothing. getTrackingEvents returns the field itself, a public HashSet, so changes
 * made through it affect later lookups on this instance.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.NonLinear;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

public class VastTrackingEventParser extends NonLinearCreativeParser {
    public Set<String> trackingEvents = new HashSet<>(
        Arrays.asList("creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete",
            "fullscreen", "mute", "unmute", "pause", "rewind", "resume", "expand", "collapse", "acceptInvitation",
            "close"));

    /**
     * Leaves the creative unchanged and does not advance the parser.
     */
    @Override
    public void parseNonLinear(XmlPullParser parser, Ad ad, NonLinear creative,
        Map<String, EventParams.ElementHandler> trackingHandlers) {

    }

    @Override
    public long parseOffset(XmlPullParser parser, Ad ad, String offset) {
        // Returns -1 for every offset string, whatever its value.
        return -1;
    }

    @Override
    public void parseClickTracking(XmlPullParser parser, List<ClickTracking> clickTracking,
        Map<String, EventParams.ElementHandler> trackingHandlers) {

    }

    @Override
    public Set<String> getTrackingEvents() {
        return trackingEvents;
    }
}
