/*
 * Keeps tracking event records in one process-wide list behind a lazily created single instance.
 * Every method is synchronized on that instance, so saves, deletes, batch locking and pruning
 * never interleave. lockBatch stamps the current time on each record it returns, so a later call
 * whose unlockedBefore is earlier than that stamp skips those records.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;

import com.huawei.hms.ads.vast.openalliance.ad.db.bean.VastEventRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The tracking events not yet delivered, kept for retry (in memory, for the life of the process).
 */
public class EventDataStore {
    /**
     * Volatile so a thread that sees a non-null value in the unlocked first check also sees the
     * fully built store.
     */
    private static volatile EventDataStore sInstance;

    private final List<VastEventRecord> mRecords = new ArrayList<>();

    public static EventDataStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (EventDataStore.class) {
                // The second check inside the lock makes two threads racing past the first check
                // create only one store.
                if (sInstance == null) {
                    sInstance = new EventDataStore();
                }
            }
        }
        return sInstance;
    }

    public synchronized void save(VastEventRecord record) {
        mRecords.add(record);
    }

    public synchronized void delete(VastEventRecord record) {
        // List.remove matches by equals and drops only the first match.
        mRecords.remove(record);
    }

    /**
     * Up to {@code size} stored events not locked since {@code unlockedBefore}, oldest first; they are locked now.
     */
    public synchronized List<VastEventRecord> lockBatch(int size, long unlockedBefore) {
        List<VastEventRecord> batch = new ArrayList<>();
        for (VastEventRecord record : mRecords) {
            // A size of zero or less returns an empty batch at once.
            if (batch.size() >= size) {
                break;
            }
            // The bound is inclusive: lockTime 1000 with unlockedBefore 1000 is taken and
            // relocked.
            if (record.getLockTime() <= unlockedBefore) {
                record.setLockTime(System.currentTimeMillis());
                batch.add(record);
            }
        }
        return batch;
    }

    public synchronized int size() {
        return mRecords.size();
    }

    public synchronized void deleteEventsBefore(long time) {
        Iterator<VastEventRecord> iterator = mRecords.iterator();
        while (iterator.hasNext()) {
            // Strictly earlier only; a record whose time equals the cutoff is kept.
            if (iterator.next().time < time) {
                iterator.remove();
            }
        }
    }
}
