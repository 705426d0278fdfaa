/*
 * Debounces clicks. onClick passes a click on to onSingleClick only when no click was accepted in
 * the last 500 ms of elapsed realtime.
 */
package com.huawei.hms.ads.vast.player;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second click within half a second.
 */
public abstract class SingleClickListener implements View.OnClickListener {
    public static final long MIN_INTERVAL_MILLIS = 500L;

    public long lastClickTime = -1L;

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // The -1 start lets the first click through. Dropped clicks don't move lastClickTime, so
        // the window counts from the last accepted click.
        if (lastClickTime >= 0 && now - lastClickTime < MIN_INTERVAL_MILLIS) {
            return;
        }
        lastClickTime = now;
        onSingleClick(view);
    }

    public abstract void onSingleClick(View view);
}
