/*
 * Caps cached events at 60 and purges expired ones. clearExpiredEvents reads a validity window
 * from SpHandler and passes it to deleteEventsBefore, which runs the base deletion and then
 * removes from EventDataStore every event older than the current time minus that window. A
 * volatile processing flag makes calls that arrive during a purge return without work.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;

import com.huawei.hms.ads.vast.openalliance.ad.handlers.SpHandler;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

public class VastEventStrategy extends BaseEventStrategy {
    public static final String TAG = "VastEventStrategy";

    public static VastEventStrategy instance;

    public volatile boolean processing = false;

    public VastEventStrategy(Context context, EventDataStore eventDataStore) {
        super(context, eventDataStore);
    }

    public static VastEventStrategy getInstance(Context context) {
        if (instance == null) {
            instance = new VastEventStrategy(context, EventDataStore.getInstance(context));
        }

        return instance;
    }

    @Override
    public int getMaxCacheSize() {
        return 60;
    }

    @Override
    public void clearExpiredEvents() {
        // Returns at once while a purge is running; the finally block resets the flag so a failed
        // purge does not block later ones.
        if (processing)
            return;

        try {
            processing = true;
            SpHandler spHandler = SpHandler.getInstance(context);
            // Used below as an age, subtracted from the current time, not as a point in time.
            long deadline = spHandler.getValidityOfNativeEvent();
            deleteEventsBefore(deadline);
        } finally {
            processing = false;
        }
    }

    @Override
    public void deleteEventsBefore(long deadline) {
        super.deleteEventsBefore(deadline);
        // Example: now 100,000,000 ms and window 86,400,000 ms give a cutoff of 13,600,000; events
        // stamped before it are deleted.
        long expireTime = RequestIdGenerator.currentTimeMillis() - deadline;
        HiAdLog.d(TAG, "delete expired vast events from cache which before timestamp: %s", expireTime);
        eventDataStore.deleteEventsBefore(expireTime);
    }
}
