package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.player.base.AdViewProvider;
import com.huawei.hms.ads.vast.player.model.CreativeResource;

/**
 * A player of one creative (a video or an image) of an ad.
 */
public interface LinearAdPlayer {
    /**
     * Playback states, in the order of the media player's life cycle.
     */
    enum PlaybackState {
        IDLE, INITIALIZED, BUFFERING, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED, ERROR, END
    }

    CreativeResource getResource();

    long getCurrentPosition();

    boolean isPrepared();

    boolean isPaused();

    boolean isStarted();

    boolean isPlaying();

    boolean isIdle();

    boolean isMuted();

    void pause();

    void resume();

    void stop();

    void release();

    void setVolume(float leftVolume, float rightVolume);

    void setAdViewProvider(AdViewProvider provider);

    /**
     * Loads the creative ahead of playback, giving up after the timeout (the image player's form).
     *
     * @param timeoutMillis timeout
     */
    void onProgressUpdate(int timeoutMillis);

    default CreativeResource getCreative() {
        return getResource();
    }

    default long getCurrentTime() {
        return getCurrentPosition();
    }

    /**
     * The position a finished image creative reports: its whole duration.
     *
     * @return end position
     */
    default long getEndPosition() {
        return getResource().getDuration();
    }

    /**
     * The position a finished video creative reports: where playback stopped.
     *
     * @return played position
     */
    default long getPlayedPosition() {
        return getCurrentPosition();
    }

    default boolean isMediaPlaying() {
        return isPlaying();
    }

    default boolean isReadyToPlay() {
        return isPrepared();
    }

    default boolean needsPreload() {
        return isIdle();
    }

    default void preload(int timeoutMillis) {
        onProgressUpdate(timeoutMillis);
    }

    /**
     * Shows the creative on the surfaces of the provider (the image player's form of start).
     *
     * @param provider surfaces
     */
    default void render(AdViewProvider provider) {
    }

    default void start(AdViewProvider provider) {
        render(provider);
    }

    default boolean canResume() {
        return isPaused();
    }

    default void play() {
        resume();
    }

    default void play(AdViewProvider provider) {
        start(provider);
    }
}
