package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.openalliance.ad.constant.EventType;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.EventRecord;

/**
 * Drops repeated events of one show, by the ad's duplicate-filter strategy.
 * Strategies: 0 no filtering; 1 once per show and screen (activity); 2 (default) once per show.
 */
public interface EventFilter {
    int STRATEGY_NONE = 0;

    int STRATEGY_PER_ACTIVITY = 1;

    int STRATEGY_PER_SHOW = 2;

    /**
     * Runs {@code action} unless the same VAST event of this show was already sent.
     */
    void filter(String eventName, int strategy, String activityName, ContentRecord record, Runnable action);

    /**
     * Reports a PPS impression event record unless the same event of this show was already reported.
     */
    void filter(EventType eventType, EventRecord eventRecord, int strategy, AssetInfo assetInfo,
        ContentRecord contentRecord);
}
