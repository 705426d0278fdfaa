/*
 * Groups the non-linear items of one creative together with tracking URLs keyed by event name,
 * with its type fixed to CreativeType.NONLINEAR. It builds no content record of its own. Each
 * report method walks nonLinears in list order and delegates to that item, so one EventProcessor
 * is given one record and one event per item. With an empty list, nothing is reported at all.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import android.content.Context;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NonLinearAdsCreative extends Creative {
    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public List<NonLinear> nonLinears;
    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public Map<String, List<Tracking>> trackingEvents;

    /**
     * Both collections start empty, so the add methods can append immediately after construction.
     */
    public NonLinearAdsCreative(String id, Integer adSequence, String apiFramework) {
        super(id, adSequence, apiFramework, CreativeType.NONLINEAR);
        this.nonLinears = new ArrayList<>();
        this.trackingEvents = new HashMap<>();
    }

    private void addNonLinear(NonLinear nonLinear) {
        nonLinears.add(nonLinear);
    }

    public void addNonLinears(List<NonLinear> nonLinears) {
        for (NonLinear nonLinear : nonLinears) {
            addNonLinear(nonLinear);
        }
    }

    /**
     * Same grouping as in LinearCreative: the first tracking for an event name creates its list
     * and later ones append. For example, two midpoint trackings end up in one list under
     * midpoint.
     */
    public void addTrackingEvent(Tracking tracking) {
        if (trackingEvents.get(tracking.getEvent()) == null) {
            trackingEvents.put(tracking.getEvent(), new ArrayList<>());
        }
        trackingEvents.get(tracking.getEvent()).add(tracking);
    }

    public void addTrackingEvents(List<Tracking> trackings) {
        for (Tracking event : trackings) {
            addTrackingEvent(event);
        }
    }

    public List<NonLinear> getNonLinears() {
        return nonLinears;
    }

    public Map<String, List<Tracking>> getTrackingEvents() {
        return trackingEvents;
    }

    /**
     * For three items the processor gets three setContentRecord and onAdLoaded pairs, in list
     * order, each record built from that item's own extensions and id.
     */
    @Override
    public void reportAdLoaded(String creativeId, Context context, EventProcessor eventProcessor) {
        for (NonLinear nonLinear : nonLinears) {
            nonLinear.reportAdLoaded(creativeId, context, eventProcessor);
        }
    }

    /**
     * Delegates to NonLinear.reportPreCheck, so each item runs its own pre-check against its own
     * package value and reports its own result.
     */
    @Override
    public void reportAdPreCheck(String creativeId, Context context, EventProcessor eventProcessor) {
        for (NonLinear nonLinear : nonLinears) {
            nonLinear.reportPreCheck(creativeId, context, eventProcessor);
        }
    }

    @Override
    public void reportAdResp(String creativeId, Context context, EventProcessor eventProcessor) {
        for (NonLinear nonLinear : nonLinears) {
            nonLinear.reportAdResp(creativeId, context, eventProcessor);
        }
    }

    public void setNonLinears(List<NonLinear> nonLinears) {
        this.nonLinears = nonLinears;
    }

    public void setTrackingEvents(Map<String, List<Tracking>> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    @Override
    public String toString() {
        return "NonLinearAdsCreative{"
            + "nonLinears=" + nonLinears
            + ", trackingEvents=" + trackingEvents
            + '}';
    }

}
