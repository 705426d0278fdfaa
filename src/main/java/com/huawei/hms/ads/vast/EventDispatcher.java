package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.domain.event.AdContent;
import com.huawei.hms.ads.vast.domain.event.Event;

/**
 * Sends tracking and error events. The dispatcher registered with the event processors
 * (BaseVastEventProcessor.registerDispatcher) is also the listener the parser reports to.
 */
public abstract class EventDispatcher {
    private static volatile EventDispatcher sListener;

    /**
     * The registered dispatcher, null before SDK init.
     */
    public static EventDispatcher getListener() {
        return sListener;
    }

    static void register(EventDispatcher dispatcher) {
        sListener = dispatcher;
    }

    public abstract void dispatch(Event event, AdContent adContent);

    /**
     * An event outside any shown ad (a VAST error of the parser).
     */
    public void onEvent(Event event) {
        dispatch(event, null);
    }
}
