/*
 * Extends the base Linear parser with the VAST 3.0 parts. It reads skipoffset from the Linear
 * start tag, registers an Icons handler in the element-handler map, and supplies the 3.0 tracking
 * event names. readIcon reads each Icon's attributes, then walks its children through
 * EventParams.readElements with handlers for resources, view tracking and clicks. The handlers are
 * lambdas that capture the parser and the lists they fill, so each one runs while the parser
 * stands on its element.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.ClickThrough;
import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.Icon;
import com.huawei.hms.ads.vast.domain.advertisement.IconClicks;
import com.huawei.hms.ads.vast.domain.advertisement.LinearCreative;
import com.huawei.hms.ads.vast.domain.advertisement.StaticResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a VAST 3.0 Linear: adds the skipoffset attribute, Icons and the 3.0 tracking events.
 */
public class Vast30LinearCreativeParser extends LinearCreativeParser {
    /**
     * The 3.0 Linear event names returned by getTrackingEvents. They include the linear-only
     * acceptInvitationLinear and closeLinear, plus skip and progress.
     */
    public static final Set<String> TRACKING_EVENTS_30 = new HashSet<>(Arrays.asList("creativeView", "start",
        "firstQuartile", "midpoint", "thirdQuartile", "complete", "mute", "unmute", "pause", "rewind", "resume",
        "fullscreen", "exitFullscreen", "expand", "collapse", "acceptInvitationLinear", "closeLinear", "skip",
        "progress"));

    @Override
    public void parseLinearAttributes(XmlPullParser parser, LinearCreative creative) {
        String skipOffset = EventParams.attribute(parser, "skipoffset");
        // A missing attribute or a percentage value such as "25%" leaves the skip offset unset;
        // only a time value is passed to parseTime.
        if (skipOffset != null && !skipOffset.trim().endsWith("%")) {
            creative.setSkipOffset(EventParams.parseTime(skipOffset));
        }
    }

    @Override
    public void addHandlers(final XmlPullParser parser, final Ad ad, final LinearCreative creative,
        Map<String, EventParams.ElementHandler> handlers) {
        // Each Icon child is added to a fresh list, and the list is set on the creative only after
        // all children of Icons are read.
        handlers.put("Icons", () -> {
            final List<Icon> icons = new ArrayList<>();
            Map<String, EventParams.ElementHandler> iconHandlers = new HashMap<>();
            iconHandlers.put("Icon", () -> icons.add(readIcon(parser, ad)));
            EventParams.readElements(parser, iconHandlers, Collections.<String>emptyList(), ad);
            creative.setIcons(icons);
        });
    }

    @Override
    public Set<String> getTrackingEvents() {
        return TRACKING_EVENTS_30;
    }

    private Icon readIcon(final XmlPullParser parser, Ad ad) throws java.io.IOException,
        org.xmlpull.v1.XmlPullParserException, VastParseException {
        // XmlPullParser exposes attributes only while it stands on the start tag. That is why
        // every Icon attribute is read here, before readElements moves the parser into the
        // children.
        final Icon icon = new Icon();
        icon.setProgram(EventParams.attribute(parser, "program"));
        icon.setWidth(EventParams.intAttribute(parser, "width"));
        icon.setHeight(EventParams.intAttribute(parser, "height"));
        icon.setxPosition(EventParams.attribute(parser, "xPosition"));
        icon.setyPosition(EventParams.attribute(parser, "yPosition"));
        // When duration or offset is absent, a null value is handed to parseTime.
        icon.setDuration(EventParams.parseTime(EventParams.attribute(parser, "duration")));
        icon.setOffset(EventParams.parseTime(EventParams.attribute(parser, "offset")));
        // View-tracking URLs are collected here and added to the icon in one call once the
        // children have been read.
        final List<String> viewTrackings = new ArrayList<>();
        Map<String, EventParams.ElementHandler> handlers = new HashMap<>();
        handlers.put("StaticResource", () -> {
            // creativeType is read before readText, because reading the text moves the parser off
            // the start tag and its attributes.
            String type = EventParams.attribute(parser, "creativeType");
            icon.setStaticResource(new StaticResource(type, EventParams.readText(parser)));
        });
        handlers.put("IFrameResource", () -> icon.setiFrameResource(EventParams.readText(parser)));
        handlers.put("HTMLResource", () -> icon.setHtmlResource(EventParams.readText(parser)));
        handlers.put("IconViewTracking", () -> viewTrackings.add(EventParams.readText(parser)));
        handlers.put("IconClicks", () -> {
            final IconClicks iconClicks = new IconClicks();
            final List<ClickTracking> clickTrackings = new ArrayList<>();
            Map<String, EventParams.ElementHandler> clickHandlers = new HashMap<>();
            // The click-through URL becomes a ClickThrough whose second value is null.
            clickHandlers.put("IconClickThrough",
                () -> iconClicks.setIconClickThrough(new ClickThrough(EventParams.readText(parser), null)));
            clickHandlers.put("IconClickTracking", () -> {
                // The id is read before the text for the same reason as creativeType: it is only
                // readable on the start tag.
                String id = EventParams.attribute(parser, "id");
                clickTrackings.add(new ClickTracking(EventParams.readText(parser), id));
            });
            EventParams.readElements(parser, clickHandlers, Collections.<String>emptyList(), ad);
            // The click trackings are added and IconClicks is set on the icon only after every
            // child of IconClicks has been read.
            iconClicks.addIconClickTrackings(clickTrackings);
            icon.setIconClicks(iconClicks);
        });
        EventParams.readElements(parser, handlers, Collections.<String>emptyList(), ad);
        icon.addIconViewTrackings(viewTrackings);
        return icon;
    }
}
