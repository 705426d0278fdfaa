/*
 * Fills both companion hooks. The CompanionAds "required" attribute is stored on the creative, and
 * each CompanionClickTracking child adds one ClickTracking built from its text and its id
 * attribute.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.Companion;
import com.huawei.hms.ads.vast.domain.advertisement.CompanionAdsCreative;

import java.util.Collections;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads VAST 3.0 CompanionAds: the "required" attribute and CompanionClickTracking.
 */
public class CompanionCreativeParser extends CompanionAdsParser {
    @Override
    public void parseCompanionAdsAttributes(XmlPullParser parser, CompanionAdsCreative creative) {
        creative.setRequired(EventParams.attribute(parser, "required"));
    }

    @Override
    public void addCompanionHandlers(final XmlPullParser parser, Ad ad, final Companion companion,
        Map<String, EventParams.ElementHandler> handlers) {
        handlers.put("CompanionClickTracking", () -> {
            // The id is read before readText, while the parser is still on the
            // CompanionClickTracking start tag.
            String id = EventParams.attribute(parser, "id");
            companion.addCompanionClickTrackings(
                Collections.singletonList(new ClickTracking(EventParams.readText(parser), id)));
        });
    }
}
