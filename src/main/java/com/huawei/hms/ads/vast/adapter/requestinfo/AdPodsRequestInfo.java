package com.huawei.hms.ads.vast.adapter.requestinfo;

import com.huawei.hms.ads.vast.domain.advertisement.Creative;
import com.huawei.hms.ads.vast.openalliance.ad.beans.parameter.RequestOptions;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import java.util.HashSet;

/**
 * Request for a pod of several creatives. Linear and non-linear types are always accepted.
 * Companion is accepted only when a non-empty companion list was set.
 */
public class AdPodsRequestInfo extends BaseAdRequestInfo {

    public Integer linearity;

    public int maxCount;

    /**
     * Creates the ad pods request info from the given builder
     *
     * @param builder builder to build request info
     */
    public AdPodsRequestInfo(AdPodsRequestInfo.Builder builder) {
        super(builder);
        this.maxCount = builder.maxCount;
        HashSet<Creative.CreativeType> acceptedCreativeTypes = new HashSet<>();
        acceptedCreativeTypes.add(Creative.CreativeType.LINEAR);
        acceptedCreativeTypes.add(Creative.CreativeType.NONLINEAR);
        // Reads companionAds, which the super constructor has already copied from the builder. A
        // null or empty list leaves companion out.
        if (this.getCompanionAds() != null && !getCompanionAds().isEmpty()) {
            acceptedCreativeTypes.add(Creative.CreativeType.COMPANION);
        }
        // Takes the builder's value, which is 0 (both types) unless setLinearity changed it.
        linearity = builder.linearity;
        super.setAcceptedCreativeTypes(acceptedCreativeTypes);
    }

    @Override
    public Integer getLinearity() {
        return linearity;
    }

    @Override
    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public String toString() {
        return "AdPodsRequestInfo{"
            + "BaseAdRequestInfo='" + super.toString() + '\'' + ", linearity=" + linearity + ", maxCount=" + maxCount
            + '}';
    }

    public static class Builder extends BaseAdRequestInfo.Builder<AdPodsRequestInfo.Builder> {
        public static final String TAG = "Builder";

        public int maxCount;

        /**
         * Defaults to 0, meaning both linear and non-linear.
         */
        public Integer linearity = 0;

        /**
         * Creates a builder for ad pods request info
         *
         * @param slotId slotId
         * @param slotWidth slotWidth
         * @param slotHeight slotHeight
         * @param maxCount maxCount
         * @param totalDuration totalDuration
         * @param orientation orientation
         * @param requestOption requestOption
         */
        public Builder(String slotId, int slotWidth, int slotHeight, int maxCount, int totalDuration, int orientation,
            RequestOptions requestOption) {
            super(slotId, slotWidth, slotHeight, orientation, requestOption);
            // maxCount must be at least 2. For example, 1 or 0 throws, while 2 is accepted.
            if (maxCount <= 1) {
                HiAdLog.e(TAG, "maxCount should be greater than 1, but get %d", maxCount);
                throw new IllegalArgumentException("maxCount should be greater than 1");
            }
            // The value is boxed from an int, so it is never null. setTotalDuration rejects 0 and
            // negatives.
            this.setTotalDuration(totalDuration);
            this.maxCount = maxCount;
        }

        public AdPodsRequestInfo build() {
            return new AdPodsRequestInfo(this);
        }

        /**
         * Indicates if the slot might render linear, non-linear or both types of creatives.
         *
         * @param linearity 1 for linear, 2 for non-linear, 0 for both
         * @return Builder
         */
        public AdPodsRequestInfo.Builder setLinearity(Integer linearity) {
            // The value is stored before it is checked, so a rejected value stays in the builder
            // when the exception is thrown.
            this.linearity = linearity;
            // Only 0, 1 or 2 pass. For example, null, -1 or 3 throws IllegalArgumentException.
            if (linearity == null || linearity > 2 || linearity < 0) {
                HiAdLog.e(TAG, "linearity should be 0, 1 or 2, but was: %d", linearity);
                throw new IllegalArgumentException("linearity invalid");
            }
            return this;
        }

    }
}
