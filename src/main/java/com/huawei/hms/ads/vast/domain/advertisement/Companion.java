/*
 * Models one VAST companion ad: its size fields, alternative resources, click-through target,
 * tracking events grouped by event name, click trackings, and creative extensions keyed by type.
 * Each of the three report methods builds a fresh ContentRecord from the extensions and this
 * companion's id, attaches it to the shared EventProcessor, and then fires one event. The
 * processor therefore holds the record of the companion that made the latest report. A null id
 * passed to setId is replaced by the value of StringUtils.randomNumber(8), so every companion
 * still carries an id.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import android.content.Context;

import com.huawei.hms.ads.vast.ContentRecordBuilder;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.domain.repo.AdRepo;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;
import com.huawei.hms.ads.vast.AdRepoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配对广告 互补广告 周围广告
 */
public class Companion {
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public String id;
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public int width;
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public int height;
    @SupportVastVersion (VastVersion.VAST_30)
    public int assetWidth;
    @SupportVastVersion (VastVersion.VAST_30)
    public int assetHeight;
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public int expandedWidth;
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public int expandedHeight;
    @SupportVastVersion (VastVersion.VAST_30)
    public String adSlotId;
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public StaticResource staticResource;
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public String iFrameResource;
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public String htmlResource;
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public String companionClickThrough;
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public String altText;
    /**
     * Keyed by the event name from Tracking.getEvent; each value holds every tracking registered
     * for that event, in insertion order.
     */
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public Map<String, List<Tracking>> trackingEvents = new HashMap<>();
    @SupportVastVersion (VastVersion.VAST_30)
    public List<ClickTracking> companionClickTrackings = new ArrayList<>();
    @SupportVastVersion (VastVersion.VAST_30)
    public Map<String, CreativeExtension> typeToCreativeExtension = new HashMap<>();

    /**
     * Creates the list for an event name the first time it appears, then appends to it. For
     * example, two trackings whose event is start give one key holding two entries.
     */
    private void addTrackingEvent(Tracking trackingEvent) {
        if (trackingEvents.get(trackingEvent.getEvent()) == null) {
            trackingEvents.put(trackingEvent.getEvent(), new ArrayList<>());
        }
        trackingEvents.get(trackingEvent.getEvent()).add(trackingEvent);
    }
    /**
     * The builder receives both the extension map and the id, and the id is then set again as the
     * content id, so the record names this companion.
     */
    private ContentRecord getContentRecord(String requestId, Context context) {
        ContentRecord contentRecord = ContentRecordBuilder.build(requestId, context, typeToCreativeExtension, getId());
        contentRecord.setContentId(id);
        return contentRecord;
    }

    /**
     * Appends to the existing list, keeping any click trackings added earlier.
     */
    public void addCompanionClickTrackings(List<ClickTracking> companionClickTrackings) {
        this.companionClickTrackings.addAll(companionClickTrackings);
    }

    /**
     * Feeds each entry through addTrackingEvent, so the entries merge into the per-event lists
     * instead of replacing them.
     */
    public void addTrackingEvents(List<Tracking> trackingEvent) {
        for (Tracking tracking : trackingEvent) {
            addTrackingEvent(tracking);
        }
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public String getAltText() {
        return altText;
    }

    public int getAssetHeight() {
        return assetHeight;
    }

    public int getAssetWidth() {
        return assetWidth;
    }

    public String getCompanionClickThrough() {
        return companionClickThrough;
    }

    public List<ClickTracking> getCompanionClickTrackings() {
        return companionClickTrackings;
    }

    public int getExpandedHeight() {
        return expandedHeight;
    }

    public int getExpandedWidth() {
        return expandedWidth;
    }

    public int getHeight() {
        return height;
    }

    public String getHtmlResource() {
        return htmlResource;
    }

    public String getIFrameResource() {
        return iFrameResource;
    }

    public String getId() {
        return id;
    }

    public StaticResource getStaticResource() {
        return staticResource;
    }

    public Map<String, List<Tracking>> getTrackingEvents() {
        return trackingEvents;
    }

    public Map<String, CreativeExtension> getTypeToCreativeExtension() {
        return typeToCreativeExtension;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The record is set before the event fires, so the processor holds this companion's record
     * when onAdLoaded runs.
     */
    public void reportAdLoaded(String requestId, Context context, EventProcessor processor) {
        processor.setContentRecord(getContentRecord(requestId, context));
        processor.onAdLoaded();
    }

    /**
     * Same record-then-event order as reportAdLoaded, here for the ad-response event.
     */
    public void reportAdResp(String requestId, Context context, EventProcessor processor) {
        processor.setContentRecord(getContentRecord(requestId, context));
        processor.onAdResponse();
    }

    /**
     * A new AdRepoImpl is made on every call. The pre-check model comes from the creative
     * extensions, and its intent and package values drive two lookups: preCheck on intent and
     * package, and the app version code for that package. Both results go to the processor only
     * after the content record is attached.
     */
    public void reportPreCheck(String requestId, Context context, EventProcessor processor) {
        AdRepo adRepo = new AdRepoImpl();
        PreCheckModel preCheckModel = PreCheckModel.buildPreCheckModel(typeToCreativeExtension);
        processor.setContentRecord(getContentRecord(requestId, context));
        processor.onPreCheckResult(adRepo.preCheck(preCheckModel.getIntentValue(),
            preCheckModel.getPackageValue()), adRepo.getAppVersionCode(preCheckModel.getPackageValue()));
    }

    public void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    public void setAltText(String altText) {
        this.altText = altText;
    }

    public void setAssetHeight(int assetHeight) {
        this.assetHeight = assetHeight;
    }

    public void setAssetWidth(int assetWidth) {
        this.assetWidth = assetWidth;
    }

    public void setCompanionClickThrough(String companionClickThrough) {
        this.companionClickThrough = companionClickThrough;
    }

    public void setCompanionClickTrackings(List<ClickTracking> companionClickTrackings) {
        this.companionClickTrackings = companionClickTrackings;
    }

    public void setExpandedHeight(int expandedHeight) {
        this.expandedHeight = expandedHeight;
    }

    public void setExpandedWidth(int expandedWidth) {
        this.expandedWidth = expandedWidth;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHtmlResource(String htmlResource) {
        this.htmlResource = htmlResource;
    }

    public void setIFrameResource(String iFrameResource) {
        this.iFrameResource = iFrameResource;
    }

    /**
     * A null id is replaced by StringUtils.randomNumber(8), so the id that getContentRecord reads
     * later is not null; any non-null id is kept as given.
     */
    public void setId(String id) {
        this.id = id == null ? StringUtils.randomNumber(8) : id;
    }

    public void setStaticResource(StaticResource staticResource) {
        this.staticResource = staticResource;
    }

    /**
     * Replaces the grouping map; later addTrackingEvents calls write into the map given here.
     */
    public void setTrackingEvents(Map<String, List<Tracking>> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    public void setTypeToCreativeExtension(Map<String, CreativeExtension> typeToCreativeExtension) {
        this.typeToCreativeExtension = typeToCreativeExtension;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Prints every field, with nested objects and collections printed through their own toString.
     */
    @Override
    public String toString() {
        return "Companion{" +
                "id='" + id + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", assetWidth=" + assetWidth +
                ", assetHeight=" + assetHeight +
                ", expandedWidth=" + expandedWidth +
                ", expandedHeight=" + expandedHeight +
                ", adSlotId='" + adSlotId + '\'' +
                ", staticResource=" + staticResource +
                ", iframeResource='" + iFrameResource + '\'' +
                ", htmlResource='" + htmlResource + '\'' +
                ", companionClickThrough='" + companionClickThrough + '\'' +
                ", altText='" + altText + '\'' +
                ", trackingEvents=" + trackingEvents +
                ", companionClickTrackings=" + companionClickTrackings +
                ", typeToCreativeExtension=" + typeToCreativeExtension +
                '}';
    }
}
