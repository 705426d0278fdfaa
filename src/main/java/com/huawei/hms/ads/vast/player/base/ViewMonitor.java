/*
 * Tracks whether this ad container is actually visible on screen and turns that into exposure
 * start and end callbacks for subclasses. Layout, scroll and visibility changes from the view
 * tree, plus screen on, off and unlock broadcasts, all lead to checkExposure. checkExposure
 * combines screen state, isShown, the local visible rectangle and the visible-area percentage.
 * isExposed and exposureStartTime hold the open exposure, and onExposureEnded receives its
 * duration. Listeners and the receiver are registered in onAttachedToWindow and removed in
 * onDetachedFromWindow, which also ends any open exposure.
 */
package com.huawei.hms.ads.vast.player.base;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.ExposureListener;
import com.huawei.hms.ads.vast.player.ExposureTracker;

public abstract class ViewMonitor extends FrameLayout
        implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener,
        ExposureListener {
    public static final String TAG = ViewMonitor.class.getSimpleName();
    public ContentRecord contentRecord;
    public int showPercentage = 0;
    public boolean isExposed;
    public long exposureStartTime;
    public int exposureCount = 0;
    public int maxShowPercentage = 0;
    public ViewTreeObserver viewTreeObserver;
    public final Rect visibleRect = new Rect();
    /**
     * Starts true so exposure can be detected before any screen broadcast arrives; the receiver
     * updates it on screen on, off and unlock.
     */
    public boolean isScreenAvailable = true;
    public BroadcastReceiver screenReceiver;
    public final Context context;

    public ViewMonitor(Context context) {
        this(context, null);
    }

    public ViewMonitor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewMonitor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the outer context field only when a broadcast is received, which is after
        // registration in onAttachedToWindow, so assigning that field after this block still
        // works.
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (TextUtils.equals(Intent.ACTION_SCREEN_ON, action)
                        || TextUtils.equals(Intent.ACTION_SCREEN_OFF, action)
                        || TextUtils.equals(Intent.ACTION_USER_PRESENT, action)) {
                    // Defaults assume an interactive, unlocked screen when the system services
                    // cannot be obtained.
                    boolean isScreenInteractive = true;
                    if (ViewMonitor.this.context != null) {
                        PowerManager powerManager =
                                (PowerManager) ViewMonitor.this.context.getSystemService(Context.POWER_SERVICE);
                        if (powerManager != null) {
                            isScreenInteractive = powerManager.isInteractive();
                        }
                    }
                    HiAdLog.d(TAG, "phyimple isScreenInteractive %b", isScreenInteractive);
                    boolean isScreenLocked = false;
                    if (ViewMonitor.this.context != null) {
                        KeyguardManager keyguardManager =
                                (KeyguardManager) ViewMonitor.this.context.getSystemService(Context.KEYGUARD_SERVICE);
                        if (keyguardManager != null) {
                            isScreenLocked = keyguardManager.inKeyguardRestrictedInputMode();
                        }
                    }
                    HiAdLog.d(TAG, "phyimple isScreenLocked %b", isScreenLocked);
                    // Exposure is allowed only when the screen is interactive and the keyguard is
                    // not restricting input, so a screen-off broadcast ends an open exposure
                    // through checkExposure.
                    isScreenAvailable = isScreenInteractive && !isScreenLocked;
                    ViewMonitor.this.checkExposure();
                }
            }
        };
        this.context = context;
    }

    /**
     * Divides the area of the rectangle filled by getLocalVisibleRect by the view's full area in
     * integer math. For example, a 200x100 view with a 200x50 visible rectangle gives 10000 * 100
     * / 20000 = 50. A zero-sized view returns 0 without reporting. It also raises
     * maxShowPercentage to the highest value seen during the current exposure.
     */
    private int getShowAreaPercentage() {
        int width = getWidth();
        int height = getHeight();
        int totalArea = width * height;
        if (totalArea > 0) {
            int intersectionArea = visibleRect.width() * visibleRect.height();
            int showPercent = intersectionArea * 100 / totalArea;
            if (showPercent > maxShowPercentage) {
                maxShowPercentage = showPercent;
            }
            reportShowPercentage(showPercent);
            return showPercent;
        }
        return 0;
    }

    /**
     * Hook called with every computed percentage; the base version only logs it, and subclasses
     * can override it to react.
     */
    public void reportShowPercentage(int percent) {
        HiAdLog.d(TAG, "phyimple percentage %d", percent);
    }

    @Override
    public void checkExposure() {
        // Short-circuits, so getLocalVisibleRect only refreshes visibleRect when the screen is
        // usable and the view and all its ancestors are shown.
        boolean isVisibleToUser = isScreenAvailable && isShown() && getLocalVisibleRect(visibleRect);
        // Any nonzero visible area counts as exposure here.
        boolean isIntersectionPercentEnough = isVisibleToUser && getShowAreaPercentage() > 0;
        if (isIntersectionPercentEnough) {
            // Repeated checks while already exposed do nothing, so onExposureStarted fires once
            // per visible stretch.
            if (!isExposed) {
                isExposed = true;
                // The uptime clock, which pauses in deep sleep, measures the exposure duration.
                exposureStartTime = SystemClock.uptimeMillis();
                onExposureStarted();
            }
        } else {
            stopExposure();
        }
    }

    public ExposureTracker createExposureTracker() {
        return new ExposureTracker(getContext(), contentRecord);
    }

    /**
     * Returns early unless an exposure is open, so repeated calls from detach, broadcasts and
     * checks end an exposure only once.
     */
    public void stopExposure() {
        if (!isExposed) {
            return;
        }
        isExposed = false;
        onExposureEnded(SystemClock.uptimeMillis() - exposureStartTime);
        // Reset after the callback so subclasses can still read the peak percentage inside
        // onExposureEnded.
        maxShowPercentage = 0;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        HiAdLog.d(TAG, "phyimple onAttachedToWindow");
        viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(this);
            viewTreeObserver.addOnScrollChangedListener(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registers on every attach, and detach unregisters, so attach and detach must stay
        // paired.
        context.registerReceiver(screenReceiver, filter);
        checkExposure();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HiAdLog.d(TAG, "phyimple onDetachedFromWindow");
        // Ends an open exposure before the listeners are removed, since no further events will
        // arrive to end it.
        stopExposure();
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
            viewTreeObserver.removeOnScrollChangedListener(this);
        }
        setOnSystemUiVisibilityChangeListener(null);
        if (screenReceiver != null) {
            try {
                context.unregisterReceiver(screenReceiver);
            } catch (IllegalArgumentException exp) {
                HiAdLog.e(TAG, "ACTION_SCREEN unregisterReceiver");
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        HiAdLog.d(TAG, "phyimple onGlobalLayout");
        checkExposure();
        // Removes itself after the first layout pass, so later layout changes reach checkExposure
        // only through scroll, visibility or screen events.
        ViewTreeObserver vto = getViewTreeObserver();
        if (vto != null && vto.isAlive()) {
            vto.removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onScrollChanged() {
        HiAdLog.d(TAG, "phyimple onScrollChanged");
        checkExposure();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        HiAdLog.d(TAG, "phyimple visibility %s", visibility);
        checkExposure();
    }

    public abstract void onExposureEnded(long duration);

    public abstract void onExposureStarted();
}
