/*
 * Shared base for linear ad players bound to one creative resource. It tracks the playback state
 * and the previous one, reports each transition to an optional listener, and clamps the reported
 * position to the resource duration. Subclasses supply updateProgress, which a task scheduled on a
 * TaskExecutor calls only while the state is STARTED. release detaches the listener before moving
 * to END, so the listener never sees the END transition.
 */
package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.adapter.predication.Prediction;
import com.huawei.hms.ads.vast.openalliance.ad.utils.UrlAnonymizer;
import com.huawei.hms.ads.vast.player.base.AdViewProvider;
import com.huawei.hms.ads.vast.player.model.CreativeResource;

public abstract class BaseVideoPlayer<T extends CreativeResource> implements LinearAdPlayer {
    
    /**
     * Starts IDLE; setState is the path that keeps previousState and the listener in step, while
     * direct assignment bypasses both.
     */
    public LinearAdPlayer.PlaybackState state;
    
    public LinearAdPlayer.PlaybackState previousState;
    
    public T resource;
    
    /**
     * Read once from the resource in the constructor and used as the upper bound in
     * getCurrentPosition.
     */
    public long duration;
    
    public int position;
    
    public PlayerEventListener<T> listener;
    
    public TaskExecutor executor;
    public PlaybackContext callback;

    public BaseVideoPlayer(T resource, PlaybackContext callback) {
        this.state = LinearAdPlayer.PlaybackState.IDLE;
        this.previousState = LinearAdPlayer.PlaybackState.IDLE;
        this.position = 0;
        this.resource = resource;
        this.callback = callback;
        this.duration = resource.getDuration();
    }

    public boolean isIdle() {
        return this.state == LinearAdPlayer.PlaybackState.IDLE;
    }

    @Override
    public boolean isPrepared() {
        return this.state == LinearAdPlayer.PlaybackState.PREPARED;
    }

    @Override
    public boolean isPaused() {
        return this.state == LinearAdPlayer.PlaybackState.PAUSED;
    }

    @Override
    public boolean isStarted() {
        return this.state == LinearAdPlayer.PlaybackState.STARTED;
    }

    @Override
    public T getResource() {
        return this.resource;
    }

    // Starts a periodic task that refreshes the progress while playing
    public void startProgressUpdates() {
        // A new executor and task are created only when none exists or the old one was shut down,
        // so repeated calls while active do not stack tasks; the cast requires the executor to be
        // a ScheduledTaskExecutor.
        if (this.executor == null || ((ScheduledTaskExecutor) this.executor).executorService.isShutdown()) {
            this.executor = ExecutorFactory.newExecutor();
            Runnable task = () -> {
                // Checked on each run, so ticks while paused or idle do nothing, without stopping
                // the executor.
                if (this.isPlaying()) {
                    this.updateProgress();
                }

            };
            ((ScheduledTaskExecutor) this.executor).schedule(task, 200L, null);
        }
    }

    @Override
    public String toString() {
        // Logs and string output carry the anonymized URL; use getUrl(false) for the raw one.
        return UrlAnonymizer.anonymize(this.resource.getResourceUrl());
    }

    public String getUrl(boolean anonymize) {
        String url = this.resource.getResourceUrl();
        return anonymize ? UrlAnonymizer.anonymize(url) : url;
    }

    public void setState(LinearAdPlayer.PlaybackState newState) {
        // previousState is captured before the listener call, so the callback receives both the
        // old and new states.
        this.previousState = this.state;
        this.state = newState;
        if (this.listener != null) {
            this.listener.onPlayerStateChanged(this, this.previousState, this.state);
        }

    }

    public boolean isPlaying() {
        return this.state == LinearAdPlayer.PlaybackState.STARTED;
    }

    @Override
    public long getCurrentPosition() {
        long current = this.position;
        // Clamped: a position of 31000 with a duration of 30000 reports 30000.
        return current > this.duration ? this.duration : current;
    }

    @Override
    public void setAdViewProvider(AdViewProvider provider) {
    }

    public void onProgressUpdate(int progress) {
    }

    public abstract void updateProgress();

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Only reports leftVolume to the listener; rightVolume is ignored here.
        if (this.listener != null) {
            this.listener.onVolumeChanged(leftVolume);
        }
    }

    @Override
    public void release() {
        // Listener cleared first, then the executor is shut down if present, so neither progress
        // updates nor the END change reach the old listener.
        this.listener = null;
        Prediction.ofNullable(this.executor).ifPresent(TaskExecutor::shutdown);
        this.setState(LinearAdPlayer.PlaybackState.END);
    }
}
