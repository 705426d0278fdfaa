/*
 * Holds the parameters of an ad request, filled by chaining Builder setters and then calling
 * build(). build() returns the same instance the builder wrote into, so later setter calls on that
 * builder still change the returned object. Only the id list, slot id and request id have getters;
 * other values are read through the public fields.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.parameter;

import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.CompanionAd;

import java.util.List;

/**
 * An ad request as sent to the ad server: slot ids, size, device type, counts, duration, linearity,
 * companions, creative matching, and the device's advertising id.
 */
public class AdSlotParam {
    public List<String> adIds;
    public boolean test;
    public int deviceType;
    public int width;
    public int height;
    public RequestOptions requestOptions;
    public int maxCount;
    /**
     * Boxed fields such as this one stay null until set, so an unset value can be told apart from
     * zero. The int fields default to 0 and the booleans to false.
     */
    public Integer allowMobileTraffic;
    public Integer totalDuration;
    public Integer linearity;
    public String requestId;
    public int orientation;
    public boolean isPreload;
    public List<CompanionAd> companionAds;
    public Integer isSmart;
    public Integer w;
    public Integer h;
    public String oaid;
    public Boolean trackLimited;

    public List<String> getAdIds() {
        return adIds;
    }

    /**
     * The first ad id is the slot id, e.g. ["a","b"] gives "a". A null or empty list yields null
     * rather than throwing.
     */
    public String getSlotId() {
        return adIds == null || adIds.isEmpty() ? null : adIds.get(0);
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Builds an AdSlotParam.
     */
    public static class Builder {
        /**
         * Every setter writes into this one instance. build() hands it out without copying, so
         * reusing the builder after build() mutates requests already returned.
         */
        private final AdSlotParam mParam = new AdSlotParam();

        public Builder setAdIds(List<String> adIds) {
            mParam.adIds = adIds;
            return this;
        }

        public Builder setTest(boolean test) {
            mParam.test = test;
            return this;
        }

        public Builder setDeviceType(int deviceType) {
            mParam.deviceType = deviceType;
            return this;
        }

        public Builder setWidth(int width) {
            mParam.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            mParam.height = height;
            return this;
        }

        public Builder setRequestOptions(RequestOptions requestOptions) {
            mParam.requestOptions = requestOptions;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            mParam.maxCount = maxCount;
            return this;
        }

        public Builder setAllowMobileTraffic(Integer allowMobileTraffic) {
            mParam.allowMobileTraffic = allowMobileTraffic;
            return this;
        }

        public Builder setTotalDuration(Integer totalDuration) {
            mParam.totalDuration = totalDuration;
            return this;
        }

        public Builder setLinearity(Integer linearity) {
            mParam.linearity = linearity;
            return this;
        }

        public Builder setRequestId(String requestId) {
            mParam.requestId = requestId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            mParam.orientation = orientation;
            return this;
        }

        public Builder setIsPreload(boolean isPreload) {
            mParam.isPreload = isPreload;
            return this;
        }

        public Builder setCompanionAds(List<CompanionAd> companionAds) {
            mParam.companionAds = companionAds;
            return this;
        }

        /**
         * Takes a primitive int and autoboxes it, so this builder can never reset isSmart to null
         * once it is set; setW and setH behave the same way.
         */
        public Builder setIsSmart(int isSmart) {
            mParam.isSmart = isSmart;
            return this;
        }

        public Builder setW(int w) {
            mParam.w = w;
            return this;
        }

        public Builder setH(int h) {
            mParam.h = h;
            return this;
        }

        public Builder setOaid(String oaid) {
            mParam.oaid = oaid;
            return this;
        }

        public Builder setTrackLimited(Boolean trackLimited) {
            mParam.trackLimited = trackLimited;
            return this;
        }

        /**
         * Returns the live instance and validates nothing, so missing ad ids or a zero size pass
         * through unchanged.
         */
        public AdSlotParam build() {
            return mParam;
        }
    }
}
