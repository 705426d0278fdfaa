/*
 * Keeps one SimpleMediaPlayer per MediaObject in mEmbeds, which getPlayer fills and
 * clearEmbedsForList and onPause walk, each under a lock on the map. getPlayer gets the media file
 * URL from the reader manager's endpoint manager, so media without a file name gets no player.
 * Making a player for an object that already has one destroys the old one. getPlayer and
 * clearEmbedsForList report failures through ReaderManager.reportError instead of throwing, and
 * getPlayer then returns null.
 */
package com.sollario.reader_sdk.component.embedding;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.widget.video.SimpleMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Embeds the page overlays' videos: a SimpleMediaPlayer per VIDEO media object, playing its media file (inline on
 * the page, or as a lightbox over the reader container). Brightcove is not part of this app, so there is no
 * Brightcove embed (the overlay loader then draws its link or thumbnail).
 */
public class PSEmbeddingManager extends BaseManager implements IEmbeddingManager {

    private static final String TAG = "PS_PSEmbeddingManager";

    /**
     * Lookups rely on MediaObject's equals and hashCode, so media objects that are equal under
     * those share one entry; every access locks this map.
     */
    protected final Map<MediaObject, SimpleMediaPlayer> mEmbeds = new HashMap<>();
    /**
     * Only stored for getReaderContainer; nothing in this class reads it.
     */
    protected ViewGroup mReaderContainer;

    public PSEmbeddingManager(final IReaderManager readerManager) {
        super(readerManager);
    }

    @Override
    public View getVideoPlayerEmbed(final Context context, final MediaObject mediaObject) {
        return getPlayer(context, mediaObject, false);
    }

    @Override
    public View getLightboxVideoPlayerEmbed(final Context context, final MediaObject mediaObject) {
        return getPlayer(context, mediaObject, true);
    }

    @Override
    public View getBrightcoveEmbed(final Context context, final MediaObject mediaObject) {
        // Returns null for every media object.
        return null;
    }

    /**
     * A lightbox player gets lightbox-only mode and always starts playing, while an inline player
     * starts only when the media object is set to autoplay.
     */
    protected SimpleMediaPlayer getPlayer(final Context context, final MediaObject mediaObject, final boolean lightbox) {
        try {
            if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) { // overlays render off the UI thread; a player (a view) is made on it
                // The call repeats itself on the main thread through a FutureTask, and the calling
                // thread blocks in get() until that finishes. The main thread skips this branch,
                // so it never waits on itself; the inner call reports its own errors and returns
                // null, and an interruption here lands in the outer catch.
                java.util.concurrent.FutureTask<SimpleMediaPlayer> onUiThread = new java.util.concurrent.FutureTask<>(() -> getPlayer(context, mediaObject, lightbox));
                new android.os.Handler(android.os.Looper.getMainLooper()).post(onUiThread);
                return onUiThread.get();
            }
            // A positive last-modified time becomes lm, so a changed file gets a new URL.
            Uri file = mReaderManager.getEndpointManager().getMediaFileEndpoint(mediaObject, mediaObject.getLastModified());
            if (file == null) return null;
            SimpleMediaPlayer player = new SimpleMediaPlayer(context);
            player.setLightboxOnlyMode(lightbox);
            player.loadFile(file.toString(), lightbox || mediaObject.isAutoplay());
            synchronized (mEmbeds) {
                // put returns the player already stored for an equal key, and destroying it keeps
                // only the new player for that media object.
                SimpleMediaPlayer old = mEmbeds.put(mediaObject, player);
                if (old != null) old.onDestroy();
            }
            return player;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            return null;
        }
    }

    /** Releases the players of the given media objects, or of all when the list is null. */
    @Override
    public void clearEmbedsForList(final ArrayList<MediaObject> mediaObjects) {
        // A null list clears every entry; otherwise only entries whose key the list contains by
        // equals are cleared.
        try {
            synchronized (mEmbeds) {
                for (Iterator<Map.Entry<MediaObject, SimpleMediaPlayer>> it = mEmbeds.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<MediaObject, SimpleMediaPlayer> embed = it.next();
                    if (mediaObjects == null || mediaObjects.contains(embed.getKey())) {
                        embed.getValue().onDestroy();
                        // Removes through the iterator, because removing from the map directly
                        // during the loop would throw ConcurrentModificationException.
                        it.remove();
                    }
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public ViewGroup getReaderContainer() {
        return mReaderContainer;
    }

    @Override
    public void setReaderContainer(final ViewGroup readerContainer) {
        mReaderContainer = readerContainer;
    }

    @Override
    public void onPause() {
        synchronized (mEmbeds) {
            // Pauses every player but keeps it in the map; only clearEmbedsForList destroys
            // players. Unlike the other methods, this loop catches nothing.
            for (SimpleMediaPlayer player : mEmbeds.values()) player.onPause();
        }
    }
}
