/*
 * Turns VAST player callbacks into tracking events and hands each one to a single EventDispatcher
 * away from the caller's thread. Most callbacks look up their URLs in the tracking map through
 * getTrackingUrls, build an Event with Event.createTrackingEvent, sometimes attach the asset URI
 * and played position, and submit the dispatch to AsyncExec. The four click-tracking callbacks go
 * through sendFilteredEvent instead, where the EventFilter decides whether the dispatch runs at
 * all. Subclasses supply the linear accept-invitation and close handling, and the static helpers
 * pass registration and lookup to VastEventProcessorFactory.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.application.VastEventProcessor;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;
import com.huawei.hms.ads.vast.domain.event.AdContent;
import com.huawei.hms.ads.vast.domain.event.Event;
import com.huawei.hms.ads.vast.domain.event.VastEventType;
import com.huawei.hms.ads.vast.domain.utils.ExtensionUtils;
import com.huawei.hms.ads.vast.openalliance.ad.constant.AdType;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.utils.AsyncExec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Common implementation of {@link VastEventProcessor} that handles the shared
 * tracking and event dispatching logic.
 */
public abstract class BaseVastEventProcessor implements VastEventProcessor {

    /**
     * Every callback's lambda captures this dispatcher and calls it later on an AsyncExec thread
     * or from the filter, so one instance serves all events of the processor.
     */
    public final EventDispatcher dispatcher;

    /**
     * The filter is created here rather than passed in, so every processor built through this
     * constructor uses DefaultEventFilter for its click events.
     */
    public final EventFilter eventFilter;

    /**
     * Constructs a processor with the given dispatcher.
     *
     * @param dispatcher the event dispatcher implementation
     */
    public BaseVastEventProcessor(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.eventFilter = new DefaultEventFilter();
    }

    /**
     * Passes the given {@link EventDispatcher} to {@link VastEventProcessorFactory}.
     *
     * @param dispatcher the dispatcher to register
     */
    public static void registerDispatcher(EventDispatcher dispatcher) {
        // Registration and lookup both go through VastEventProcessorFactory, so what
        // getDefaultProcessor returns is decided there and not by this class.
        VastEventProcessorFactory.init(dispatcher);
    }

    /**
     * Obtains the {@link VastEventProcessor} provided by {@link VastEventProcessorFactory}.
     *
     * @return the processor
     */
    public static VastEventProcessor getDefaultProcessor() {
        return VastEventProcessorFactory.getProcessor();
    }

    @Override
    public void onAcceptInvitation(Map<String, List<Tracking>> trackingMap, AdContent adContent) {
        // The URL lookup runs inside the lambda, on the executor thread. If the map is null or has
        // no entry for the event, an empty URL list is still dispatched rather than skipped.
        AsyncExec.submitNet(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.ACCEPTINVITATION,
            getTrackingUrls(trackingMap, VastEventType.ACCEPTINVITATION.getEventName())), adContent));
    }

    @Override
    public abstract void onAcceptInvitationLinear(Map<String, List<Tracking>> trackingMap, AdContent adContent);

    @Override
    public void onClickTracking(List<String> urls, AdContent adContent) {
        // Unlike the map-based callbacks, the caller gives the URLs directly and the dispatch only
        // happens if the event filter lets it through.
        sendFilteredEvent(VastEventType.CLICKTRACKING, urls, adContent);
    }

    @Override
    public void onClose(Map<String, List<Tracking>> trackingMap, AdContent adContent) {
        AsyncExec.submitNet(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.CLOSE,
            getTrackingUrls(trackingMap, VastEventType.CLOSE.getEventName())), adContent));
    }

    @Override
    public abstract void onCloseLinear(Map<String, List<Tracking>> trackingMap, AdContent adContent,
        long playingPosition);

    @Override
    public void onCollapse(Map<String, List<Tracking>> trackingMap, AdContent adContent) {
        // Collapse, expand, fullscreen, exit-fullscreen, mute, unmute, pause and resume are
        // submitted with submitEvent, while the other dispatches here use submitNet.
        AsyncExec.submitEvent(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.COLLAPSE,
            getTrackingUrls(trackingMap, VastEventType.COLLAPSE.getEventName())), adContent));
    }

    @Override
    public void onCompanionClickTracking(List<String> urls, AdContent adContent) {
        sendFilteredEvent(VastEventType.COMPANIONCLICKTRACKING, urls, adContent);
    }

    @Override
    public void onComplete(Map<String, List<Tracking>> trackingMap,
        AdContent adContent,
        long playingPosition) {
        // adContent is read only inside the lambda, so a null adContent fails on the executor
        // thread and not at this call site. The played position is stored as given.
        AsyncExec.submitNet(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.COMPLETE,
            getTrackingUrls(trackingMap, VastEventType.COMPLETE.getEventName()))
            .setAssetUri(adContent.getAssetUri())
            .setPlayedTime(playingPosition), adContent));
    }

    @Override
    public void onCreativeView(Map<String, List<Tracking>> trackingMap, AdContent adContent) {
        AsyncExec.submitNet(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.CREATIVE_VIEW,
            getTrackingUrls(trackingMap, VastEventType.CREATIVE_VIEW.getEventName()))
            .setAssetUri(adContent.getAssetUri()), adContent));
    }

    @Override
    public void onExitFullscreen(Map<String, List<Tracking>> trackingMap, AdContent adContent) {
        AsyncExec.submitEvent(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.EXITFULLSCREEN,
            getTrackingUrls(trackingMap, VastEventType.EXITFULLSCREEN.getEventName())), adContent));
    }

    @Override
    public void onExpand(Map<String, List<Tracking>> trackingMap, AdContent adContent) {
        AsyncExec.submitEvent(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.EXPAND,
            getTrackingUrls(trackingMap, VastEventType.EXPAND.getEventName())), adContent));
    }

    @Override
    public void onFirstQuartile(Map<String, List<Tracking>> trackingMap,
        AdContent adContent,
        long playingPosition) {
        AsyncExec.submitNet(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.FIRST_QUARTILE,
            getTrackingUrls(trackingMap, VastEventType.FIRST_QUARTILE.getEventName()))
            .setAssetUri(adContent.getAssetUri())
            .setPlayedTime(playingPosition), adContent));
    }

    @Override
    public void onFullscreen(Map<String, List<Tracking>> trackingMap, AdContent adContent) {
        AsyncExec.submitEvent(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.FULLSCREEN,
            getTrackingUrls(trackingMap, VastEventType.FULLSCREEN.getEventName())), adContent));
    }

    @Override
    public void onIconClickTracking(List<String> urls, AdContent adContent) {
        sendFilteredEvent(VastEventType.ICONCLICKTRACKING, urls, adContent);
    }

    @Override
    public void onIconViewTracking(List<String> urls, AdContent adContent) {
        // These URLs are dispatched unchanged, with no map lookup and no filtering, even though
        // the other icon callback is filtered.
        AsyncExec.submitNet(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.ICONVIEWTRACKING, urls),
            adContent));
    }

    @Override
    public void onImpression(List<String> urls, AdContent adContent) {
        // Impression URLs come straight from the caller and skip the event filter.
        AsyncExec.submitNet(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.IMPRESSION, urls), adContent));
    }

    @Override
    public void onMidPoint(Map<String, List<Tracking>> trackingMap,
        AdContent adContent,
        long playingPosition) {
        AsyncExec.submitNet(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.MID_POINT,
            getTrackingUrls(trackingMap, VastEventType.MID_POINT.getEventName()))
            .setAssetUri(adContent.getAssetUri())
            .setPlayedTime(playingPosition), adContent));
    }

    @Override
    public void onMute(Map<String, List<Tracking>> trackingMap,
        AdContent adContent,
        long playingPosition) {
        AsyncExec.submitEvent(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.MUTE,
            getTrackingUrls(trackingMap, VastEventType.MUTE.getEventName()))
            .setAssetUri(adContent.getAssetUri())
            .setPlayedTime(playingPosition), adContent));
    }

    @Override
    public void onNonLinearClickTracking(List<String> urls, AdContent adContent) {
        sendFilteredEvent(VastEventType.NONLINEARCLICKTRACKING, urls, adContent);
    }

    @Override
    public void onPause(Map<String, List<Tracking>> trackingMap,
        AdContent adContent,
        long playingPosition) {
        AsyncExec.submitEvent(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.PAUSE,
            getTrackingUrls(trackingMap, VastEventType.PAUSE.getEventName()))
            .setAssetUri(adContent.getAssetUri())
            .setPlayedTime(playingPosition), adContent));
    }

    @Override
    public void onProgress(Map<String, List<Tracking>> trackingMap,
        AdContent adContent,
        long playingPosition) {
        AsyncExec.submitNet(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.PROGRESS,
            getTrackingUrls(trackingMap, VastEventType.PROGRESS.getEventName()))
            .setAssetUri(adContent.getAssetUri())
            .setPlayedTime(playingPosition), adContent));
    }

    @Override
    public void onResume(Map<String, List<Tracking>> trackingMap,
        AdContent adContent,
        long playingPosition) {
        AsyncExec.submitEvent(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.RESUME,
            getTrackingUrls(trackingMap, VastEventType.RESUME.getEventName()))
            .setAssetUri(adContent.getAssetUri())
            .setPlayedTime(playingPosition), adContent));
    }

    @Override
    public void onRewind(Map<String, List<Tracking>> trackingMap,
        AdContent adContent,
        long startTime,
        long playingPosition) {
        // Only playingPosition is attached to the event.
        AsyncExec.submitNet(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.REWIND,
            getTrackingUrls(trackingMap, VastEventType.REWIND.getEventName()))
            .setAssetUri(adContent.getAssetUri())
            .setPlayedTime(playingPosition), adContent));
    }

    @Override
    public void onSkip(Map<String, List<Tracking>> trackingMap,
        AdContent adContent,
        long playingPosition) {
        AsyncExec.submitNet(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.SKIP,
            getTrackingUrls(trackingMap, VastEventType.SKIP.getEventName()))
            .setAssetUri(adContent.getAssetUri())
            .setPlayedTime(playingPosition), adContent));
    }

    @Override
    public void onStart(Map<String, List<Tracking>> trackingMap, AdContent adContent) {
        AsyncExec.submitNet(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.START,
            getTrackingUrls(trackingMap, VastEventType.START.getEventName()))
            .setAssetUri(adContent.getAssetUri()), adContent));
    }

    @Override
    public void onThirdQuartile(Map<String, List<Tracking>> trackingMap,
        AdContent adContent,
        long playingPosition) {
        AsyncExec.submitNet(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.THIRD_QUARTILE,
            getTrackingUrls(trackingMap, VastEventType.THIRD_QUARTILE.getEventName()))
            .setAssetUri(adContent.getAssetUri())
            .setPlayedTime(playingPosition), adContent));
    }

    @Override
    public void onUnMute(Map<String, List<Tracking>> trackingMap,
        AdContent adContent,
        long playingPosition) {
        AsyncExec.submitEvent(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.UNMUTE,
            getTrackingUrls(trackingMap, VastEventType.UNMUTE.getEventName()))
            .setAssetUri(adContent.getAssetUri())
            .setPlayedTime(playingPosition), adContent));
    }

    @Override
    public void onVastError(Event event, AdContent adContent) {
        // The caller builds the error event, and it is forwarded as is without any URL lookup.
        AsyncExec.submitNet(() -> dispatcher.dispatch(event, adContent));
    }

    /**
     * The content record and filter strategy are built right away on the caller's thread, but the
     * dispatch is wrapped in a callback that only the filter may invoke. The filter also receives
     * the event name and the activity name from adContent.
     */
    private void sendFilteredEvent(VastEventType eventType, List<String> urls, AdContent adContent) {
        ContentRecord record = buildContentRecord(adContent);
        eventFilter.filter(eventType.getEventName(), getFilterStrategy(adContent), adContent.getActivityName(), record,
            () -> dispatcher.dispatch(Event.createTrackingEvent(eventType, urls), adContent));
    }

    /**
     * Extracts tracking URLs for the specified event name.
     *
     * @param trackingMap tracking events map
     * @param eventName   tracking event name; see {@link VastEventType#getEventName()}
     * @return tracking URL list
     */
    public List<String> getTrackingUrls(Map<String, List<Tracking>> trackingMap,
        String eventName) {
        // A null or empty map, and a missing or empty entry below, both yield an immutable empty
        // list, so callers always get a non-null result.
        if (trackingMap == null || trackingMap.isEmpty()) {
            return Collections.emptyList();
        }

        List<Tracking> trackingList = trackingMap.get(eventName);
        if (trackingList == null || trackingList.isEmpty()) {
            return Collections.emptyList();
        }

        // Builds one URL per Tracking in list order, keeping duplicates and any null URLs. For
        // example, with {"start": [url a, url b]}, asking for "start" gives [a, b] and asking for
        // "pause" gives an empty list.
        List<String> list = new ArrayList<>();
        for (Tracking tracking : trackingList) {
            list.add(tracking.getUrl());
        }
        return list;
    }

    private int getFilterStrategy(AdContent adContent) {
        // The strategy comes from the creative's "filterDuplicateEventStrategy" extension, and
        // FilterStrategyParser turns that text, which may be absent, into the int the filter
        // expects.
        final String extensionValue = ExtensionUtils.getExtensionValue(adContent.getCreativeExtension(), "filterDuplicateEventStrategy");
        return FilterStrategyParser.parseFilterStrategy(extensionValue);
    }

    private ContentRecord buildContentRecord(AdContent adContent) {
        // This record exists only to identify the ad to the filter. It marks the ad type as VAST,
        // copies the show and request ids, uses the creative id as the content id, and fixes the
        // request type at 0.
        final ContentRecord record = new ContentRecord();
        record.setAdType(AdType.VAST);
        record.setShowId(adContent.getShowId());
        record.setRequestId(adContent.getRequestId());
        record.setRequestType(0);
        record.setContentId(adContent.getCreativeId());
        return record;
    }
}
