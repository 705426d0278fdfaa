/*
 * Plays a sequence of linear ad creatives through per-creative player wrappers and forwards
 * playback, progress, volume, error and view events to the registered AdListeners. setCreatives
 * filters creatives against the container size and strategy, wraps the survivors with
 * PlayerUtils.createCreatives and calls playCurrentCreative. That call starts or preloads the
 * wrapper at currentIndex and preloads the next one. When the current player completes or fails,
 * playNext advances the index; past the last creative it resets the view and reports playAdFinish.
 * A failed player can be replaced by the spare creative closest in duration, appended to the end
 * of the list. Maps keyed by creative id record init and ready times so first-frame latency can be
 * reported.
 */
package com.huawei.hms.ads.vast.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.api.AdViewStrategy;
import com.huawei.hms.ads.vast.player.base.AdViewProvider;
import com.huawei.hms.ads.vast.player.base.BaseListener;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.EmptyCreative;
import com.huawei.hms.ads.vast.player.model.LinearCreative;
import com.huawei.hms.ads.vast.player.model.TickType;
import com.huawei.hms.ads.vast.player.ui.view.linear.LinearViewImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinearAdManager implements PlayerEventListener, AdViewProvider {
    private static final String TAG = "VastLinearAdManager";

    /**
     * Copy-on-write, so the callback loops below can iterate while addListener appends without a
     * ConcurrentModificationException.
     */
    public final List<AdListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * playback position recorded when the current creative starts playing
     */
    public long playbackPosition;

    /**
     * setCreatives reads its width and height, so it must be assigned before that call.
     */
    public ViewGroup adContainer;

    /**
     * Source of the image view and video surface and target of progress drawing; every use checks
     * it for null first.
     */
    public CompanionView playerView;

    /**
     * Null until setCreatives builds it; onPlayerError appends replacement players to its end.
     */
    public List<BaseVideoPlayer<LinearCreative>> creatives;

    /**
     * Starts as an empty wrapper so currentPlayer is non-null before setCreatives runs.
     */
    public BaseVideoPlayer<LinearCreative> currentPlayer = new EmptyPlayerWrapper(null);

    public final PlaybackContext playerFactory;

    /**
     * Can end up equal to creatives.size() after the last creative, where currentWrapper yields an
     * empty wrapper.
     */
    public int currentIndex = 0;
    /**
     * Kept in 0..1 by setVolume and applied to each player as it starts.
     */
    public float volume = 0;

    /**
     * Index of the creative last reported as rendered, -1 before any, so STATE_RENDER is sent once
     * per creative.
     */
    public int reportedIndex = -1;

    /**
     * Spare creatives; pickCreativeByDuration removes each one it hands out.
     */
    public final List<LinearCreative> extraCreatives = new CopyOnWriteArrayList<>();

    /**
     * Staging list for replacement players, drained into creatives within the same onPlayerError
     * call.
     */
    public final List<BaseVideoPlayer<LinearCreative>> failedPlayers = new CopyOnWriteArrayList<>();

    /**
     * Creative id to uptime at player initialization; paired with readyTimes to compute
     * first-frame latency.
     */
    public Map<String, Long> startTimes = new HashMap<>();

    public Map<String, Long> readyTimes = new HashMap<>();

    /**
     * LinearAdManager
     *
     * @param playerFactory PlaybackContext
     */
    public LinearAdManager(PlaybackContext playerFactory) {
        this.playerFactory = playerFactory;
    }

    /**
     * onPlayStart
     *
     * @param resource PlayerCreative
     */
    @Override
    public void onPlaybackStarted(Object resource) {
        // A resource that is not a LinearCreative throws ClassCastException here.
        LinearCreative mediaFile = (LinearCreative) resource;
        if (PlayerUtils.isNull(mediaFile)) {
            HiAdLog.w(TAG, "onPlayStart PlayerCreative is null.");
            return;
        }

        for (AdListener listener : listeners) {
            if (PlayerUtils.isNull(listener)) {
                break;
            }
            // Image creatives report state 2007 and video creatives 2006.
            listener.onPlayStateChanged(mediaFile.isImageCreative(mediaFile)
                            ? 2007
                            : 2006, mediaFile);
        }
    }

    /**
     * 直接调用此方法重绘进度条
     *
     * @param layout 布局的变化
     */
    public void notifyTick(int layout) {
        if (null != this.playerView && null != this.currentPlayer) {
            // Progress is measured from where this creative started, e.g. position 15000 with
            // playbackPosition 10000 draws 5000.
            long progress = currentPlayer.getCurrentPosition() - playbackPosition;
            this.playerView.refreshProgress(layout, progress);
        }
    }

    /**
     * Returns a fresh empty wrapper when the index is out of range, the list is null or the entry
     * is null, so callers never receive null.
     */
    public final BaseVideoPlayer<LinearCreative> currentWrapper() {
        if (PlayerUtils.isValidIndex(currentIndex, creatives)) {
            BaseVideoPlayer<LinearCreative> wrapper = creatives.get(
                currentIndex);
            return wrapper == null ? new EmptyPlayerWrapper(null) : wrapper;
        }
        return new EmptyPlayerWrapper(null);
    }

    /**
     * Same lookup one slot ahead; used for preloading and for recognising the next player in
     * onPlayerError.
     */
    public final BaseVideoPlayer<LinearCreative> nextWrapper() {
        if (PlayerUtils.isValidIndex(currentIndex + 1, creatives)) {
            BaseVideoPlayer<LinearCreative> wrapper = creatives.get(
                currentIndex + 1);
            return wrapper == null ? new EmptyPlayerWrapper(null) : wrapper;
        }
        return new EmptyPlayerWrapper(null);
    }

    public boolean isSurfaceReady() {
        return this.playerView == null ? false : this.playerView.isSurfaceReady();
    }

    public boolean isPlayerPrepared() {
        return this.currentPlayer == null ? false : this.currentPlayer.isPrepared();
    }

    public boolean isPlaying() {
        return PlayerUtils.isNotNull(this.currentPlayer) && this.currentPlayer.isPlaying();
    }

    public final void playNext() {
        // The index is advanced before the check, so after the last creative it rests at
        // creatives.size().
        if (PlayerUtils.isValidIndex(++this.currentIndex, creatives)) {
            this.currentPlayer = currentWrapper();
            playCurrentCreative();
        } else {
            // End of the sequence: the cleanup and playAdFinish below run only when a playerView
            // with a non-null view exists.
            this.currentPlayer = new EmptyPlayerWrapper(null);

            if (null == this.playerView) {
                return;
            }
            View view = this.playerView.getView();
            if (PlayerUtils.isNotNull(view)) {
                // Posted to the view's thread, where keep-screen-on is turned off, orientation is
                // unlocked, the view is reset and listeners are told playback finished.
                view.post(() -> {
                    if (null != this.playerView) {
                        playerView.getView().post(new KeepScreenOnRunnable(this, false));
                    }
                    Context context = view.getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                    if (isSurfaceReady()) {
                        this.playerView.resetView();
                    }
                    for (AdListener listener : listeners) {
                        listener.playAdFinish();
                    }
                });
            }
        }
    }

    /**
     * Requires creatives to be non-null, since its size is logged.
     */
    public final void playCurrentCreative() {
        this.currentPlayer = currentWrapper();
        HiAdLog.i(TAG, "current creative %d, total %d",
            (currentIndex + 1), creatives.size());
        // A ready wrapper starts at once with the stored volume; otherwise it is preloaded with an
        // 8000 ms timeout and onPlayerReady starts it.
        if (this.currentPlayer.isReadyToPlay()) {
            HiAdLog.i(TAG, "start play current creative, %s",
                this.currentPlayer.toString());
            this.currentPlayer.setVolume(volume, volume);
            this.currentPlayer.start(this);
        } else if (this.currentPlayer.needsPreload()) {
            HiAdLog.i(TAG, "start preload current creative is %s, timeout is %d",
                this.currentPlayer.toString(), 8000);
            // Set before preload so the ready and error callbacks come back to this manager.
            this.currentPlayer.listener = this;
            this.currentPlayer.preload(8000);
        }
        // The following creative is preloaded with a timeout equal to the current creative's
        // duration, e.g. 15000 for a 15 s creative, narrowed to int.
        BaseVideoPlayer<LinearCreative> next = nextWrapper();
        if (next.needsPreload()) {
            long duration = this.currentPlayer.resource.getDuration();
            HiAdLog.i(TAG, "start preload next creative is %s, timeout is %d",
                next.toString(), duration);
            next.listener = this;
            next.preload((int) duration);
        }
    }

    @Override
    public void onBufferEnd() {
        for (AdListener listener : listeners) {
            listener.onBufferEnd();
        }
    }

    @Override
    public void onVolumeChanged(float value) {
        if (PlayerUtils.isNull(currentPlayer)) {
            HiAdLog.w(TAG, "onVolumeChanged mCurrentPlayer is not exist.");
            return;
        }
        // Volume events are only reported once the current player's position is above 0.
        boolean unPlayed = this.currentPlayer.getCurrentPosition() <= 0L;
        if (!unPlayed) {
            for (AdListener listener : listeners) {
                if (PlayerUtils.isNotNull(listener)) {
                    listener.onAdVolumeChanged(value, getCurrentCreative());
                }
            }
        }
    }

    @Override
    public View provideImgSurface() {
        return this.playerView == null ? null : this.playerView.getImageView();
    }

    @Override
    public Surface provideMediaSurface() {
        return this.playerView == null ? null : this.playerView.getSurface();
    }

    @Override
    public void onInitialized(LinearAdPlayer player, CreativeResource mediaFile) {
        // Start time is keyed by creative id, so repeated ids overwrite each other's timing.
        startTimes.put(player.getCreative().getId(), SystemClock.uptimeMillis());
    }

    @Override
    public void onFirstFrameRendered(LinearAdPlayer player, CreativeResource mediaFile) {
        // The view and events use the current creative, not necessarily the creative of the player
        // that rendered.
        LinearCreative creative = getCurrentCreative();

        if (null != this.playerView) {
            this.playerView.setCreative(creative);
            this.playerView.onFirstFrameRendered();
        }

        // Snapshot taken before the loop so every listener receives STATE_RENDER for the same
        // frame, even though reportedIndex changes inside it.
        int lastReportedIndex = reportedIndex;
        for (AdListener listener : listeners) {
            if (PlayerUtils.isNull(listener)) {
                continue;
            }
            int currentIndex = PlayerUtils.isNull(creative) ? -1 : creative.getIndex();
            if (lastReportedIndex != currentIndex) {
                reportedIndex = currentIndex;
                listener.onPlayStateChanged(LinearAdEventReporter.STATE_RENDER, creative);
            }
            // State 2010 is sent on every first-frame callback, unlike STATE_RENDER.
            listener.onPlayStateChanged(2010, creative);

            // Both timestamps are needed; e.g. init at 1000, ready at 1400 and first frame at 1600
            // report 600 and 200.
            boolean b = startTimes.get(player.getCreative().getId()) != null
                    && readyTimes.get(player.getCreative().getId()) != null;
            if (b) {
                long playToFirstFrameTime = SystemClock.uptimeMillis()
                        - startTimes.get(player.getCreative().getId());
                long prepareToFirstFrameTime = SystemClock.uptimeMillis()
                        - readyTimes.get(player.getCreative().getId());
                listener.reportFirstFrameTime(playToFirstFrameTime, prepareToFirstFrameTime, creative);
            }
        }
    }

    /**
     * Only a null currentPlayer yields EmptyCreative; an empty wrapper's resource is returned as
     * it is.
     */
    public LinearCreative getCurrentCreative() {
        if (null != this.currentPlayer) {
            return this.currentPlayer.resource;
        }
        return new EmptyCreative();
    }

    public void notifyAdProgress(int totalPlayTime) {
        for (AdListener listener : listeners) {
            if (PlayerUtils.isNotNull(listener)) {
                listener.onAdProgress(getCurrentCreative(), totalPlayTime);
            }
        }
    }

    /**
     * setCreatives
     *
     * @param creatives Linear Creative
     */
    public void setCreatives(List<LinearCreative> creatives, List<LinearCreative> floatingCreatives,
            AdViewStrategy strategy) {
        // Creatives that do not fit the strategy at the container's current size are reported as
        // EXPECTING_SIZE_ERROR and skipped.
        currentIndex = 0;
        CopyOnWriteArrayList<LinearCreative> correctSize = new CopyOnWriteArrayList<>();
        for (LinearCreative creative : creatives) {
            if (creative.isMatchStrategy(strategy, adContainer.getWidth(), adContainer.getHeight())) {
                correctSize.add(creative);
            } else {
                for (BaseListener listener : listeners) {
                    listener.playAdError(VastErrorType.EXPECTING_SIZE_ERROR,
                        creative);
                }
            }
        }
        // With nothing left, playback finishes at once and no players are built.
        if (correctSize.isEmpty()) {
            for (AdListener listener : listeners) {
                listener.playAdFinish();
            }
            return;
        }
        // Unsupported types or deliveries are dropped here too, so this list can be shorter than
        // correctSize.
        this.creatives = PlayerUtils.createCreatives(correctSize,
            VastApplication.getCacheManager());
        if (null != this.playerView) {
            this.playerView.getView().post(new KeepScreenOnRunnable(this, true));
        }
        if (floatingCreatives != null) {
            // Spares accumulate across calls; the list is never cleared here.
            this.extraCreatives.addAll(floatingCreatives);
        }
        // An IllegalStateException from starting or preloading is reported as DISPLAY_LINEAR_ERROR
        // for the current creative.
        try {
            playCurrentCreative();
        } catch (IllegalStateException exception) {
            for (BaseListener listener : listeners) {
                listener.playAdError(VastErrorType.DISPLAY_LINEAR_ERROR,
                    getCurrentCreative());
            }
        }
    }

    /**
     * Clamps to 0..1, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0, and applies it to the current
     * player immediately.
     */
    public void setVolume(float value) {
        if (value < 0) {
            HiAdLog.w(TAG, "Volume value %f less than %f, set to %f",
                value, 0.0F, 0.0F);
            this.volume = 0.0F;
        } else if (value > 1) {
            HiAdLog.w(TAG, "Volume value %f great than %f, set to %f",
                value, 1.0F, 1.0F);
            this.volume = 1.0F;
        } else {
            this.volume = value;
        }
        this.currentPlayer.setVolume(volume, this.volume);
    }

    @Override
    public void onPlayerStateChanged(LinearAdPlayer player, LinearAdPlayer.PlaybackState oldPlaybackState,
            LinearAdPlayer.PlaybackState playBackState) {
        for (AdListener listener : listeners) {
            switch (playBackState) {
                case STARTED:
                    // The assignment sits inside the listener loop, so playbackPosition is only
                    // recorded when at least one listener is registered.
                    playbackPosition = player.getCurrentPosition();
                    listener.onPlayStateChanged(LinearAdEventReporter.EVENT_PLAY, player.getCreative());
                    break;
                case PAUSED:
                    listener.onPlayStateChanged(LinearAdEventReporter.EVENT_PAUSE, player.getCreative());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据时长调整对应优先级的视频
     *
     * @param mainCreative CreativeResource
     * @param floatingCreatives List<LinearCreative>
     * @return BaseVideoPlayer
     */
    public BaseVideoPlayer<LinearCreative> pickCreativeByDuration(CreativeResource mainCreative,
            List<LinearCreative> floatingCreatives) {
        // Prefers an exact duration match, then the shortest longer spare, then the longest
        // shorter one; e.g. main 15000 with spares 10000, 20000, 30000 picks 20000, and with 5000,
        // 10000 picks 10000.
        final long duration = mainCreative.getDuration();
        if (floatingCreatives == null || floatingCreatives.isEmpty()) {
            return new EmptyPlayerWrapper(null);
        }
        LinearCreative same = null;
        for (LinearCreative creative : floatingCreatives) {
            if (creative.getDuration() == duration) {
                same = creative;
                break;
            }
        }
        if (null == same) {
            List<LinearCreative> longer = new ArrayList<>();
            List<LinearCreative> shorter = new ArrayList<>();
            for (LinearCreative creative : floatingCreatives) {
                if (creative.getDuration() > duration) {
                    longer.add(creative);
                } else {
                    shorter.add(creative);
                }
            }
            Comparator<LinearCreative> byDuration =
                (o1, o2) -> o1.getDuration() - o2.getDuration() > 0 ? 1 : -1;
            if (!longer.isEmpty()) {
                Collections.sort(longer, byDuration);
                same = longer.get(0);
            }
            if (null == same && !shorter.isEmpty()) {
                Collections.sort(shorter, byDuration);
                same = shorter.get(shorter.size() - 1);
            }
        }

        // The chosen spare is removed from the list and takes the main creative's duration and
        // index before being wrapped.
        if (null != same) {
            floatingCreatives.remove(same);
            same.setDuration(mainCreative.getDuration());
            same.setIndex(mainCreative.getIndex());
            return same.create(this.playerFactory);
        }
        return new EmptyPlayerWrapper(null);
    }

    @Override
    public void onPlaybackCompleted(LinearAdPlayer player, CreativeResource mediaFile) {
        // The view is told about completion before the player is checked for null.
        if (null != this.playerView) {
            if (this.playerView instanceof LinearViewImpl) {
                ((LinearViewImpl) this.playerView).onPlaybackCompleted();
            }
        }
        if (PlayerUtils.isNull(player)) {
            HiAdLog.w(TAG, "Playback onCompletion player is null.");
            return;
        }
        HiAdLog.i(TAG, "Playback completed, info: %s ", player.toString());

        // The player is always released; only the current one advances the sequence, so a
        // completed preloaded player is just released.
        player.release();
        if (player == this.currentPlayer) {
            playNext();
        }
    }

    @Override
    public void onPlayerReady(LinearAdPlayer player) {
        if (PlayerUtils.isNull(player)) {
            HiAdLog.w(TAG, "onReady player is null.");
            return;
        }
        // Recorded for every ready player, including a preloaded next one, which stays ready until
        // playCurrentCreative finds it ready to play.
        readyTimes.put(player.getCreative().getId(), SystemClock.uptimeMillis());
        HiAdLog.i(TAG, "Player prepared, info: " + player.toString());
        if (player == currentPlayer) {
            // Only the current player starts immediately; playAdReady still goes to listeners for
            // any ready player.
            player.setVolume(volume, volume);
            player.start(this);
        }
        for (AdListener listener : listeners) {
            if (PlayerUtils.isNotNull(listener)) {
                listener.playAdReady();
            }
        }
    }

    @Override
    public boolean onPlayerError(LinearAdPlayer player, VastErrorType errorType,
        int errorCode, int extra) {
        // Serialises error handling, which changes creatives and currentIndex.
        synchronized (this) {
            if (PlayerUtils.isNull(player)) {
                HiAdLog.w(TAG, "onError error player is not exist.");
                return false;
            }
            HiAdLog.e(TAG, "play back creative Error! %s ", player.toString());
            BaseVideoPlayer<LinearCreative> failedPlayer = (BaseVideoPlayer<LinearCreative>) player;
            // Looks for a spare with the failed creative's duration; an empty wrapper comes back
            // when none is left.
            if (!extraCreatives.isEmpty()) {
                BaseVideoPlayer<LinearCreative> reserve =
                    pickCreativeByDuration(failedPlayer.resource, extraCreatives);
                failedPlayers.add(reserve);
            }
            // Replacements go to the end of the list, so they play after the remaining creatives,
            // not in the failed slot; empty wrappers are dropped.
            if (!failedPlayers.isEmpty()) {
                for (BaseVideoPlayer<LinearCreative> p : failedPlayers) {
                    if (!(p instanceof EmptyPlayerWrapper)) {
                        creatives.add(p);
                    }
                }
                failedPlayers.clear();
            }
            player.release();
            for (AdListener listener : listeners) {
                if (PlayerUtils.isNotNull(listener)) {
                    listener.playAdError(errorType, player.getCreative());
                }
            }
            // A failed current player advances playback; a failed next player is skipped by moving
            // currentIndex onto it, so the next playNext passes over it.
            if (player == this.currentPlayer) {
                playNext();
            } else if (player == nextWrapper()) {
                this.currentIndex += 1;
            }
            return false;
        }
    }

    @Override
    public void onTick(LinearAdPlayer player, TickType tickType, long value) {
        // Error ticks from players other than the current one are ignored.
        if (this.currentPlayer != player && tickType.equals(TickType.PLAY_BACK_ERROR_TICK)) {
            return;
        }
        LinearCreative creative = getCurrentCreative();
        for (AdListener listener : listeners) {
            if (PlayerUtils.isNotNull(listener)) {
                long playback =
                        PlayerUtils.isNull(this.currentPlayer) ? 0L : this.currentPlayer.getCurrentPosition();
                long skipDuration = PlayerUtils.isNull(creative) ? 0 : creative.getSkipDuration();
                int remain = 0;

                // remain sums durations from this player's slot to the end, e.g. 10000, 15000,
                // 5000 with the player at index 1 gives 20000; a player not in the list counts
                // from index 0.
                int index = creatives.indexOf(player);
                List<BaseVideoPlayer<LinearCreative>> wrappers = creatives;
                if (!PlayerUtils.isNullOrEmpty(wrappers)) {
                    int size = wrappers.size();
                    for (int i = Math.max(index, 0); i < size; i++) {
                        BaseVideoPlayer<LinearCreative> wrapper = wrappers.get(i);
                        if (PlayerUtils.isNull(wrapper)
                            || PlayerUtils.isNull(wrapper.resource)) {
                            continue;
                        }
                        Long duration = wrapper.resource.getDuration();
                        remain += duration;
                    }
                }
                listener.onProgressTick(remain, playback, skipDuration, creative);
            }
        }
        // The progress bar moves only while playing, measured from the creative's start position.
        if (this.currentPlayer.isPlaying()) {
            if (null != this.playerView) {
                this.playerView.updateProgress(this.currentPlayer.getCurrentPosition() - this.playbackPosition);
            }
        }
    }

    /**
     * screen view event
     */
    public void onScreenTapped() {
        // Taps are ignored until the surface is ready; then event 1001 is sent and the view reset.
        boolean ready = isSurfaceReady();
        if (!ready) {
            return;
        }
        for (AdListener listener : listeners) {
            if (PlayerUtils.isNotNull(listener)) {
                listener.onScreenViewChanged(1001, getCurrentCreative());
            }
        }
        if (null != this.playerView) {
            this.playerView.resetView();
        }
    }

    /**
     * 当界面不可见时进行广播，界面可见时再次收到状态重绘进度条
     *
     * @param visible boolean
     */
    public void onVisibilityChanged(boolean visible) {
        // Event 1002 is sent on both show and hide; only a show also redraws the progress through
        // notifyTick(4).
        for (AdListener listener : listeners) {
            if (PlayerUtils.isNotNull(listener)) {
                listener.onScreenViewChanged(1002,
                    getCurrentCreative());
            }
        }

        if (this.playerView != null) {
            if (visible) {
                this.notifyTick(4);
            }
            this.playerView.refresh();
        }
    }

    public void addListener(AdListener listener) {
        if (null != listener) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (PlayerUtils.isNull(currentPlayer)
            || PlayerUtils.isNull(currentPlayer.resource)) {
            HiAdLog.w(TAG, "onVideoSizeChanged mCurrentPlayer or resource is not exist.");
            return;
        }

        LinearCreative resource = currentPlayer.resource;
        // The ratio comes from the creative's declared size, not the reported video size; a
        // declared height of 0 gives an infinite or NaN ratio.
        float ratio = (float) resource.getWidth() / (float) resource.getHeight();
        if (PlayerUtils.isNull(this.playerView)) {
            return;
        }
        boolean scalable = resource.isScalable();
        // Scale mode 6 for scalable creatives that keep aspect ratio, 3 for scalable ones that do
        // not, 4 otherwise.
        if (scalable) {
            boolean maintainAspectRatio = resource.isMaintainAspectRatio();
            int mode = maintainAspectRatio ? 6 : 3;
            this.playerView.setScaleType(mode);
        } else {
            this.playerView.setScaleType(4);
        }
        this.playerView.setVideoSize(width, height, ratio);
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // CENTER_INSIDE keeps the image's aspect ratio; FIT_XY stretches it to the view.
        ImageView.ScaleType endScaleType = currentPlayer.resource.isCenterMaintainAspectRatio()
                ? ImageView.ScaleType.CENTER_INSIDE
                : ImageView.ScaleType.FIT_XY;
        if (null != playerView && null != playerView.getImageView()) {
            playerView.getImageView().setScaleType(endScaleType);
            playerView.getImageView().setImageBitmap(bitmap);
        }
    }
}
