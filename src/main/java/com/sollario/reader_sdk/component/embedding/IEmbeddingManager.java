/*
 * Creates views that embed a media object's video inline, as a lightbox or through Brightcove,
 * releases the embeds of a list of media objects, holds the reader container ViewGroup and pauses
 * embeds in onPause.
 */
package com.sollario.reader_sdk.component.embedding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sollario.reader_sdk.component.object.content.MediaObject;

import java.util.ArrayList;

public interface IEmbeddingManager {
    View getVideoPlayerEmbed(Context context, MediaObject mediaObject);

    View getLightboxVideoPlayerEmbed(Context context, MediaObject mediaObject);

    View getBrightcoveEmbed(Context context, MediaObject mediaObject);

    void clearEmbedsForList(ArrayList<MediaObject> mediaObjects);

    ViewGroup getReaderContainer();

    void setReaderContainer(ViewGroup readerContainer);

    void onPause();
}
