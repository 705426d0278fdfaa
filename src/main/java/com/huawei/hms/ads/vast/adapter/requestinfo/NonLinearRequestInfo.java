/*
 * Request info for a single non-linear ad: linearity is fixed at 2 and maximum count at 1. It
 * accepts NONLINEAR creatives, plus COMPANION when the builder carried a non-empty companion list.
 * The builder takes no total duration, so it stays null unless setTotalDuration is called on the
 * builder.
 */
package com.huawei.hms.ads.vast.adapter.requestinfo;

import com.huawei.hms.ads.vast.domain.advertisement.Creative;
import com.huawei.hms.ads.vast.openalliance.ad.beans.parameter.RequestOptions;

import java.util.HashSet;

public class NonLinearRequestInfo extends BaseAdRequestInfo {

    public NonLinearRequestInfo(Builder builder) {
        super(builder);
        HashSet<Creative.CreativeType> acceptedCreativeTypes = new HashSet<>();
        acceptedCreativeTypes.add(Creative.CreativeType.NONLINEAR);
        // For example, a companion list with one entry gives {NONLINEAR, COMPANION}, and a null or
        // empty list gives only NONLINEAR.
        if (this.getCompanionAds() != null && !getCompanionAds().isEmpty()) {
            acceptedCreativeTypes.add(Creative.CreativeType.COMPANION);
        }
        super.setAcceptedCreativeTypes(acceptedCreativeTypes);
    }

    @Override
    public Integer getLinearity() {
        return 2;
    }

    @Override
    public int getMaxCount() {
        return 1;
    }

    @Override
    public String toString() {
        return "NonlinearRequestInfo{"
            + "BaseAdRequestInfo='" + super.toString() + '\'' + ", linearity="
            + 2 + ", maxCount=" + 1 + '}';
    }

    public static class Builder extends BaseAdRequestInfo.Builder<Builder> {

        /**
         * Creates a builder for non-linear request info
         *
         * @param slotId slotId
         * @param slotWidth Non-Linear width.
         * @param slotHeight Non-Linear height.
         * @param orientation orientation.
         * @param requestOption requestOption
         */
        public Builder(String slotId, int slotWidth, int slotHeight, int orientation, RequestOptions requestOption) {
            // Only the base checks run here: a blank slot id or null options throw, and no
            // duration is required.
            super(slotId, slotWidth, slotHeight, orientation, requestOption);
        }

        public NonLinearRequestInfo build() {
            return new NonLinearRequestInfo(this);
        }
    }
}
