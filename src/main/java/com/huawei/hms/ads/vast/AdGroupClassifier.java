package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.application.requestinfo.AdRequestInfo;
import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.AdsGroup;

import java.util.List;

/**
 * Sorts the parsed ads of a request into ready, backup and error ads (the ad-pod rules of AdPodProcessor).
 */
public class AdGroupClassifier {
    private static final AdGroupClassifier INSTANCE = new AdGroupClassifier();

    public static AdGroupClassifier getInstance() {
        return INSTANCE;
    }

    public void classify(List<Ad> ads, AdRequestInfo adRequestInfo, AdsGroup adsGroup) {
        new AdPodProcessor().process(ads, adRequestInfo, adsGroup);
    }
}
