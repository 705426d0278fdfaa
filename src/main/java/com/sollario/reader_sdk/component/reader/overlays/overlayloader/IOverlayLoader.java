/*
 * Declares an overlay loader that takes media object lists in bulk or at an index, renders a whole
 * page or a single object, follows pause, resume and destroy, and can be cancelled.
 */
package com.sollario.reader_sdk.component.reader.overlays.overlayloader;

import com.sollario.reader_sdk.component.object.content.MediaObject;

import java.util.List;

public interface IOverlayLoader {
    void load(final int viewCount, List<MediaObject> mediaObjects);
    void add(int index, List<MediaObject> mediaObjects);
    void renderPage(int pageNum);
    void renderObject(final MediaObject mediaObject);

    void onPause();
    void onResume();
    void onDestroy();

    void disableOnDestroy(boolean mDisableOnDestroy);

    void cancel();
}
