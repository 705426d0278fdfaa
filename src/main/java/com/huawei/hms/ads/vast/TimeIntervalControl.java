package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Time interval control utility class.
 */
public abstract class TimeIntervalControl {
    public static final String TAG = "TimeIntervalControl";

    /**
     * Shared by every caller in the process, so tags must be unique across features. The
     * concurrent map allows access from several threads.
     */
    public static final Map<String, Long> lastAccessTimes = new ConcurrentHashMap<>();

    public static final int DEFAULT_INTERVAL_MS = 60 * 1000;

    /**
     * Checks if the interval for the given tag has expired, using the default
     * interval of 60 seconds.
     *
     * @param tag identifier for the interval check
     * @return true if the interval has expired, false otherwise
     */
    public static boolean isExpired(String tag) {
        return isExpired(tag, DEFAULT_INTERVAL_MS);
    }

    /**
     * Checks if the interval for the given tag has expired.
     *
     * @param tag        identifier for the interval check
     * @param intervalMs interval in milliseconds
     * @return true if the interval has expired, false otherwise
     */
    public static boolean isExpired(String tag, int intervalMs) {
        // A null tag always counts as expired and is never recorded.
        if (tag == null) {
            return true;
        }
        boolean expired = true;

        Long lastTime = lastAccessTimes.get(tag);
        long currentTime = System.currentTimeMillis();
        if (lastTime != null) {
            // The comparison is strict. With 60000 ms, a call exactly 60000 ms later is not
            // expired, and one at 60001 ms is.
            expired = currentTime - lastTime > intervalMs;

            // A call that is not expired leaves the stored time alone, so the window runs from the
            // last expired call. For example: t=0 true, t=30s false, t=61s true.
            if (!expired) {
                if (HiAdLog.isDebugEnable()) {
                    HiAdLog.d(TAG, "tag: %s isExpired %s", tag, expired);
                }

                return expired;
            }
        }

        // This is reached on the first call for a tag (which returns true) and on every expiry,
        // and the current time is recorded in both cases.
        if (HiAdLog.isDebugEnable()) {
            HiAdLog.d(TAG, "tag: %s isExpired %s", tag, expired);
        }
        // update time
        lastAccessTimes.put(tag, currentTime);
        return expired;
    }
}
