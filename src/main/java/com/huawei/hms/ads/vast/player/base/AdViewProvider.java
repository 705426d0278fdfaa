package com.huawei.hms.ads.vast.player.base;

import android.view.Surface;
import android.view.View;

/**
 * The surfaces a creative player draws on: an image view for image creatives, a surface for videos.
 */
public interface AdViewProvider {
    View provideImgSurface();

    Surface provideMediaSurface();
}
