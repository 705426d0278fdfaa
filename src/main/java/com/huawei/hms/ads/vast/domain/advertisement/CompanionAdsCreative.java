/*
 * A creative of type COMPANION that holds a list of companions and a required attribute. Each
 * report call walks the companions in list order and forwards the same request id, context and
 * processor. One call therefore yields one event per companion, and none when the list is empty.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import android.content.Context;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;

import java.util.ArrayList;
import java.util.List;

public class CompanionAdsCreative extends Creative {
    @SupportVastVersion (VastVersion.VAST_30)
    public String required;
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public List<Companion> companions = new ArrayList<>();

    /**
     * The type is fixed to COMPANION here; callers supply only the id, sequence and ad id.
     */
    public CompanionAdsCreative(String id, Integer sequence, String adId) {
        super(id, sequence, adId, CreativeType.COMPANION);
    }

    public List<Companion> getCompanions() {
        return companions;
    }

    public String getRequired() {
        return required;
    }

    @Override
    public void reportAdLoaded(String requestId, Context context, EventProcessor processor) {
        for (Companion companion : companions) {
            companion.reportAdLoaded(requestId, context, processor);
        }
    }

    /**
     * Maps the creative-level pre-check onto each companion's reportPreCheck, which attaches that
     * companion's record before reporting.
     */
    @Override
    public void reportAdPreCheck(String requestId, Context context, EventProcessor processor) {
        for (Companion companion : companions) {
            companion.reportPreCheck(requestId, context, processor);
        }
    }

    @Override
    public void reportAdResp(String requestId, Context context, EventProcessor processor) {
        for (Companion companion: companions) {
            companion.reportAdResp(requestId, context, processor);
        }
    }

    /**
     * Replaces the list; the report methods iterate whatever list is set at the time they run.
     */
    public void setCompanions(List<Companion> companions) {
        this.companions = companions;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    @Override
    public String toString() {
        return "CompanionAdsCreative{" + "required='"
                + required + '\'' + ", companions=" + companions + '}';
    }
}
