/*
 * Turns player callbacks into calls on the SDK's event processor, building a fresh AdContent from
 * the creative for each event. Render states and progress ticks go through once, which records a
 * key made of the creative's index, id and event name in a shared set. That way impressions,
 * quartiles and complete go out only once per creative however often the state or tick repeats.
 * Controller events, clicks and errors are sent on every call. Controller events take their
 * position from VastAdPlayer; quartiles take it from the tick.
 */
package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.ImpressionUrl;
import com.huawei.hms.ads.vast.domain.event.AdContent;
import com.huawei.hms.ads.vast.domain.event.Event;
import com.huawei.hms.ads.vast.domain.event.VastAdContent;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.player.api.VastAdPlayer;
import com.huawei.hms.ads.vast.player.model.CreativeResource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reports the VAST tracking events of linear creatives: impression, creativeView and start when a creative is
 * first rendered, the quartiles and complete as playback passes them, pause, resume, skip, clicks and errors.
 */
public class LinearAdEventReporter implements AdListener {
    public static final int EVENT_PLAY = 2001;

    public static final int EVENT_PAUSE = 2002;

    public static final int EVENT_SKIP = 20050;

    public static final int STATE_RENDER = 2009;

    /**
     * Events already sent, per creative (index and id) and event name.
     */
    public final Set<String> reported = new HashSet<>();

    /**
     * Copies the ids, url, type and extension maps into a new VastAdContent, so each event carries
     * its own object.
     */
    public static AdContent createEventInfo(CreativeResource resource) {
        VastAdContent content = new VastAdContent(resource.getId(), resource.getRequestId(), resource.getSlotId(),
            resource.getUrl(), resource.getShowId());
        content.creativeType = resource.getType();
        content.creativeExtensionMap = resource.getTypeToCreativeExtension();
        content.adExtensionMap = resource.getAdExtensionMap();
        return content;
    }

    /**
     * Keeps the urls of ImpressionUrl and ClickTracking items in order and skips items of any
     * other type. A null list gives an empty list.
     */
    public static List<String> urlsOf(List<?> items) {
        List<String> urls = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                if (item instanceof ImpressionUrl) {
                    urls.add(((ImpressionUrl) item).getUrl());
                } else if (item instanceof ClickTracking) {
                    urls.add(((ClickTracking) item).getUrl());
                }
            }
        }
        return urls;
    }

    /**
     * Sends an event the controller reports: play (2001), pause (2002) or skip (20050).
     *
     * @param event event code
     * @param creative current creative
     */
    public void reportEvent(int event, CreativeResource creative) {
        // The position is read from the global player at the moment of the call, not from the
        // creative.
        long position = VastAdPlayer.getInstance().getCurrentPosition();
        switch (event) {
            // A play from the controller is sent as resume tracking.
            case EVENT_PLAY:
                SdkFactory.getEventProcessor().onResume(creative.getTrackingEvents(), createEventInfo(creative),
                    position);
                break;
            case EVENT_PAUSE:
                SdkFactory.getEventProcessor().onPause(creative.getTrackingEvents(), createEventInfo(creative),
                    position);
                break;
            case EVENT_SKIP:
                SdkFactory.getEventProcessor().onSkip(creative.getTrackingEvents(), createEventInfo(creative),
                    position);
                break;
            // Any other code sends nothing.
            default:
                break;
        }
    }

    @Override
    public void clickDetail(CreativeResource creative) {
        SdkFactory.getEventProcessor().onClickTracking(urlsOf(creative.getClickTrackingList()),
            createEventInfo(creative));
    }

    @Override
    public void onPlayStateChanged(int playState, CreativeResource creative) {
        // Impression, creativeView and start go out together on the first render state. All three
        // share the single "impression" key, so none of them repeats.
        if (playState == STATE_RENDER && once(creative, "impression")) {
            AdContent content = createEventInfo(creative);
            SdkFactory.getEventProcessor().onImpression(urlsOf(creative.getImpressionUrlList()), content);
            SdkFactory.getEventProcessor().onCreativeView(creative.getTrackingEvents(), content);
            SdkFactory.getEventProcessor().onStart(creative.getTrackingEvents(), content);
        }
    }

    @Override
    public void onProgressTick(long remainingTotal, long position, long skipDuration, CreativeResource creative) {
        long duration = creative.getDuration();
        // A zero or negative duration leaves no threshold to compare against, so nothing is sent.
        if (duration <= 0) {
            return;
        }
        AdContent content = createEventInfo(creative);
        // The thresholds are compared with multiplication instead of division. For duration 30000:
        // position 7500 sends firstQuartile, 15000 midpoint, 22500 thirdQuartile and 30000
        // complete. The checks are independent, so a tick that jumps past several thresholds sends
        // each of them in order.
        if (position * 4 >= duration && once(creative, "firstQuartile")) {
            SdkFactory.getEventProcessor().onFirstQuartile(creative.getTrackingEvents(), content, position);
        }
        if (position * 2 >= duration && once(creative, "midpoint")) {
            SdkFactory.getEventProcessor().onMidPoint(creative.getTrackingEvents(), content, position);
        }
        if (position * 4 >= duration * 3 && once(creative, "thirdQuartile")) {
            SdkFactory.getEventProcessor().onThirdQuartile(creative.getTrackingEvents(), content, position);
        }
        if (position >= duration && once(creative, "complete")) {
            SdkFactory.getEventProcessor().onComplete(creative.getTrackingEvents(), content, position);
        }
    }

    @Override
    public void playAdError(VastErrorType errorType, CreativeResource creative) {
        // With no creative there are no error urls, so nothing is sent.
        if (creative == null) {
            return;
        }
        SdkFactory.getEventProcessor().onVastError(
            Event.createVastErrorEvent(errorType, creative.getErrorUrlList()).setAssetUri(creative.getUrl()),
            createEventInfo(creative));
    }

    /**
     * synchronized so the check and insert on the shared HashSet happen as one step. add returns
     * true only the first time it sees a key.
     */
    private synchronized boolean once(CreativeResource creative, String event) {
        // For example, index 0, id "42" and event midpoint give the key "0/42/midpoint". The set
        // never removes keys.
        return reported.add(creative.getIndex() + "/" + creative.getId() + "/" + event);
    }
}
