/*
 * Drops repeated events for the same show. Both filter variants call isFirst, which builds a key
 * from the event name and the request, show and content ids and adds it to a process-wide
 * synchronized set. Only the first add of a key lets the event through. The second variant also
 * folds the asset id into the name and, when the event is first, caches it with the reporter for
 * its type.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.openalliance.ad.constant.EventType;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.EventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The filter of repeated events: remembers, for the life of the process, the keys of the events sent.
 */
public class DefaultEventFilter implements EventFilter {
    public static final String TAG = "DefaultEventFilter";

    private static final Set<String> SENT = Collections.synchronizedSet(new HashSet<String>());

    @Override
    public void filter(String eventName, int strategy, String activityName, ContentRecord record, Runnable action) {
        if (isFirst(eventName, strategy, activityName, record)) {
            action.run();
        } else {
            HiAdLog.i(TAG, "event %s already sent for this show, dropped", eventName);
        }
    }

    @Override
    public void filter(EventType eventType, EventRecord eventRecord, int strategy, AssetInfo assetInfo,
        ContentRecord contentRecord) {
        String name = eventType.value() + (assetInfo == null ? "" : "_" + assetInfo.getAssetId());
        if (isFirst(name, strategy, null, contentRecord)) {
            EventReporterFactory.getReporter(SdkFactory.getAppContext(), eventType)
                .addEventToCache(eventType.value(), eventRecord, contentRecord);
        }
    }

    private boolean isFirst(String eventName, int strategy, String activityName, ContentRecord record) {
        // With STRATEGY_NONE or no record, nothing is remembered and every event passes.
        if (strategy == STRATEGY_NONE || record == null) {
            return true;
        }
        // For a "click" on request r1, show s1 and content c1, the key is click|r1|s1|c1. Under
        // per-activity strategy, |MainActivity is appended, so the same click from another
        // activity passes again.
        String key = eventName + "|" + record.getRequestId() + "|" + record.getShowId() + "|" + record.getContentId();
        if (strategy == STRATEGY_PER_ACTIVITY) {
            key = key + "|" + activityName;
        }
        return SENT.add(key);
    }
}
