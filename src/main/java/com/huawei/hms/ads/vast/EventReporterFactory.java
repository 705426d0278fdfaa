/*
 * Hands out one EventReporter per event type from a static enum map, creating it on first request
 * and naming it by the type's value. The method is synchronized on the class, so concurrent first
 * calls for one type share a single reporter.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;

import com.huawei.hms.ads.vast.openalliance.ad.constant.EventType;

import java.util.EnumMap;
import java.util.Map;

/**
 * One PPS event reporter per event type, for the life of the process.
 */
public class EventReporterFactory {
    private static final Map<EventType, EventReporter> REPORTERS = new EnumMap<>(EventType.class);

    public static synchronized EventReporter getReporter(Context context, EventType eventType) {
        EventReporter reporter = REPORTERS.get(eventType);
        if (reporter == null) {
            reporter = new EventReporter(eventType.value());
            REPORTERS.put(eventType, reporter);
        }
        return reporter;
    }
}
