/*
 * Builds a LinearCreative from a Linear element by registering one handler per known child and
 * letting EventParams.readElements walk the children. Subclasses extend it through
 * parseLinearAttributes, addHandlers and getTrackingEvents. Percentage tracking offsets are
 * resolved against the creative's duration as each Tracking is read. Trackings are gathered in a
 * local list and attached only after the walk and the required-child check succeed.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.ClickThrough;
import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.LinearCreative;
import com.huawei.hms.ads.vast.domain.advertisement.MediaFile;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;
import com.huawei.hms.ads.vast.domain.advertisement.VideoClicks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a Linear element (VAST 2.0 elements: Duration, MediaFiles, VideoClicks, TrackingEvents).
 * An inline Linear needs Duration and MediaFiles; a wrapper's Linear carries only trackings and clicks.
 */
public class LinearCreativeParser {
    /**
     * Tracking elements whose event is outside this set are dropped by the tracking handler.
     */
    public static final Set<String> TRACKING_EVENTS = new HashSet<>(Arrays.asList("creativeView", "start",
        "firstQuartile", "midpoint", "thirdQuartile", "complete", "mute", "unmute", "pause", "rewind", "resume",
        "fullscreen", "expand", "collapse", "acceptInvitation", "close"));

    public void parse(final LinearCreative creative, final XmlPullParser parser, final Ad ad)
        throws IOException, XmlPullParserException, VastParseException {
        // Throws XmlPullParserException unless the parser stands on a Linear start tag.
        parser.require(XmlPullParser.START_TAG, null, "Linear");
        parseLinearAttributes(parser, creative);
        Map<String, EventParams.ElementHandler> handlers = new HashMap<>();
        // Example: "00:00:15.5" becomes 15500 ms. A malformed time throws NumberFormatException
        // out of parse.
        handlers.put("Duration", () -> creative.setDuration(EventParams.parseTime(EventParams.readText(parser))));
        handlers.put("MediaFiles", () -> creative.setMediaFiles(readMediaFiles(parser, ad)));
        handlers.put("VideoClicks", () -> creative.setVideoClicks(readVideoClicks(parser, ad)));
        final List<Tracking> trackings = new ArrayList<>();
        // Example: with a Duration of 20000 ms, offset "25%" gives 5000 ms. The duration is read
        // from the creative when each Tracking is handled, so only a Duration met before
        // TrackingEvents counts.
        handlers.put("TrackingEvents", EventParams.trackingEventsHandler(parser, ad, getTrackingEvents(),
            (p, a, offset) -> EventParams.parseOffset(offset, creative.getDuration()), trackings));
        // Merges into the creative's map, so a type repeated in a later CreativeExtensions
        // replaces the earlier value.
        handlers.put("CreativeExtensions",
            () -> creative.getTypeToCreativeExtension().putAll(ExtensionsParser.getInstance().parse(parser, ad)));
        // Runs after the base handlers are put, so a subclass handler registered under the same
        // child name replaces the base one.
        addHandlers(parser, ad, creative, handlers);
        // A null wrapper flag counts as inline, so Duration and MediaFiles are then required.
        List<String> required = Boolean.TRUE.equals(ad.getWrapper()) ? Collections.<String>emptyList()
            : Arrays.asList("Duration", "MediaFiles");
        // A missing required child raises InvalidFormatException only after all children were
        // read.
        EventParams.readElements(parser, handlers, required, ad);
        // If the walk throws, the creative gets none of the collected trackings.
        creative.addTrackingEvents(trackings);
    }

    /**
     * Attributes of Linear (none in VAST 2.0).
     */
    public void parseLinearAttributes(XmlPullParser parser, LinearCreative creative) {
    }

    /**
     * Version-specific children of Linear.
     */
    public void addHandlers(XmlPullParser parser, Ad ad, LinearCreative creative,
        Map<String, EventParams.ElementHandler> handlers) {
    }

    public Set<String> getTrackingEvents() {
        return TRACKING_EVENTS;
    }

    private List<MediaFile> readMediaFiles(final XmlPullParser parser, Ad ad)
        throws IOException, XmlPullParserException, VastParseException {
        final List<MediaFile> mediaFiles = new ArrayList<>();
        Map<String, EventParams.ElementHandler> handlers = new HashMap<>();
        // Int attributes default to 0 when absent, while the bitrates stay null. A non-numeric
        // value throws NumberFormatException.
        handlers.put("MediaFile", () -> {
            MediaFile mediaFile = new MediaFile();
            mediaFile.setId(EventParams.attribute(parser, "id"));
            mediaFile.setDelivery(EventParams.attribute(parser, "delivery"));
            mediaFile.setType(EventParams.attribute(parser, "type"));
            mediaFile.setWidth(EventParams.intAttribute(parser, "width"));
            mediaFile.setHeight(EventParams.intAttribute(parser, "height"));
            mediaFile.setBitrate(EventParams.integerAttribute(parser, "bitrate"));
            mediaFile.setMinBitrate(EventParams.integerAttribute(parser, "minBitrate"));
            mediaFile.setMaxBitrate(EventParams.integerAttribute(parser, "maxBitrate"));
            mediaFile.setScalable(EventParams.booleanAttribute(parser, "scalable"));
            mediaFile.setMaintainAspectRatio(EventParams.booleanAttribute(parser, "maintainAspectRatio"));
            mediaFile.setCodec(EventParams.attribute(parser, "codec"));
            // Must come after all attribute reads: readText moves the parser off the start tag,
            // where attributes are available.
            mediaFile.setUrl(EventParams.readText(parser));
            mediaFiles.add(mediaFile);
        });
        // A MediaFiles element with no MediaFile child fails the schema check.
        EventParams.readElements(parser, handlers, Collections.singletonList("MediaFile"), ad);
        return mediaFiles;
    }

    private VideoClicks readVideoClicks(final XmlPullParser parser, Ad ad)
        throws IOException, XmlPullParserException, VastParseException {
        final VideoClicks videoClicks = new VideoClicks();
        final List<ClickTracking> clickTrackings = new ArrayList<>();
        Map<String, EventParams.ElementHandler> handlers = new HashMap<>();
        handlers.put("ClickThrough", () -> {
            // Read before readText, while the parser is still on the start tag.
            String id = EventParams.attribute(parser, "id");
            // With several ClickThrough elements, the last one wins.
            videoClicks.setClickThrough(new ClickThrough(EventParams.readText(parser), id));
        });
        handlers.put("ClickTracking", () -> {
            String id = EventParams.attribute(parser, "id");
            clickTrackings.add(new ClickTracking(EventParams.readText(parser), id));
        });
        EventParams.readElements(parser, handlers, Collections.<String>emptyList(), ad);
        videoClicks.addClickTrackings(clickTrackings);
        return videoClicks;
    }
}
