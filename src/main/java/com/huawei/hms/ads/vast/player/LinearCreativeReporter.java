/*
 * Logs a warning and sends a VAST error event for a linear creative that can't be played, whether
 * because of its media type or its delivery. Both cases use LINEAR_NOT_FOUND. report builds the
 * event from the creative's error urls and asset url and is shared with the non-linear reporter.
 */
package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.domain.event.Event;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.model.CreativeResource;

/**
 * Reports linear creatives the player can't play to the ad's error urls.
 */
public final class LinearCreativeReporter {
    private static final String TAG = "LinearCreativeReporter";

    private LinearCreativeReporter() {
    }

    public static void reportUnsupportedType(CreativeResource creative) {
        HiAdLog.w(TAG, "unsupported media type %s", creative.getType());
        report(creative, VastErrorType.LINEAR_NOT_FOUND);
    }

    public static void reportUnsupportedDelivery(CreativeResource creative) {
        HiAdLog.w(TAG, "unsupported delivery %s", creative.getDelivery());
        report(creative, VastErrorType.LINEAR_NOT_FOUND);
    }

    /**
     * Package-private so the non-linear reporter can pass its own error type. creative must be
     * non-null, since it is read without a check.
     */
    static void report(CreativeResource creative, VastErrorType type) {
        SdkFactory.getEventProcessor().onVastError(
            Event.createVastErrorEvent(type, creative.getErrorUrlList()).setAssetUri(creative.getUrl()),
            LinearAdEventReporter.createEventInfo(creative));
    }
}
