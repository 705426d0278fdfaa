/*
 * Holds what one ad server response yields for a load: the response request id, the admExtra
 * string, the raw adm XML and the ads parsed from it.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.domain.advertisement.Ad;

import java.util.List;

public class VastLoadResult {
    public final String admExtra;
    public final List<Ad> ads;
    public final String adm;
    public final String requestId;

    public VastLoadResult(String requestId, String admExtra, String adm, List<Ad> ads) {
        this.requestId = requestId;
        this.admExtra = admExtra;
        this.adm = adm;
        this.ads = ads;
    }

    public static VastLoadResult withRequestIdOnly(String requestId) {
        // Used for a job canceled after the fetch: empty strings and null ads, so getAds must be
        // checked before it is iterated.
        return new VastLoadResult(requestId, "", "", null);
    }

    public String getRequestId() {
        return this.requestId;
    }

    public String getAdmExtra() {
        return this.admExtra;
    }

    public String getAdm() {
        return this.adm;
    }

    public List<Ad> getAds() {
        return this.ads;
    }
}
