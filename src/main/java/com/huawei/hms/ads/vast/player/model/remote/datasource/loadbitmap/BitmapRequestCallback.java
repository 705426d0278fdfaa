package com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap;

import android.graphics.Bitmap;

/**
 * Told the result of a bitmap load: the bitmap, or 4001 (not fetched) or 4002 (not an image).
 */
public interface BitmapRequestCallback {
    void onBitmapLoaded(Bitmap bitmap);

    /**
     * The failure path: errorCode is one of the two codes named above.
     */
    void onLoadFailed(int errorCode);
}
