/*
 * Collects each direct child of the element the parser stands on into a map from the child's type
 * attribute to its trimmed text. One shared stateless instance serves all callers.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.CreativeExtension;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads Extensions / CreativeExtensions: each child's text keyed by its "type" attribute.
 */
public class ExtensionsParser {
    private static final ExtensionsParser INSTANCE = new ExtensionsParser();

    public static ExtensionsParser getInstance() {
        return INSTANCE;
    }

    public Map<String, CreativeExtension> parse(XmlPullParser parser, Ad ad)
        throws IOException, XmlPullParserException {
        Map<String, CreativeExtension> extensions = new HashMap<>();
        int depth = parser.getDepth();
        while (true) {
            int type = parser.next();
            // Stops at the element's own end tag, or at document end, leaving the parser on that
            // end tag as EventParams handlers expect.
            if (type == XmlPullParser.END_DOCUMENT || (type == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                break;
            }
            // Only direct children are taken. readText consumes anything nested inside a child, so
            // deeper elements never reach this check.
            if (type == XmlPullParser.START_TAG && parser.getDepth() == depth + 1) {
                String key = EventParams.attribute(parser, "type");
                String value = EventParams.readText(parser);
                // Children without a type attribute are dropped. With a repeated type, the later
                // child replaces the earlier.
                if (key != null) {
                    extensions.put(key, new CreativeExtension(key, value));
                }
            }
        }
        return extensions;
    }
}
