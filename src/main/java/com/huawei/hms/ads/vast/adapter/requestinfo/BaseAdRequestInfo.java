/*
 * Base data of an ad request, filled once from a Builder that checks the slot id, the request
 * options and the total duration. Subclass constructors call super(builder) and then work out the
 * accepted creative types, passing them to setAcceptedCreativeTypes, because this constructor
 * leaves that set null. The Builder has a self type T, so chained setters return the subclass
 * builder. Every instance gets its own request id when it is constructed.
 */
package com.huawei.hms.ads.vast.adapter.requestinfo;

import com.huawei.hms.ads.vast.application.requestinfo.AdRequestInfo;
import com.huawei.hms.ads.vast.application.requestinfo.CompanionAdInfo;
import com.huawei.hms.ads.vast.application.requestinfo.CreativeMatchStrategy;
import com.huawei.hms.ads.vast.domain.advertisement.Creative;
import com.huawei.hms.ads.vast.openalliance.ad.beans.parameter.RequestOptions;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;
import com.huawei.hms.ads.vast.RequestIdGenerator;

import java.util.List;
import java.util.Set;

public abstract class BaseAdRequestInfo implements AdRequestInfo {
    /**
     * Field initialisers run on each construction, so two objects built from the same builder
     * still get different request ids.
     */
    public String requestId = RequestIdGenerator.generate();

    public String slotId;

    public boolean isTest;

    public int slotWidth;

    public int slotHeight;

    public CreativeMatchStrategy creativeMatchStrategy;

    public Integer totalDuration;

    public List<CompanionAdInfo> companionAds;

    public RequestOptions requestOptions;

    public Integer allowMobileTraffic;

    public int orientation;

    /**
     * Stays null until a subclass constructor calls setAcceptedCreativeTypes.
     */
    public Set<Creative.CreativeType> acceptedCreativeTypes;

    /**
     * Creates the request info from the given builder
     *
     * @param builder builder to build request info
     */
    public <T extends Builder> BaseAdRequestInfo(Builder builder) {
        // Fields are copied by plain assignment, so the companion list and the request options are
        // the same objects the builder holds, and later changes to the list show up in both.
        this.slotId = builder.slotId;
        this.isTest = builder.isTest;
        this.slotWidth = builder.slotWidth;
        this.slotHeight = builder.slotHeight;
        this.creativeMatchStrategy = builder.creativeMatchStrategy;
        this.totalDuration = builder.totalDuration;
        this.companionAds = builder.companionAds;
        this.requestOptions = builder.requestOptions;
        this.allowMobileTraffic = builder.allowMobileTraffic;
        // requestId and acceptedCreativeTypes are not taken from the builder.
        this.orientation = builder.orientation;
    }

    @Override
    public Set<Creative.CreativeType> getAcceptedCreativeTypes() {
        return acceptedCreativeTypes;
    }

    /**
     * Null when the builder never set it.
     */
    @Override
    public Integer getAllowMobileTraffic() {
        return this.allowMobileTraffic;
    }

    @Override
    public List<CompanionAdInfo> getCompanionAds() {
        return this.companionAds;
    }

    @Override
    public CreativeMatchStrategy getCreativeMatchStrategy() {
        return this.creativeMatchStrategy;
    }
    @Override
    public int getOrientation() {
        return orientation;
    }
    @Override
    public String getRequestId() {
        return this.requestId;
    }

    @Override
    public RequestOptions getRequestOptions() {
        return this.requestOptions;
    }
    @Override
    public int getSlotHeight() {
        return this.slotHeight;
    }
    @Override
    public String getSlotId() {
        return this.slotId;
    }
    @Override
    public int getSlotWidth() {
        return this.slotWidth;
    }

    /**
     * Either null or a positive value, because setTotalDuration rejects zero and negative numbers.
     */
    @Override
    public Integer getTotalDuration() {
        return this.totalDuration;
    }
    @Override
    public boolean isTest() {
        return this.isTest;
    }

    /**
     * Stores the given set as is, without copying it.
     */
    @Override
    public void setAcceptedCreativeTypes(Set<Creative.CreativeType> acceptedCreativeTypes) {
        this.acceptedCreativeTypes = acceptedCreativeTypes;
    }

    @Override
    public String toString() {
        // requestId and orientation are left out of this text.
        return "BaseAdRequestInfo{"
            + "slotId='" + slotId + '\''
            + ", test=" + isTest
            + ", slotWidth=" + slotWidth
            + ", slotHeight=" + slotHeight
            + ", creativeMatchStrategy=" + creativeMatchStrategy
            + ", totalDuration=" + totalDuration
            + ", companionAds=" + companionAds
            + ", requestOptions=" + requestOptions
            + ", allowMobileTraffic=" + allowMobileTraffic
            + ", acceptedCreativeTypes=" + acceptedCreativeTypes
            + '}';
    }

    /**
     * T must be the concrete builder class, as in LinearRequestInfo.Builder extending
     * Builder<Builder>, or the unchecked casts in the setters will fail at the caller's
     * assignment.
     */
    public static class Builder<T extends Builder> {
        public static final String TAG = "BaseAdRequestInfo.Builder";

        public String slotId;

        /**
         * There is no setter for it here, so it stays false unless the public field is assigned
         * directly.
         */
        public boolean isTest;

        public int slotWidth;

        public int slotHeight;

        public CreativeMatchStrategy creativeMatchStrategy;

        public Integer totalDuration;

        public List<CompanionAdInfo> companionAds;

        public RequestOptions requestOptions;

        public Integer allowMobileTraffic;

        public int orientation;

        /**
         *  Builder constructor
         *
         * @param slotId slotId.
         * @param slotWidth slot width.
         * @param slotHeight slot height.
         * @param orientation orientation.
         * @param requestOptions Parameter options, used to control the Ad Id req paras.
         */
        public Builder(String slotId, int slotWidth, int slotHeight, int orientation, RequestOptions requestOptions) {
            // A slot id rejected by StringUtils.isBlank throws IllegalArgumentException with no
            // message, so no builder exists without a slot id.
            if (StringUtils.isBlank(slotId)) {
                HiAdLog.e(TAG, "request info missing required attribute");
                throw new IllegalArgumentException();
            }


            // Missing options throw NullPointerException, unlike the slot id check, which throws
            // IllegalArgumentException.
            if (requestOptions == null) {
                HiAdLog.e(TAG, "request options is null");
                throw new NullPointerException("request options can not be null");
            }

            // Width, height and orientation are stored without any range check.
            this.slotId = slotId;
            this.slotWidth = slotWidth;
            this.slotHeight = slotHeight;
            this.requestOptions = requestOptions;
            this.orientation = orientation;
        }

        /**
         * setAllowMobileTraffic
         *
         * @param allowMobileTraffic allowMobileTraffic
         * @return Builder
         */
        @SuppressWarnings("unchecked")
        public T setAllowMobileTraffic(Integer allowMobileTraffic) {
            this.allowMobileTraffic = allowMobileTraffic;
            // Returns this cast to the subclass type so that calls can be chained on the concrete
            // builder.
            return (T) this;
        }

        /**
         * setCompanionAds
         *
         * @param companionAds companionAds
         * @return Builder
         */
        @SuppressWarnings("unchecked")
        public T setCompanionAds(List<CompanionAdInfo> companionAds) {
            this.companionAds = companionAds;
            return (T) this;
        }

        /**
         * Sets the creative match strategy.
         *
         * @param creativeMatchStrategy creativeMatchStrategy
         * @return Builder
         */
        @SuppressWarnings("unchecked")
        public T setCreativeMatchStrategy(CreativeMatchStrategy creativeMatchStrategy) {
            this.creativeMatchStrategy = creativeMatchStrategy;
            return (T) this;
        }

        /**
         * setTotalDuration
         *
         * @param totalDuration totalDuration
         * @return T Return Builder
         */
        @SuppressWarnings("unchecked")
        public T setTotalDuration(Integer totalDuration) {
            // Null is accepted and clears the duration; for example 0 or -5 throw and leave the
            // field unchanged, while 30 is stored.
            if (totalDuration != null && totalDuration <= 0) {
                HiAdLog.e(TAG, "");
                throw new IllegalArgumentException("total duration muse greater than 0");
            }
            this.totalDuration = totalDuration;
            return (T) this;
        }
    }
}
