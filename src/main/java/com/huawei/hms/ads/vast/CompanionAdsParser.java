/*
 * Parses a VAST CompanionAds element into Companion objects and adds them to the creative.
 * parseCompanionAds reads the container's attributes, then lets EventParams.readElements dispatch
 * each child to a handler by element name. readCompanion does the same one level down: it reads
 * the size attributes, then the resources, click-through, alt text, extensions and creativeView
 * tracking. The two public hooks do nothing here, so a subclass can add attributes and child
 * handlers. The hooks run before readElements, so any handlers they register take part in the same
 * pass.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.Companion;
import com.huawei.hms.ads.vast.domain.advertisement.CompanionAdsCreative;
import com.huawei.hms.ads.vast.domain.advertisement.StaticResource;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a CompanionAds element (VAST 2.0 parts): its Companion children with resources, click-through,
 * alt text and the creativeView tracking.
 */
public class CompanionAdsParser {
    public void parseCompanionAds(final CompanionAdsCreative creative, final XmlPullParser parser, final Ad ad)
        throws IOException, XmlPullParserException, VastParseException {
        // The parser must be on the CompanionAds start tag, otherwise require throws
        // XmlPullParserException.
        parser.require(XmlPullParser.START_TAG, null, "CompanionAds");
        parseCompanionAdsAttributes(parser, creative);
        final List<Companion> companions = new ArrayList<>();
        Map<String, EventParams.ElementHandler> handlers = new HashMap<>();
        handlers.put("Companion", () -> companions.add(readCompanion(parser, ad)));
        EventParams.readElements(parser, handlers, Collections.<String>emptyList(), ad);
        // Companions are collected in a local list and added only after every child has been read,
        // so a parse error partway through leaves the creative's list unchanged.
        creative.getCompanions().addAll(companions);
    }

    private Companion readCompanion(final XmlPullParser parser, final Ad ad)
        throws IOException, XmlPullParserException, VastParseException {
        final Companion companion = new Companion();
        // All attributes are read while the parser is still on the Companion start tag, before
        // readElements moves past it.
        companion.setId(EventParams.attribute(parser, "id"));
        companion.setWidth(EventParams.intAttribute(parser, "width"));
        companion.setHeight(EventParams.intAttribute(parser, "height"));
        companion.setAssetWidth(EventParams.intAttribute(parser, "assetWidth"));
        companion.setAssetHeight(EventParams.intAttribute(parser, "assetHeight"));
        companion.setExpandedWidth(EventParams.intAttribute(parser, "expandedWidth"));
        companion.setExpandedHeight(EventParams.intAttribute(parser, "expandedHeight"));
        companion.setAdSlotId(EventParams.attribute(parser, "adSlotID"));
        Map<String, EventParams.ElementHandler> handlers = new HashMap<>();
        handlers.put("StaticResource", () -> {
            String type = EventParams.attribute(parser, "creativeType");
            // The creativeType attribute is taken before the text is read, while the parser is
            // still on the StaticResource start tag.
            companion.setStaticResource(new StaticResource(type, EventParams.readText(parser)));
        });
        handlers.put("IFrameResource", () -> companion.setIFrameResource(EventParams.readText(parser)));
        handlers.put("HTMLResource", () -> companion.setHtmlResource(EventParams.readText(parser)));
        handlers.put("CompanionClickThrough", () -> companion.setCompanionClickThrough(EventParams.readText(parser)));
        handlers.put("AltText", () -> companion.setAltText(EventParams.readText(parser)));
        handlers.put("CreativeExtensions",
            () -> companion.getTypeToCreativeExtension().putAll(ExtensionsParser.getInstance().parse(parser, ad)));
        final List<Tracking> trackings = new ArrayList<>();
        // Only creativeView tracking is accepted. The offset function ignores its input and gives
        // each tracking Tracking.OFFSET_EMPTY.
        handlers.put("TrackingEvents", EventParams.trackingEventsHandler(parser, ad,
            Collections.singleton("creativeView"), (p, a, offset) -> Tracking.OFFSET_EMPTY, trackings));
        addCompanionHandlers(parser, ad, companion, handlers);
        EventParams.readElements(parser, handlers, Collections.<String>emptyList(), ad);
        // Trackings collected by the handler are attached only after the whole Companion has been
        // read.
        companion.addTrackingEvents(trackings);
        return companion;
    }

    /**
     * Attributes of CompanionAds (none in VAST 2.0).
     */
    public void parseCompanionAdsAttributes(XmlPullParser parser, CompanionAdsCreative creative) {
    }

    /**
     * Version-specific children of Companion.
     */
    public void addCompanionHandlers(XmlPullParser parser, Ad ad, Companion companion,
        Map<String, EventParams.ElementHandler> handlers) {
    }
}
