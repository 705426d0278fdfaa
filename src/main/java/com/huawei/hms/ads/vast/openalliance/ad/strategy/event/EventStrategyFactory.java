package com.huawei.hms.ads.vast.openalliance.ad.strategy.event;

import android.content.Context;

import com.huawei.hms.ads.vast.BaseEventStrategy;
import com.huawei.hms.ads.vast.DisabledVastEventStrategy;
import com.huawei.hms.ads.vast.EventStrategy;
import com.huawei.hms.ads.vast.VastEventStrategy;

/**
 * The event strategy of an ad type: VAST ads (60) keep their undelivered events, other types keep none.
 */
public class EventStrategyFactory {
    public static EventStrategy createEventStrategy(Context context, int adType) {
        if (adType == BaseEventStrategy.AD_TYPE_VAST) {
            return VastEventStrategy.getInstance(context);
        }
        return DisabledVastEventStrategy.getInstance(context);
    }
}
