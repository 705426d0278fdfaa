package com.huawei.hms.ads.vast.player;

import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.hms.ads.vast.player.model.LinearCreative;

/**
 * The view a linear ad plays in: a video surface, an image view, and the container the controller sits in.
 * {@link #isSurfaceReady()} tells whether it is shown full screen; {@link #refresh()} enters full screen and
 * {@link #resetView()} leaves it.
 */
public interface CompanionView {
    View getView();

    ViewGroup getPlayerContainer();

    Surface getSurface();

    ImageView getImageView();

    boolean isSurfaceReady();

    void setCreative(LinearCreative creative);

    void onFirstFrameRendered();

    void setScaleType(int scaleType);

    void setVideoSize(int width, int height, float ratio);

    void updateProgress(long progress);

    void refreshProgress(int reason, long progress);

    void refresh();

    void resetView();
}
