/*
 * Declares one callback per VAST tracking event, each given the AdContent of the ad shown. Events
 * defined as Tracking elements receive the creative's whole tracking map, which holds lists of
 * Tracking keyed by string. Click, impression and icon events instead receive a flat list of URLs.
 * Linear playback events also carry a playingPosition.
 */
package com.huawei.hms.ads.vast.application;

import com.huawei.hms.ads.vast.domain.advertisement.Tracking;
import com.huawei.hms.ads.vast.domain.event.AdContent;
import com.huawei.hms.ads.vast.domain.event.Event;

import java.util.List;
import java.util.Map;

/**
 * Reports the VAST tracking events of an ad to the URLs its document names.
 */
public interface VastEventProcessor {
    void onAcceptInvitation(Map<String, List<Tracking>> trackingMap, AdContent adContent);

    void onAcceptInvitationLinear(Map<String, List<Tracking>> trackingMap, AdContent adContent);

    void onClickTracking(List<String> urls, AdContent adContent);

    void onClose(Map<String, List<Tracking>> trackingMap, AdContent adContent);

    /**
     * Linear close differs from onClose by also receiving the player position at the moment of
     * closing.
     */
    void onCloseLinear(Map<String, List<Tracking>> trackingMap, AdContent adContent, long playingPosition);

    void onCollapse(Map<String, List<Tracking>> trackingMap, AdContent adContent);

    void onCompanionClickTracking(List<String> urls, AdContent adContent);

    /**
     * Completion, the three quartiles and progress each carry the playback position reached when
     * the event fires.
     */
    void onComplete(Map<String, List<Tracking>> trackingMap, AdContent adContent, long playingPosition);

    void onCreativeView(Map<String, List<Tracking>> trackingMap, AdContent adContent);

    void onExitFullscreen(Map<String, List<Tracking>> trackingMap, AdContent adContent);

    void onExpand(Map<String, List<Tracking>> trackingMap, AdContent adContent);

    void onFirstQuartile(Map<String, List<Tracking>> trackingMap, AdContent adContent, long playingPosition);

    void onFullscreen(Map<String, List<Tracking>> trackingMap, AdContent adContent);

    void onIconClickTracking(List<String> urls, AdContent adContent);

    void onIconViewTracking(List<String> urls, AdContent adContent);

    /**
     * Impressions come as plain URLs rather than a tracking map, like the click and icon
     * callbacks.
     */
    void onImpression(List<String> urls, AdContent adContent);

    void onMidPoint(Map<String, List<Tracking>> trackingMap, AdContent adContent, long playingPosition);

    void onMute(Map<String, List<Tracking>> trackingMap, AdContent adContent, long playingPosition);

    void onNonLinearClickTracking(List<String> urls, AdContent adContent);

    void onPause(Map<String, List<Tracking>> trackingMap, AdContent adContent, long playingPosition);

    void onProgress(Map<String, List<Tracking>> trackingMap, AdContent adContent, long playingPosition);

    void onResume(Map<String, List<Tracking>> trackingMap, AdContent adContent, long playingPosition);

    /**
     * Rewind is the only callback with two times: a startTime besides playingPosition.
     */
    void onRewind(Map<String, List<Tracking>> trackingMap, AdContent adContent, long startTime, long playingPosition);

    void onSkip(Map<String, List<Tracking>> trackingMap, AdContent adContent, long playingPosition);

    void onStart(Map<String, List<Tracking>> trackingMap, AdContent adContent);

    void onThirdQuartile(Map<String, List<Tracking>> trackingMap, AdContent adContent, long playingPosition);

    void onUnMute(Map<String, List<Tracking>> trackingMap, AdContent adContent, long playingPosition);

    /**
     * Errors take an Event in place of a tracking map or URL list, unlike every other callback
     * here.
     */
    void onVastError(Event event, AdContent adContent);
}
