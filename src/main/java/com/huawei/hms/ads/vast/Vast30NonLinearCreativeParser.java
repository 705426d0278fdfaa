/*
 * Supplies the VAST 3.0 parts of NonLinear parsing to the base NonLinearCreativeParser. It
 * registers a NonLinearClickTracking handler, parses offsets through EventParams.parseOffset with
 * -1 as the second argument, and returns the 3.0 tracking event names. parseNonLinear adds nothing
 * for 3.0.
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

/**
 * Reads VAST 3.0 NonLinearAds: NonLinearClickTracking, time offsets and the 3.0 tracking events.
 */
public class Vast30NonLinearCreativeParser extends NonLinearCreativeParser {
    /**
     * This set differs from the Linear set: it has acceptInvitation and close instead of
     * acceptInvitationLinear and closeLinear. It is a public, mutable instance field, so changes
     * made to it affect this parser only.
     */
    public Set<String> trackingEvents = new HashSet<>(Arrays.asList("creativeView", "start", "firstQuartile",
        "midpoint", "thirdQuartile", "complete", "fullscreen", "exitFullscreen", "mute", "unmute", "pause", "rewind",
        "resume", "expand", "collapse", "acceptInvitation", "close", "progress", "skip"));

    @Override
    public void parseNonLinear(XmlPullParser parser, Ad ad, NonLinear creative,
        Map<String, EventParams.ElementHandler> trackingHandlers) {
    }

    @Override
    public long parseOffset(XmlPullParser parser, Ad ad, String offset) {
        // The parser and ad arguments are not used; only the offset text is parsed.
        return EventParams.parseOffset(offset, -1);
    }

    @Override
    public void parseClickTracking(final XmlPullParser parser, final List<ClickTracking> clickTracking,
        Map<String, EventParams.ElementHandler> trackingHandlers) {
        trackingHandlers.put("NonLinearClickTracking", () -> {
            // The id is read before the text, because readText leaves the start tag. Each element
            // adds one ClickTracking to the shared list.
            String id = EventParams.attribute(parser, "id");
            clickTracking.add(new ClickTracking(EventParams.readText(parser), id));
        });
    }

    @Override
    public Set<String> getTrackingEvents() {
        return trackingEvents;
    }
}
