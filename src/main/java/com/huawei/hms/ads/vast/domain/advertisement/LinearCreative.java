/*
 * Models a linear (video) creative: its duration and skip offset, media files, click data, icons,
 * tracking URLs grouped by event name, and creative extensions keyed by type. It is filled through
 * setters and add methods. Each of the three report methods builds a content record from
 * typeToCreativeExtension and the creative id, sets it on the EventProcessor, and then fires one
 * event. A missing duration and a missing skip offset are both represented by INVALID_TIME.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import android.content.Context;

import com.huawei.hms.ads.vast.ContentRecordBuilder;
import com.huawei.hms.ads.vast.AdRepoImpl;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.domain.repo.AdRepo;
import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinearCreative extends Creative {

    /**
     * Sentinel stored or returned when a duration or skip offset was not given.
     */
    public static final long INVALID_TIME = -1L;

    /**
     * Primitive, so it reads 0 until setDuration runs; setDuration turns null into INVALID_TIME.
     */
    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public long duration;

    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public List<MediaFile> mediaFiles;

    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public VideoClicks videoClicks;

    @SupportVastVersion(VastVersion.VAST_30)
    public List<Icon> icons;

    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public Map<String, List<Tracking>> trackingEvents;

    /**
     * Boxed so null can mean no skip offset; getSkipOffset maps that null to INVALID_TIME.
     */
    @SupportVastVersion(VastVersion.VAST_30)
    public Long skipOffset;
    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public Map<String, CreativeExtension> typeToCreativeExtension;

    /**
     * Constructor
     *
     * @param id Identifier of creative
     * @param adSequence Identifier of ad sequence
     * @param apiFramework Identifier of api framework
     */
    public LinearCreative(String id, Integer adSequence, String apiFramework) {
        // The type is fixed to CreativeType.LINEAR. mediaFiles and videoClicks are not created
        // here and stay null until their setters run, unlike the three collections below.
        super(id, adSequence, apiFramework, CreativeType.LINEAR);
        this.icons = new ArrayList<>();
        this.trackingEvents = new HashMap<>();
        this.typeToCreativeExtension = new HashMap<>();
    }

    /**
     * Groups trackings by event name and creates each list on first use. For example, adding
     * start(a), start(b) and complete(c) yields {start=[a, b], complete=[c]}, with each list in
     * arrival order. A null event name becomes its own key in the HashMap.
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

    public long getDuration() {
        return duration;
    }

    public List<Icon> getIcons() {
        return icons;
    }

    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    /**
     * Unboxes the offset and returns INVALID_TIME when none was set, so callers get a primitive
     * without a null check.
     */
    public long getSkipOffset() {
        if (this.skipOffset == null) {
            return INVALID_TIME;
        }
        return skipOffset;
    }

    public Map<String, List<Tracking>> getTrackingEvents() {
        return trackingEvents;
    }

    public Map<String, CreativeExtension> getTypeToCreativeExtension() {
        return typeToCreativeExtension;
    }

    public VideoClicks getVideoClicks() {
        return videoClicks;
    }

    /**
     * Each report method first sets the content record built from this creative's extensions and
     * its own id, then fires its event.
     */
    @Override
    public void reportAdLoaded(String creativeId, Context context, EventProcessor eventProcessor) {
        eventProcessor.setContentRecord(
            ContentRecordBuilder.build(creativeId, context, typeToCreativeExtension, getId()));
        eventProcessor.onAdLoaded();
    }

    /**
     * Reads the intent and package values out of the creative extensions and runs the pre-check
     * against them. It then passes that result, together with the app version code for the same
     * package, to the processor after the content record has been set.
     */
    @Override
    public void reportAdPreCheck(String creativeId, Context context, EventProcessor eventProcessor) {
        AdRepo adRepo = new AdRepoImpl();
        PreCheckModel model = PreCheckModel.buildPreCheckModel(typeToCreativeExtension);
        eventProcessor.setContentRecord(
            ContentRecordBuilder.build(creativeId, context, typeToCreativeExtension, getId()));
        eventProcessor.onPreCheckResult(adRepo.preCheck(model.getIntentValue(), model.getPackageValue()),
            adRepo.getAppVersionCode(model.getPackageValue()));
    }

    @Override
    public void reportAdResp(String creativeId, Context context, EventProcessor eventProcessor) {
        eventProcessor.setContentRecord(
            ContentRecordBuilder.build(creativeId, context, typeToCreativeExtension, getId()));
        eventProcessor.onAdResponse();
    }

    /**
     * Null becomes INVALID_TIME so the primitive field can always be assigned; for example,
     * setDuration(null) makes getDuration() return -1.
     */
    public void setDuration(Long duration) {
        this.duration = duration == null ? INVALID_TIME : duration;
    }

    public void setIcons(List<Icon> icons) {
        this.icons = icons;
    }

    public void setMediaFiles(List<MediaFile> mediaFiles) {
        this.mediaFiles = mediaFiles;
    }

    public void setSkipOffset(Long skipOffset) {
        this.skipOffset = skipOffset;
    }

    public void setTrackingEvents(Map<String, List<Tracking>> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    public void setTypeToCreativeExtension(Map<String, CreativeExtension> typeToCreativeExtension) {
        this.typeToCreativeExtension = typeToCreativeExtension;
    }

    public void setVideoClicks(VideoClicks videoClicks) {
        this.videoClicks = videoClicks;
    }

    @Override
    public String toString() {
        return "LinearCreative{"
            + "skipOffset=" + skipOffset
            + ", duration=" + duration
            + ", mediaFiles=" + mediaFiles
            + ", videoClicks=" + videoClicks
            + ", icons=" + icons
            + ", trackingEvents=" + trackingEvents
            + ", typeToCreativeExtension=" + typeToCreativeExtension
            + '}';
    }
}
