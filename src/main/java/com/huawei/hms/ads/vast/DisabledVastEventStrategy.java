/*
 * A do-nothing event strategy: it reports a maximum cache size of -1 and ignores every request to
 * clear expired events.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;

public class DisabledVastEventStrategy extends BaseEventStrategy {

    public static DisabledVastEventStrategy instance;

    public DisabledVastEventStrategy(Context context, EventDataStore eventDataStore) {
        super(context, eventDataStore);
    }

    /**
     * Creates one shared instance on the first call; later calls return it and ignore their
     * context argument.
     */
    public static EventStrategy getInstance(Context context) {
        if (instance == null) {
            instance = new DisabledVastEventStrategy(context, EventDataStore.getInstance(context));
        }
        return instance;
    }

    @Override
    public int getMaxCacheSize() {
        // -1 takes the place of the positive cap that VastEventStrategy returns.
        return -1;
    }

    @Override
    public void clearExpiredEvents() {
        // disabled
    }
}
