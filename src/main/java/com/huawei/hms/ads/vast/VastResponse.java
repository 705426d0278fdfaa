package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.domain.advertisement.Ad;

import java.util.List;

/**
 * A read VAST element: its ads and its Error URL (called when it has no ad).
 */
public class VastResponse {
    public final String url;

    public final List<Ad> ads;

    public VastResponse(String url, List<Ad> ads) {
        this.url = url;
        this.ads = ads;
    }

    public String getUrl() {
        return url;
    }

    public List<Ad> getAds() {
        return ads;
    }
}
