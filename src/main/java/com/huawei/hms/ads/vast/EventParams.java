package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;
import com.huawei.hms.ads.vast.openalliance.ad.constant.Constants;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reading of VAST elements: children by name, texts, times and tracking events.
 */
public class EventParams {
    public static final String TAG = "EventParams";

    /**
     * Reads one child element; the parser stands on its start tag and is left on its end tag.
     */
    public interface ElementHandler {
        void handle() throws IOException, XmlPullParserException, VastParseException;
    }

    /**
     * Reads the children of the element the parser stands on, up to its end tag: each child whose name has a handler
     * is given to it, the others are skipped. A child named in {@code required} that did not appear breaks the
     * schema (InvalidFormatException, after all children were read).
     */
    public static void readElements(XmlPullParser parser, Map<String, ElementHandler> handlers,
        List<String> required, Ad ad) throws IOException, XmlPullParserException, VastParseException {
        String parent = parser.getName();
        int depth = parser.getDepth();
        Set<String> seen = new HashSet<>();
        while (true) {
            int type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document in " + parent);
            }
            if (type == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                break;
            }
            if (type != XmlPullParser.START_TAG || parser.getDepth() != depth + 1) {
                continue;
            }
            String name = parser.getName();
            ElementHandler handler = handlers.get(name);
            if (handler == null) {
                skip(parser);
                continue;
            }
            seen.add(name);
            handler.handle();
        }
        for (String name : required) {
            if (!seen.contains(name)) {
                HiAdLog.e(TAG, "required element %s missing in %s, ad: %s", name, parent, ad == null ? null : ad.getId());
                throw new InvalidFormatException("required element " + name + " missing in " + parent);
            }
        }
    }

    /**
     * The trimmed text of the element the parser stands on (CDATA included); leaves the parser on its end tag.
     */
    public static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        int depth = parser.getDepth();
        while (true) {
            int type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT || (type == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                break;
            }
            if (type == XmlPullParser.TEXT || type == XmlPullParser.CDSECT) {
                text.append(parser.getText());
            }
        }
        return text.toString().trim();
    }

    /**
     * Skips the element the parser stands on, with all its children.
     */
    public static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        while (true) {
            int type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT || (type == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                return;
            }
        }
    }

    public static String attribute(XmlPullParser parser, String name) {
        return parser.getAttributeValue(Constants.NAMESPACE, name);
    }

    public static int intAttribute(XmlPullParser parser, String name) {
        String value = attribute(parser, name);
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    public static Integer integerAttribute(XmlPullParser parser, String name) {
        String value = attribute(parser, name);
        return value == null ? null : Integer.valueOf(value.trim());
    }

    public static boolean booleanAttribute(XmlPullParser parser, String name) {
        return Boolean.parseBoolean(attribute(parser, name));
    }

    /**
     * A VAST time "HH:MM:SS" or "HH:MM:SS.mmm" in milliseconds; null for none. A malformed time throws
     * NumberFormatException (a schema error of the ad).
     */
    public static Long parseTime(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.trim().split(":");
        if (parts.length != 3) {
            throw new NumberFormatException("bad time: " + value);
        }
        long hours = Long.parseLong(parts[0]);
        long minutes = Long.parseLong(parts[1]);
        double seconds = Double.parseDouble(parts[2]);
        return (hours * 3600 + minutes * 60) * 1000 + Math.round(seconds * 1000);
    }

    /**
     * An offset: a time, or a percentage of the duration (-1 when the duration is unknown).
     */
    public static long parseOffset(String value, long duration) {
        String offset = value.trim();
        if (offset.endsWith("%")) {
            if (duration < 0) {
                return Tracking.OFFSET_EMPTY;
            }
            return Math.round(duration * Double.parseDouble(offset.substring(0, offset.length() - 1)) / 100);
        }
        return parseTime(offset);
    }

    /**
     * A handler for TrackingEvents: its Tracking children whose event is one of {@code events} are added to
     * {@code trackings}; "progress" offsets are read by {@code offsets}.
     */
    public static ElementHandler trackingEventsHandler(final XmlPullParser parser, final Ad ad,
        final Set<String> events, final OffsetReader offsets, final List<Tracking> trackings) {
        return () -> {
            Map<String, ElementHandler> handlers = new HashMap<>();
            handlers.put("Tracking", () -> {
                String event = attribute(parser, "event");
                String offset = attribute(parser, "offset");
                String url = readText(parser);
                if (event == null || !events.contains(event) || url.isEmpty()) {
                    HiAdLog.w(TAG, "tracking event ignored: %s", event);
                    return;
                }
                trackings.add(offset == null ? new Tracking(event, url)
                    : new Tracking(event, url, offsets.parseOffset(parser, ad, offset)));
            });
            readElements(parser, handlers, new ArrayList<String>(), ad);
        };
    }

    /**
     * Reads the offset attribute of a Tracking.
     */
    public interface OffsetReader {
        long parseOffset(XmlPullParser parser, Ad ad, String offset);
    }
}
