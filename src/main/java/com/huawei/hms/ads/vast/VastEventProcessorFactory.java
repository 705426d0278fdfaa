/*
 * Keeps one process-wide VastEventProcessor. init registers the given dispatcher with
 * EventDispatcher and builds a DefaultVastEventProcessor on it, replacing any earlier processor.
 * getProcessor returns null until init has run. The nested processor adds the two linear-only 3.0
 * events, and each is sent off the calling thread through AsyncExec.submitNet.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.application.VastEventProcessor;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;
import com.huawei.hms.ads.vast.domain.event.AdContent;
import com.huawei.hms.ads.vast.domain.event.Event;
import com.huawei.hms.ads.vast.domain.event.VastEventType;
import com.huawei.hms.ads.vast.openalliance.ad.utils.AsyncExec;

import java.util.List;
import java.util.Map;

/**
 * Holds the SDK's VAST event processor, made on the dispatcher given at init.
 */
public class VastEventProcessorFactory {
    private static volatile VastEventProcessor sProcessor;

    public static synchronized void init(EventDispatcher dispatcher) {
        // The dispatcher is registered with EventDispatcher before the processor that uses it is
        // created.
        EventDispatcher.register(dispatcher);
        sProcessor = new DefaultVastEventProcessor(dispatcher);
    }

    public static VastEventProcessor getProcessor() {
        return sProcessor;
    }

    /**
     * The processor of VAST 3.0 events: adds the linear-only acceptInvitationLinear and closeLinear.
     */
    static class DefaultVastEventProcessor extends BaseVastEventProcessor {
        DefaultVastEventProcessor(EventDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        public void onAcceptInvitationLinear(Map<String, List<Tracking>> trackingMap, AdContent adContent) {
            // getTrackingUrls runs inside the task, so the tracking map is read when the network
            // executor runs it, not when this method is called.
            AsyncExec.submitNet(() -> dispatcher.dispatch(Event.createTrackingEvent(
                VastEventType.ACCEPTINVITATIONLINEAR,
                getTrackingUrls(trackingMap, VastEventType.ACCEPTINVITATIONLINEAR.getEventName())), adContent));
        }

        @Override
        public void onCloseLinear(Map<String, List<Tracking>> trackingMap, AdContent adContent,
            long playingPosition) {
            // Unlike acceptInvitationLinear, this event carries the ad's asset URI and the playing
            // position as played time. VastEventReporter.fillMacros uses the event's asset URI for
            // [ASSETURI].
            AsyncExec.submitNet(() -> dispatcher.dispatch(Event.createTrackingEvent(VastEventType.CLOSELINEAR,
                getTrackingUrls(trackingMap, VastEventType.CLOSELINEAR.getEventName()))
                .setAssetUri(adContent.getAssetUri())
                .setPlayedTime(playingPosition), adContent));
        }
    }
}
