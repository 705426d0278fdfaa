/*
 * Abstract base for the creative kinds. It fixes the id, sequence, ad id and a CreativeType at
 * construction, and declares the three report hooks that Ad calls on each of its creatives. Each
 * subclass decides what its hooks send to the processor.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import android.content.Context;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;

public abstract class Creative {

    public enum CreativeType {
        LINEAR,
        NONLINEAR,
        COMPANION;
    }

    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public final String id;
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public final Integer sequence;
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public final String adId;
    /**
     * Set by each subclass constructor, for example COMPANION in CompanionAdsCreative; unlike the
     * other fields, it carries no version annotation.
     */
    public final CreativeType creativeType;

    public Creative(String id, Integer sequence, String adId, CreativeType type) {
        this.id = id;
        this.sequence = sequence;
        this.adId = adId;
        this.creativeType = type;
    }

    public String getAdId() {
        return adId;
    }

    public CreativeType getCreativeType() {
        return creativeType;
    }

    public String getId() {
        return id;
    }

    public Integer getSequence() {
        return sequence;
    }

    /**
     * Called by Ad.reportAdLoaded once for every creative of the ad.
     */
    public abstract void reportAdLoaded(String requestId, Context context, EventProcessor processor);

    /**
     * Called by Ad.preCheckAndReport; in CompanionAdsCreative it reaches Companion.reportPreCheck.
     */
    public abstract void reportAdPreCheck(String requestId, Context context, EventProcessor processor);

    public abstract void reportAdResp(String requestId, Context context, EventProcessor processor);

    /**
     * Prints only the base fields; CompanionAdsCreative overrides this with its own fields
     * instead.
     */
    @Override
    public String toString() {
        return "Creative{" + "creativeType=" + creativeType + ", id='"
                + id + '\'' + ", sequence=" + sequence + ", adId='" + adId + '\''
                + '}';
    }
}
