package com.huawei.hms.ads.vast;

import android.content.Context;

/**
 * Base of the event strategies of VAST ads (ad type 60) over the SDK's event store.
 */
public abstract class BaseEventStrategy implements EventStrategy {
    public static final int AD_TYPE_VAST = 60;

    public final Context context;

    public final EventDataStore eventDataStore;

    public BaseEventStrategy(Context context, EventDataStore eventDataStore) {
        this.context = context;
        this.eventDataStore = eventDataStore;
    }

    @Override
    public int getAdType() {
        return AD_TYPE_VAST;
    }

    @Override
    public void deleteEventsBefore(long deadline) {
    }
}
