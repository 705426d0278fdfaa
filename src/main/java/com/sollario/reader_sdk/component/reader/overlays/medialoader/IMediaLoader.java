/*
 * Declares how reader media objects are turned into behaviour: loading a page's overlay list
 * through a listener callback, routing one media object by its type to a specialised loader,
 * deriving an article id, and a fallback for media that cannot be classified. The generic
 * collection parameter accepts any PageCollection subtype.
 */
package com.sollario.reader_sdk.component.reader.overlays.medialoader;

import android.app.Activity;

import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderPage;

import java.util.List;

public interface IMediaLoader {

    void handleUnknown(MediaObject mediaObject);
    /**
     * Results come back only through the listener's deliverContent or failed callbacks, since the
     * method itself returns nothing.
     */
    void loadOverlays(final ReaderPage page, final IContentManager.IContentListListener<List<MediaObject>> contentListListener);
    <T extends PageCollection> void loadMediaObject(final Activity activity, final MediaObject mediaObject, T collection, long editionPublishDate);
    <T extends PageCollection> void loadLinkMediaObject(final  Activity activity, MediaObject mediaObject, T collection);
    <T extends PageCollection> void loadArticleMediaObject(final  Activity activity, MediaObject mediaObject, T collection);
    String getArticleIdFromMediaObject(MediaObject mediaObject);
    <T extends PageCollection> void loadOVideoMediaObject(final Activity activity, MediaObject mediaObject, T collection);
    <T extends PageCollection> void loadGalleryMediaObject(final  Activity activity, MediaObject mediaObject, T collection);
    <T extends PageCollection> void loadVideoMediaObject(final  Activity activity, MediaObject mediaObject, T collection);
}
