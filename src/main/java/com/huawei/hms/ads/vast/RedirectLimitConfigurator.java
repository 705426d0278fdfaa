package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.application.HttpClient;
import com.huawei.hms.ads.vast.application.Job;
import com.huawei.hms.ads.vast.domain.advertisement.Ad;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Holds the VAST parser set up with the HTTP client for wrappers and the most wrapper redirects to follow.
 */
public class RedirectLimitConfigurator {
    private static volatile RedirectLimitConfigurator sInstance;

    private final VastParser mParser;

    private RedirectLimitConfigurator(VastParser parser) {
        mParser = parser;
    }

    public static void configure(HttpClient httpClient, int maxRedirects) {
        sInstance = new RedirectLimitConfigurator(new Vast30Parser(httpClient, maxRedirects));
    }

    public static RedirectLimitConfigurator getInstance() {
        return sInstance;
    }

    /**
     * The ads of the VAST document the parser stands on (its VAST start tag), wrappers resolved.
     */
    public List<Ad> parseAds(Job job, XmlPullParser parser) throws IOException, VastParseException {
        return mParser.parse(job, parser);
    }
}
