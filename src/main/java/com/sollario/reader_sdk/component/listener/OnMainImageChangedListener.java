/*
 * Single-method callback receiving an image id and an isOnLine flag.
 */
package com.sollario.reader_sdk.component.listener;

public interface OnMainImageChangedListener {
    void onMainImageChanged(final int imageId, final boolean isOnLine);
}
