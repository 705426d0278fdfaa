/*
 * Plays one linear creative through an Android MediaPlayer. preload creates the player, attaches
 * its listeners, sets the data source to a creative proxy URL, and hands a synchronous prepare to
 * a scheduled executor together with a timeout action. start attaches the surface from the view
 * provider and begins playback only once the state is PREPARED. updateProgress turns position
 * changes into ticks and fires completion when position reaches a known duration. The listeners
 * translate MediaPlayer callbacks into PlaybackState changes and listener calls, working on the
 * inherited state, position, duration and listener fields.
 */
package com.huawei.hms.ads.vast.player;

import android.media.MediaPlayer;
import android.view.Surface;

import com.huawei.hms.ads.vast.adapter.predication.Prediction;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.base.AdViewProvider;
import com.huawei.hms.ads.vast.player.misc.utils.AudioUtil;
import com.huawei.hms.ads.vast.player.model.LinearCreative;
import com.huawei.hms.ads.vast.player.model.TickType;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.CreativeRequestParam;

import java.io.IOException;
import java.util.concurrent.Future;

/**
 * MediaPlayer Instance
 *
 */
public class VideoPlayer extends BaseVideoPlayer {
    private static final String TAG = "VideoPlayer";

    /**
     * Media player
     */
    public MediaPlayer mediaPlayer;

    /**
     * Executor that prepares the media with a timeout
     */
    public ScheduledExecutor prepareExecutor;

    /**
     * Whether the media has reported its end
     */
    public boolean realDurationReached;

    /**
     * Set on the first video-rendering-start info so that onFirstFrameRendered fires only once per
     * player, while onBufferEnd fires every time.
     */
    public boolean bufferEndReported;
    /**
     * Surface attached to the MediaPlayer; start refreshes it, and updateProgress fetches it
     * lazily if it is still null.
     */
    public Surface surface;
    /**
     * Set by start; updateProgress needs it whenever surface is still null.
     */
    public AdViewProvider viewProvider;

    public VideoPlayer(LinearCreative resource, PlaybackContext callback) {
        super(resource, callback);
    }

    /**
     * Marks the player ERROR, reports a playback-error tick, passes the failed URL to the callback
     * and forwards the error to the listener. The cast requires the callback to be a
     * PlaybackContextImpl. preload also calls this directly on data-source, prepare and timeout
     * failures. The return value is true when there is no listener and otherwise the listener's
     * answer; false lets MediaPlayer go on to call the completion listener.
     */
    public final MediaPlayer.OnErrorListener errorListener = (unused, what, extra) -> {
        setState(LinearAdPlayer.PlaybackState.ERROR);
        HiAdLog.w(TAG, "media %s playback encounter error %d", getUrl(true), what);
        reportTick(TickType.PLAY_BACK_ERROR_TICK);
        // Media player is no longer considered running

        setState(LinearAdPlayer.PlaybackState.ERROR);
        HiAdLog.w(TAG, "media %s playback encounter error %d", this.toString(), what);
        ((PlaybackContextImpl) callback).onPlayError(getUrl(false));
        return listener == null || listener.onPlayerError(this, VastErrorType.LINEAR_NOT_FOUND, what, extra);
    };

    /**
     * Fires on MediaPlayer end-of-stream and is also called by stop and updateProgress. If the
     * duration is known, position is short of it and the state is not STOPPED, it only leaves
     * realDurationReached set. updateProgress then advances position by 200 per call and calls
     * this listener again at duration. For example, with duration 15000 and end-of-stream at
     * 14600, completion comes on the second following update, at 15000. Otherwise the state
     * becomes COMPLETED and onPlaybackCompleted is sent.
     */
    public final MediaPlayer.OnCompletionListener completionListener = unused -> {
        realDurationReached = true;
        HiAdLog.i(TAG, "media %s real duration reached", getUrl(true));

        // If duration matched or user has stopped playback we proceed with firing complete events
        // immediately when the media reports its EOF, otherwise we simply ignore do nothing.
        if (hasDuration() && position < duration && state != LinearAdPlayer.PlaybackState.STOPPED) {
            return;
        }
        setState(LinearAdPlayer.PlaybackState.COMPLETED);
        HiAdLog.i(TAG, "media %s playback completed", getUrl(true));
        reportTick(TickType.USER_SKIP_TICK);
        if (listener != null) {
            listener.onPlaybackCompleted(this, resource);
        }
    };

    /**
     * Forwards the player's video size to the listener, ignoring updates where either dimension is
     * 0.
     */
    public final MediaPlayer.OnVideoSizeChangedListener videoSizeListener = (mp, width, height) -> {
        if (listener == null) {
            return;
        }
        if ((mp.getVideoWidth() == 0) || (mp.getVideoHeight() == 0)) {
            return;
        }
        listener.onVideoSizeChanged(mp.getVideoWidth(), mp.getVideoHeight());
    };

    /**
     * Moves to PREPARED and tells the listener that the player is ready.
     */
    public final MediaPlayer.OnPreparedListener preparedListener = unused -> {
        setState(LinearAdPlayer.PlaybackState.PREPARED);

        HiAdLog.i(TAG, "media %s prepared", getUrl(true));
        if (listener != null) {
            listener.onPlayerReady(this);
        }
    };

    /**
     * Buffering start maps to BUFFERING, and buffering end returns to STARTED only if the player
     * is actually playing, so a paused player stays paused. Returning false marks the info as not
     * handled here.
     */
    public final MediaPlayer.OnInfoListener infoListener = (mp, what, extra) -> {
        HiAdLog.i(TAG, "media %s playback information update, %d", getUrl(true), what);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                setState(LinearAdPlayer.PlaybackState.BUFFERING);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (mp.isPlaying()) {
                    setState(LinearAdPlayer.PlaybackState.STARTED);
                }
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                if (listener != null) {
                    listener.onBufferEnd();
                    if (!bufferEndReported) {
                        bufferEndReported = true;
                        listener.onFirstFrameRendered(this, resource);
                    }
                }
                break;
            default:
                // do nothing, no need to handle this event
        }

        return false;
    };

    /**
     * MediaPlayer.isPlaying throws IllegalStateException in some player states; that case counts
     * as not playing.
     */
    @Override
    public boolean isMediaPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public void resume() {
        if (mediaPlayer != null && canResume()) {
            mediaPlayer.start();
            setState(LinearAdPlayer.PlaybackState.STARTED);
            HiAdLog.i(TAG, "resume playback %s at %d", getUrl(true), mediaPlayer.getCurrentPosition());
        }
    }

    /**
     * The state becomes PAUSED even if MediaPlayer.pause threw, as long as the player was playing
     * on entry.
     */
    @Override
    public void pause() {
        if (isMediaPlaying()) {
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                HiAdLog.e(TAG, "Pause media file failed", getUrl(true), mediaPlayer.getCurrentPosition());
            }
            setState(LinearAdPlayer.PlaybackState.PAUSED);
            HiAdLog.i(TAG, "Pause media file %s at %d", getUrl(true), mediaPlayer.getCurrentPosition());
        }
    }

    /**
     * The completion listener's early return excludes the STOPPED state, so stop sets STOPPED
     * first and then calls that listener itself, reporting completion before it resets position.
     */
    @Override
    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                HiAdLog.e(TAG, "top media file failed", getUrl(true), mediaPlayer.getCurrentPosition());
            }
            setState(LinearAdPlayer.PlaybackState.STOPPED);
            HiAdLog.i(TAG, "stop playback %s at %d", getUrl(true), mediaPlayer.getCurrentPosition());
            completionListener.onCompletion(mediaPlayer);
            resetPlaybackState();
        }
    }

    /**
     * True only while the state is exactly PREPARED, so start proceeds only from that state.
     */
    @Override
    public boolean isPrepared() {
        if (mediaPlayer == null) {
            HiAdLog.d(TAG, "MediaPlayer is null");
            return false;
        }
        return state == LinearAdPlayer.PlaybackState.PREPARED;
    }

    /**
     * Turns forward position changes into NORMAL_PLAYBACK_TICK events carrying the delta, so
     * moving from 4000 to 4250 sends 250. A smaller reported position is ignored, and completion
     * fires once position reaches a known duration.
     */
    @Override
    public void updateProgress() {

        if (mediaPlayer == null) {
            return;
        }

        // If start has not attached a surface yet, one is fetched here; viewProvider must already
        // be set.
        if (surface == null) {
            surface = viewProvider.provideMediaSurface();
            // attach
            mediaPlayer.setSurface(surface);
        }

        int currentPosition;

        // Once the media has reported its end, position is advanced by 200 per call until it
        // reaches the stated duration.
        if (realDurationReached) {
            currentPosition = position + 200;
        } else {
            currentPosition = mediaPlayer.getCurrentPosition();
        }

        if (currentPosition > position) {
            if (listener != null) {
                listener.onTick(this, TickType.NORMAL_PLAYBACK_TICK, currentPosition - position);
            }
            position = currentPosition;
        }

        if (hasDuration()) {
            if (position >= duration) {
                completionListener.onCompletion(mediaPlayer);
            }
        }
    }

    /**
     * A duration of -1 marks it as unknown.
     */
    public final boolean hasDuration() {
        return duration != -1L;
    }

    /**
     * Clears progress so that the next play begins at 0 with the end-of-media flag cleared.
     */
    public final void resetPlaybackState() {
        position = 0;
        realDurationReached = false;
    }

    /**
     * preload to cache
     */
    @Override
    public void preload(int timeoutMillis) {
        // preload creates at most one MediaPlayer; release nulls the player so that a later
        // preload can build a new one.
        if (mediaPlayer != null) {
            HiAdLog.i(TAG, "preload called more than once !", getUrl(true));
            return;
        }
        // Listeners are attached before setDataSource and prepare run.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnInfoListener(infoListener);
        if (mediaPlayer != null) {
            try {
                // Media is read through the proxy URL that the creative HTTP proxy builds from the
                // creative.
                String localFilePath = VastApplication.getCreativeHttpProxy()
                        .getProxyUrl(new CreativeRequestParam(resource));
                // set data Media player state set to Initialized by this operation
                mediaPlayer.setDataSource(localFilePath);
                setState(LinearAdPlayer.PlaybackState.INITIALIZED);
                if (listener != null) {
                    listener.onInitialized(this, resource);
                }
            } catch (IOException e) {
                HiAdLog.e(TAG, "set data source %s excepted, %s", getUrl(true), "error");
                // A bad data source goes through errorListener like a playback error, and
                // preparation below is still scheduled.
                setState(LinearAdPlayer.PlaybackState.ERROR);
                errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
        // A new executor is created when none exists or the previous one was shut down, for
        // example by release.
        if (prepareExecutor == null || ((TimeoutExecutor) prepareExecutor).executorService.isShutdown()) {
            prepareExecutor = ExecutorFactory.newScheduledExecutor();
            // Prepares synchronously on the executor's thread. If the future was cancelled while
            // prepare blocked, the state is left as it is; an IOException or IllegalStateException
            // goes to errorListener.
            Runnable prepareRunnable = () -> {
                try {
                    HiAdLog.i(TAG, "start to prepare %s", getUrl(true));
                    // prepare media player
                    mediaPlayer.prepare();
                    // stop if the preparation was cancelled
                    Future future = ((TimeoutExecutor) prepareExecutor).future;
                    if (future != null && future.isCancelled()) {
                        return;
                    }
                    setState(LinearAdPlayer.PlaybackState.PREPARED);
                } catch (IOException | IllegalStateException e) {
                    HiAdLog.e(TAG, "preload resource %s excepted, %s", getUrl(true), "error");
                    errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            };

            // Timeout action handed to submitWithTimeout with timeoutMillis: it reports
            // MEDIA_ERROR_TIMED_OUT, resets the player and clears progress.
            Runnable timeoutRunnable = () -> {
                HiAdLog.e(TAG, "preload resource %s timeout", getUrl(true));
                errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_TIMED_OUT, 0);
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                }
                // state and previousState are set directly to IDLE rather than through setState.
                state = LinearAdPlayer.PlaybackState.IDLE;
                previousState = state;
                resetPlaybackState();
            };
            ((TimeoutExecutor) prepareExecutor).submitWithTimeout(prepareRunnable, timeoutRunnable, timeoutMillis);
        }
    }

    /**
     * Reads the device music volume converted to a MediaPlayer level, not the level set through
     * setVolume; only exactly 0.0 counts as muted.
     */
    @Override
    public boolean isMuted() {
        // check volume equals 0.0
        return 0.0f == AudioUtil.convertVolumeOfMusicToMediaPlayer(VastApplication.getContext());
    }

    /**
     * Shuts down the prepare executor if there is one, releases and drops the MediaPlayer, and
     * clears progress, after which preload may create a new player.
     */
    @Override
    public void release() {
        super.release();
        Prediction.ofNullable(prepareExecutor).ifPresent(ScheduledExecutor::shutdown);
        if (mediaPlayer != null) {
            // release media player
            mediaPlayer.release();
            mediaPlayer = null;
            HiAdLog.i(TAG, "Player released %s ", getUrl(true));
        } else {
            HiAdLog.d(TAG, "MediaPlayer is null!!");
        }
        resetPlaybackState();
    }

    /**
     * Needs a non-null viewProvider. The surface is attached whenever a player exists, but
     * playback starts only in the PREPARED state.
     */
    @Override
    public void start(AdViewProvider viewProvider) {
        if (viewProvider == null) {
            return;
        }
        this.viewProvider = viewProvider;
        surface = viewProvider.provideMediaSurface();
        // attach
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
        if (mediaPlayer == null || !isPrepared()) {
            return;
        }
        try {
            mediaPlayer.start();
        } catch (IllegalStateException ex) {
            HiAdLog.e(TAG, "start media file failed", getUrl(true), mediaPlayer.getCurrentPosition());
        }
        setState(LinearAdPlayer.PlaybackState.STARTED);
        HiAdLog.i(TAG, "start playback %s", getUrl(true));
        if ((listener != null) && (previousState != LinearAdPlayer.PlaybackState.PAUSED)) {
            listener.onPlaybackStarted(resource);
        }
        startProgressUpdates();
    }

    /**
     * Sends a tick of the given type carrying the remaining time. A known duration is used as is.
     * Otherwise MediaPlayer.getDuration is asked only in states where the player holds media, and
     * in any other state the unknown value -1 is used.
     */
    public final void reportTick(TickType type) {
        // negative value represents unknown duration
        int duration;
        if (hasDuration()) {
            duration = (int) this.duration;
        } else {
            if (state == LinearAdPlayer.PlaybackState.PREPARED || state == LinearAdPlayer.PlaybackState.STARTED
                    || state == LinearAdPlayer.PlaybackState.PAUSED || state == LinearAdPlayer.PlaybackState.BUFFERING
                    || state == LinearAdPlayer.PlaybackState.STOPPED
                    || state == LinearAdPlayer.PlaybackState.COMPLETED) {
                duration = mediaPlayer.getDuration();
            } else {
                duration = (int) this.duration;
            }
        }
        // Remaining time uses the position from before the refresh and is clamped at 0. Duration
        // 15000 at position 12000 gives 3000, and an unknown -1 gives 0.
        int remainingDuration = Math.max(duration - position, 0);
        // Position is then synced to getPlayedPosition for later ticks.
        position = (int) getPlayedPosition();
        if (listener != null) {
            listener.onTick(this, type, remainingDuration);
        }
    }

    /**
     * The listener receives the new left value even if MediaPlayer.setVolume threw.
     */
    @Override
    public void setVolume(float left, float right) {
        if (mediaPlayer == null) {
            HiAdLog.d(TAG, "MediaPlayer is null");
            return;
        }
        try {
            mediaPlayer.setVolume(left, right);
        } catch (IllegalStateException ex) {
            HiAdLog.d(TAG, "set volume failed");
        }
        HiAdLog.i(TAG, "Set volume as %f", left);
        if (listener != null) {
            listener.onVolumeChanged(left);
        }
    }

}
