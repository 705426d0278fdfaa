package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

import com.huawei.hms.ads.vast.openalliance.ad.beans.parameter.RequestOptions;

/**
 * The regulation part of an ad request ("regs"): child-directed and under-age treatment, content rating.
 */
public class Options {
    public Integer tfcd;
    public Integer tfua;
    public String adContentClassification;

    public Options(RequestOptions options) {
        if (options != null) {
            tfcd = options.getTagForChildProtection();
            tfua = options.getTagForUnderAgeOfPromise();
            adContentClassification = options.getAdContentClassification();
        }
    }
}
