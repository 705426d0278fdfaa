/*
 * Wraps the platform orientation listener and forwards readings to an optional callback at most
 * once per 100 ms, dropping the events in between. lastEventTime starts at 0, so the first event
 * always passes.
 */
package com.huawei.hms.ads.vast.player;

import android.content.Context;
import android.view.OrientationEventListener;

public class ThrottledOrientationListener extends OrientationEventListener {
    
    public long lastEventTime;
    
    public OrientationChangeListener orientationListener;

    public ThrottledOrientationListener(Context context) {
        super(context);
    }

    // Events arriving within 100 ms of the last delivered one are dropped
    @Override
    public void onOrientationChanged(int orientation) {
        long now = System.currentTimeMillis();
        // Example: a delivery at 1000 ms, then an event at 1050 ms is dropped and one at 1100 ms
        // is delivered; the timestamp advances even with no callback set.
        if (now - this.lastEventTime < 100L) {
        } else {
            if (this.orientationListener != null) {
                this.orientationListener.onOrientationChanged(orientation);
            }

            this.lastEventTime = now;
        }
    }

    public void setOnOrientationChangeListener(OrientationChangeListener listener) {
        this.orientationListener = listener;
    }

    public interface OrientationChangeListener {
        void onOrientationChanged(int orientation);
    }
}
