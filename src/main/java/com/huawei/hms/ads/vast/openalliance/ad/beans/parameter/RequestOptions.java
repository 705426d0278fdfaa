/*
 * Mutable holder of a request's options: two tagging flags, a content classification string and a
 * non-personalization flag. All four are boxed or reference types, so each stays null until set,
 * and consumers can tell "not specified" from an explicit value.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.parameter;

/**
 * Options of an ad request the host sets: child/under-age treatment, ad content rating, personalization.
 */
public class RequestOptions {
    public Integer tagForChildProtection;
    public Integer tagForUnderAgeOfPromise;
    public String adContentClassification;
    public Integer nonPersonalizedAd;

    public Integer getTagForChildProtection() {
        return tagForChildProtection;
    }

    public void setTagForChildProtection(Integer tagForChildProtection) {
        this.tagForChildProtection = tagForChildProtection;
    }

    public Integer getTagForUnderAgeOfPromise() {
        return tagForUnderAgeOfPromise;
    }

    public void setTagForUnderAgeOfPromise(Integer tagForUnderAgeOfPromise) {
        this.tagForUnderAgeOfPromise = tagForUnderAgeOfPromise;
    }

    public String getAdContentClassification() {
        return adContentClassification;
    }

    public void setAdContentClassification(String adContentClassification) {
        this.adContentClassification = adContentClassification;
    }

    public Integer getNonPersonalizedAd() {
        return nonPersonalizedAd;
    }

    public void setNonPersonalizedAd(Integer nonPersonalizedAd) {
        this.nonPersonalizedAd = nonPersonalizedAd;
    }

    @Override
    public String toString() {
        // Prints all four fields under short labels, and unset fields print as null, e.g.
        // RequestOptions{child=1, underAge=null, rating=null, nonPersonalized=0}.
        return "RequestOptions{child=" + tagForChildProtection + ", underAge=" + tagForUnderAgeOfPromise
            + ", rating=" + adContentClassification + ", nonPersonalized=" + nonPersonalizedAd + '}';
    }
}
