/*
 * Contract for a view that renders video: it takes the video's size, scale type and rotation,
 * exposes its Android View and its Surface, and releases them.
 */
package com.huawei.hms.ads.vast.player;

import android.view.Surface;
import android.view.View;

/**
 * A view that shows a video.
 */
public interface VideoView {
    void setVideoSize(int videoWidth, int videoHeight, float aspectRatio);

    void setScaleType(int scaleType);

    void setVideoRotation(int degree);

    View getView();

    Surface getSurface();

    void release();
}
