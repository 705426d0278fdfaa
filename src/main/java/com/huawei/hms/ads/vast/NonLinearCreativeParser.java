/*
 * Fills a NonLinearAdsCreative from a NonLinearAds element. Each NonLinear child becomes a
 * NonLinear with its size attributes, resources and click data, and TrackingEvents become
 * trackings. Both are collected locally and handed to the creative only after readElements
 * returns. Subclasses supply the accepted events, the offset parsing and the click-tracking
 * handler, and may add handlers for extra children to the maps before the walk starts.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.NonLinear;
import com.huawei.hms.ads.vast.domain.advertisement.NonLinearAdsCreative;
import com.huawei.hms.ads.vast.domain.advertisement.StaticResource;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a NonLinearAds element: its NonLinear children and TrackingEvents. The version-specific parts (extra
 * NonLinear children, NonLinearClickTracking, tracking offsets, the accepted events) are the subclass's.
 */
public abstract class NonLinearCreativeParser {
    public void parse(final NonLinearAdsCreative creative, final XmlPullParser parser, final Ad ad)
        throws IOException, XmlPullParserException, VastParseException {
        // Throws XmlPullParserException unless the parser stands on a NonLinearAds start tag.
        parser.require(XmlPullParser.START_TAG, null, "NonLinearAds");
        final List<NonLinear> nonLinears = new ArrayList<>();
        final List<Tracking> trackings = new ArrayList<>();
        Map<String, EventParams.ElementHandler> handlers = new HashMap<>();
        // readNonLinear reads its attributes first, while the parser is still on the NonLinear
        // start tag, and then walks the children.
        handlers.put("NonLinear", () -> nonLinears.add(readNonLinear(parser, ad)));
        handlers.put("TrackingEvents", EventParams.trackingEventsHandler(parser, ad, getTrackingEvents(),
            this::parseOffset, trackings));
        // No child is required, so a NonLinearAds without NonLinear yields an empty list rather
        // than an error.
        EventParams.readElements(parser, handlers, Collections.<String>emptyList(), ad);
        creative.addNonLinears(nonLinears);
        creative.addTrackingEvents(trackings);
    }

    private NonLinear readNonLinear(final XmlPullParser parser, final Ad ad)
        throws IOException, XmlPullParserException, VastParseException {
        final NonLinear nonLinear = new NonLinear();
        nonLinear.setNonLinearId(EventParams.attribute(parser, "id"));
        // Width and height are 0 when absent, while the expanded sizes stay null. A non-numeric
        // value throws NumberFormatException.
        nonLinear.setWidth(EventParams.intAttribute(parser, "width"));
        nonLinear.setHeight(EventParams.intAttribute(parser, "height"));
        nonLinear.setExpandedWidth(EventParams.integerAttribute(parser, "expandedWidth"));
        nonLinear.setExpandedHeight(EventParams.integerAttribute(parser, "expandedHeight"));
        nonLinear.setScalable(EventParams.booleanAttribute(parser, "scalable"));
        nonLinear.setMaintainAspectRatio(EventParams.booleanAttribute(parser, "maintainAspectRatio"));
        // Absent gives null. "00:00:10" gives 10000 ms. A malformed value throws
        // NumberFormatException.
        nonLinear.setMinSuggestedDuration(EventParams.parseTime(EventParams.attribute(parser, "minSuggestedDuration")));
        Map<String, EventParams.ElementHandler> handlers = new HashMap<>();
        handlers.put("StaticResource", () -> {
            // creativeType is read before readText moves the parser off the start tag.
            String type = EventParams.attribute(parser, "creativeType");
            nonLinear.setStaticResource(new StaticResource(type, EventParams.readText(parser)));
        });
        handlers.put("IFrameResource", () -> nonLinear.setIFrameResource(EventParams.readText(parser)));
        handlers.put("HTMLResource", () -> nonLinear.setHtmlResource(EventParams.readText(parser)));
        handlers.put("NonLinearClickThrough", () -> nonLinear.setNonLinearClickThrough(EventParams.readText(parser)));
        handlers.put("CreativeExtensions",
            () -> nonLinear.getTypeToCreativeExtension().putAll(ExtensionsParser.getInstance().parse(parser, ad)));
        // This list is filled only by a handler the subclass registers in parseClickTracking.
        final List<ClickTracking> clickTrackings = new ArrayList<>();
        parseClickTracking(parser, clickTrackings, handlers);
        // Runs after parseClickTracking and the base handlers, so a handler it puts under an
        // existing name replaces that one.
        parseNonLinear(parser, ad, nonLinear, handlers);
        EventParams.readElements(parser, handlers, Collections.<String>emptyList(), ad);
        // Click trackings are attached after the walk, so an exception leaves the NonLinear
        // without them.
        nonLinear.addNonLinearClickTracking(clickTrackings);
        return nonLinear;
    }

    /**
     * Adds the handlers of version-specific NonLinear children.
     */
    public abstract void parseNonLinear(XmlPullParser parser, Ad ad, NonLinear creative,
        Map<String, EventParams.ElementHandler> trackingHandlers);

    /**
     * The offset of a tracking event in milliseconds, -1 where the version has none.
     */
    public abstract long parseOffset(XmlPullParser parser, Ad ad, String offset);

    /**
     * Adds the handler of NonLinearClickTracking, collecting into {@code clickTracking}, where the version has it.
     */
    public abstract void parseClickTracking(XmlPullParser parser, List<ClickTracking> clickTracking,
        Map<String, EventParams.ElementHandler> trackingHandlers);

    /**
     * Tracking elements whose event is outside the returned set are dropped.
     */
    public abstract Set<String> getTrackingEvents();
}
