package com.huawei.hms.ads.vast.player.ui.view.nonlinear;

import android.content.Context;
import android.os.SystemClock;
import android.widget.ImageView;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.base.ViewMonitor;
import com.huawei.hms.ads.vast.player.model.NonLinearCreative;

/**
 * The view of a non-linear ad: its image over the content, counting how often and how long it was shown and clicked.
 */
public class NonLinearViewImpl extends ViewMonitor {
    private static final String TAG = "NonLinearView";

    public final ImageView imageView;

    public NonLinearCreative creative;

    public int showCount;

    public int clickCount;

    public long showStartTime;

    public long progress;

    public long lastClickPosition;

    public NonLinearViewImpl(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void onShowStart() {
        showCount++;
        showStartTime = SystemClock.uptimeMillis();
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void updateProgress(long progress) {
        this.progress = progress;
    }

    /**
     * reportClick
     *
     * @param position how long the creative had been shown when clicked, in ms
     */
    public void reportClick(long position) {
        clickCount++;
        lastClickPosition = position;
        HiAdLog.i(TAG, "non-linear ad clicked after %d ms", position);
    }

    @Override
    public void onExposureStarted() {
        HiAdLog.d(TAG, "exposure started");
    }

    @Override
    public void onExposureEnded(long duration) {
        HiAdLog.d(TAG, "exposure ended after %d ms", duration);
    }
}
