/*
 * Request info for a single linear ad: linearity and maximum count are both fixed at 1. It accepts
 * LINEAR creatives, plus COMPANION when the builder carried a non-empty companion list. The
 * builder requires a positive total duration.
 */
package com.huawei.hms.ads.vast.adapter.requestinfo;

import com.huawei.hms.ads.vast.domain.advertisement.Creative;
import com.huawei.hms.ads.vast.openalliance.ad.beans.parameter.RequestOptions;

import java.util.HashSet;

public class LinearRequestInfo extends BaseAdRequestInfo {

    public LinearRequestInfo(Builder builder) {
        super(builder);
        HashSet<Creative.CreativeType> acceptedCreativeTypes = new HashSet<>();
        acceptedCreativeTypes.add(Creative.CreativeType.LINEAR);
        // A null or empty companion list leaves only LINEAR, while a list with one entry gives
        // {LINEAR, COMPANION}.
        if (this.getCompanionAds() != null && !getCompanionAds().isEmpty()) {
            acceptedCreativeTypes.add(Creative.CreativeType.COMPANION);
        }
        super.setAcceptedCreativeTypes(acceptedCreativeTypes);
    }

    @Override
    public Integer getLinearity() {
        return 1;
    }

    @Override
    public int getMaxCount() {
        return 1;
    }

    @Override
    public String toString() {
        // Linearity and maxCount are printed as the same constants the getters return.
        return "LinearRequestInfo{"
            + "BaseAdRequestInfo='" + super.toString() + '\'' + ", linearity="
            + 1 + ", maxCount=" + 1 + '}';
    }

    public static class Builder extends BaseAdRequestInfo.Builder<Builder> {

        /**
         * Creates a builder for linear request info
         *
         * @param slotId slotId
         * @param slotWidth Linear width.
         * @param slotHeight Linear height.
         * @param totalDuration totalDuration.
         * @param orientation orientation.
         * @param requestOption requestOption
         */
        public Builder(String slotId, int slotWidth, int slotHeight, int totalDuration, int orientation,
                       RequestOptions requestOption) {
            super(slotId, slotWidth, slotHeight, orientation, requestOption);
            // The int argument is boxed, so it can never be null here, and 0 or a negative value
            // throws IllegalArgumentException from setTotalDuration.
            this.setTotalDuration(totalDuration);
        }

        public LinearRequestInfo build() {
            return new LinearRequestInfo(this);
        }
    }
}
