package com.huawei.hms.ads.vast;

/**
 * How the events of an ad type are kept: its ad type, cache size and expiry.
 */
public interface EventStrategy {
    int getAdType();

    int getMaxCacheSize();

    void clearExpiredEvents();

    void deleteEventsBefore(long deadline);
}
