package com.huawei.hms.ads.vast.openalliance.ad.utils;

/**
 * Shortens a URL for logs: keeps scheme and host, hides path and query.
 */
public class UrlAnonymizer {
    public static String anonymize(String url) {
        if (url == null) {
            return null;
        }
        int hostStart = url.indexOf("://");
        int pathStart = url.indexOf('/', hostStart < 0 ? 0 : hostStart + 3);
        if (pathStart < 0) {
            return url;
        }
        return url.substring(0, pathStart) + "/****";
    }
}
