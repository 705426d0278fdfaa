/*
 * Callbacks from a creative player to the object that manages it. Every method has an empty
 * default, so an implementation overrides only the events it handles. onPlayerError is the only
 * callback that returns a value.
 */
package com.huawei.hms.ads.vast.player;

import android.graphics.Bitmap;

import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.TickType;

/**
 * What a creative player reports to its manager.
 *
 * @param <T> creative type
 */
public interface PlayerEventListener<T extends CreativeResource> {
    /**
     * Passes both the old and the new state so the listener can react to the transition itself,
     * not only to the state it ends in.
     */
    default void onPlayerStateChanged(LinearAdPlayer player, LinearAdPlayer.PlaybackState oldState,
        LinearAdPlayer.PlaybackState newState) {
    }

    default void onVolumeChanged(float volume) {
    }

    default void onInitialized(LinearAdPlayer player, CreativeResource resource) {
    }

    default void onPlayerReady(LinearAdPlayer player) {
    }

    default void onPlaybackStarted(Object resource) {
    }

    default void onCreativeShown(LinearAdPlayer player, CreativeResource resource) {
    }

    default void onImageLoaded(Bitmap bitmap) {
    }

    default void onBufferEnd() {
    }

    default void onFirstFrameRendered(LinearAdPlayer player, CreativeResource resource) {
    }

    default void onVideoSizeChanged(int width, int height) {
    }

    default void onTick(LinearAdPlayer player, TickType tickType, long value) {
    }

    default void onPlaybackCompleted(LinearAdPlayer player, CreativeResource resource) {
    }

    default void onRefresh(Object obj) {
    }

    /**
     * The default returns false for every error; errorType carries the VAST error, what and extra
     * two further integer codes.
     */
    default boolean onPlayerError(LinearAdPlayer player, VastErrorType errorType, int what, int extra) {
        return false;
    }
}
