/*
 * Plays a still-image creative as timed media, using the state machine and listener of
 * BaseVideoPlayer. onProgressUpdate preloads the bitmap synchronously under a one-shot timeout
 * scheduler. It then reports PREPARED on the main executor, or an error on failure or timeout.
 * render loads the bitmap asynchronously, passes it to the listener, moves to STARTED and starts
 * progress updates. Completion, stop and errors each report a closing tick with the remaining time
 * and set position to the end position.
 */
package com.huawei.hms.ads.vast.player;

import android.graphics.Bitmap;

import com.huawei.hms.ads.vast.adapter.predication.Prediction;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.base.AdViewProvider;
import com.huawei.hms.ads.vast.player.misc.utils.AudioUtil;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.TickType;
import com.huawei.hms.ads.vast.player.model.remote.VastAdRepository;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.BitmapRequestCallback;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.CreativeRequestParam;

import java.util.concurrent.Future;

public class ImageCreativePlayer extends BaseVideoPlayer<CreativeResource> {
   private static final String TAG = "a1";
   /**
    * Created lazily by onProgressUpdate, and released with the player. Every use casts it to
    * ExecutorWrapper.
    */
   public ScheduledExecutor scheduler;

   public ImageCreativePlayer(CreativeResource creative, PlaybackContext context) {
      super(creative, context);
   }

   @Override
   public boolean isMuted() {
      // Mute follows the system music volume converted to the player's scale, and only an exact 0
      // counts as muted.
      float currentSystemVolume = AudioUtil.convertVolumeOfMusicToMediaPlayer(VastApplication.getContext());
      return 0.0F == currentSystemVolume;
   }

   @Override
   public void resume() {
      // There is no decoder to resume, so this only changes the state and logs.
      if (this.isPaused()) {
         this.setState(PlaybackState.STARTED);
         HiAdLog.i(TAG, "Resume media file %s at %d", new Object[]{this.getUrl(true), this.position});
      }
   }

   @Override
   public void pause() {
      if (this.isPlaying()) {
         this.setState(PlaybackState.PAUSED);
         HiAdLog.i(TAG, "Pause media file %s at %d", new Object[]{this.getUrl(true), this.position});
      }
   }

   @Override
   public void stop() {
      // stop goes through onCompleted, so the listener gets a skip tick and a completion. Position
      // is reset to 0 only after that tick has used the old position.
      this.setState(PlaybackState.STOPPED);
      HiAdLog.i(TAG, "stop playback %s at %d", new Object[]{this.getUrl(true), this.position});
      this.onCompleted();
      this.position = 0;
   }

   @Override
   public void updateProgress() {
      // Each call adds a fixed 200 ms and reports the same 200 as elapsed. With duration 1000 from
      // position 0, the fifth call reaches 1000 and completes.
      this.position += 200;
      if (this.listener != null) {
         this.listener.onTick(this, TickType.NORMAL_PLAYBACK_TICK, 200L);
      }

      if ((float)this.position >= this.duration) {
         this.onCompleted();
      }

   }

   public final void onCompleted() {
      this.setState(PlaybackState.COMPLETED);
      HiAdLog.i(TAG, "media %s playback completed", new Object[]{this.getUrl(true)});
      // A natural end also reports USER_SKIP_TICK, carrying the time that was still left.
      this.reportTick(TickType.USER_SKIP_TICK);
      if (this.listener != null) {
         this.listener.onPlaybackCompleted(this, this.resource);
      }

   }

   @Override
   public void onProgressUpdate(int timeout) {
      // A scheduler is built only when none exists or the old pool was shut down, for example by
      // release. While a live one exists, repeat calls do nothing, because each ExecutorWrapper
      // takes a single schedule.
      if (this.scheduler == null || ((ExecutorWrapper)this.scheduler).executor.isShutdown()) {
         this.scheduler = ExecutorFactory.newScheduler();
         // The synchronous load blocks a scheduler thread until it finishes, fails or sees the
         // cancel check return true.
         Runnable preloadImageSuc = () -> VastAdRepository.getInstance().loadBitmapFromServerSync(new CreativeRequestParam(this.resource), new BitmapRequestCallback() {
               @Override
               public void onBitmapLoaded(Bitmap bitmap) {
                  // Success is posted to the main executor, so the PREPARED state and
                  // onPlayerReady happen there rather than on the worker thread.
                  ExecutorFactory.mainExecutor.execute(() -> {
                     ImageCreativePlayer.this.setState(PlaybackState.PREPARED);
                     HiAdLog.i(TAG, "media %s prepared", new Object[]{ImageCreativePlayer.this.getUrl(true)});
                     if (ImageCreativePlayer.this.listener != null) {
                        ImageCreativePlayer.this.listener.onPlayerReady(ImageCreativePlayer.this);
                     }

                  });
               }

               @Override
               public void onLoadFailed(int errorCode) {
                  // Unlike success, a failure is reported directly on the loading thread.
                  HiAdLog.w(TAG, "media %s not found", new Object[]{ImageCreativePlayer.this.getUrl(true)});
                  if (errorCode == 4001) {
                     ImageCreativePlayer.reportError(ImageCreativePlayer.this, VastErrorType.LINEAR_NOT_FOUND);
                  } else {
                     ImageCreativePlayer.reportError(ImageCreativePlayer.this, VastErrorType.DISPLAY_LINEAR_ERROR);
                  }

               }
            }, () -> {
               // The load is abandoned once the pending task has been cancelled by the timeout
               Future<?> pendingTask = ((ExecutorWrapper)this.scheduler).pendingTask;
               // Returns false while pendingTask is still unset, so an early check does not count
               // as cancelled.
               return pendingTask == null ? false : pendingTask.isCancelled();
            });
         // Runs on the watcher thread after the load has been cancelled.
         Runnable onTimeout = () -> {
            HiAdLog.e(TAG, "preload resource %s timeout", new Object[]{this.getUrl(true)});
            reportError(this, VastErrorType.LINEAR_NOT_FOUND);
         };
         ((ExecutorWrapper)this.scheduler).schedule(preloadImageSuc, onTimeout, timeout);
      }

   }

   @Override
   public void render(AdViewProvider adViewProvider) {
      // The surface is checked again in the callback, because it can disappear while the
      // asynchronous load runs.
      if (adViewProvider.provideImgSurface() == null) {
         HiAdLog.w(TAG, "No surface to render image.");
      } else {
         BitmapRequestCallback callback = new BitmapRequestCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
               if (adViewProvider.provideImgSurface() == null) {
                  HiAdLog.w(TAG, "No surface to render image.");
               } else {
                  if (ImageCreativePlayer.this.listener != null) {
                     ImageCreativePlayer.this.listener.onImageLoaded(bitmap);
                     ImageCreativePlayer.this.listener.onCreativeShown(ImageCreativePlayer.this, ImageCreativePlayer.this.resource);
                     ImageCreativePlayer.this.listener.onBufferEnd();
                  }

                  ImageCreativePlayer.this.setState(PlaybackState.STARTED);
                  // The start is not reported again when previousState is PAUSED.
                  if (ImageCreativePlayer.this.listener != null && ImageCreativePlayer.this.previousState != PlaybackState.PAUSED) {
                     ImageCreativePlayer.this.listener.onPlaybackStarted(ImageCreativePlayer.this.resource);
                  }

                  ImageCreativePlayer.this.startProgressUpdates();
               }
            }

            @Override
            public void onLoadFailed(int errorCode) {
               // A missing media surface selects the nonlinear error types, and otherwise the
               // linear ones. Code 4001 selects the fetch or not-found variant of each.
               if (adViewProvider.provideMediaSurface() == null) {
                  ImageCreativePlayer.reportError(ImageCreativePlayer.this, errorCode == 4001 ? VastErrorType.NONLINEAR_FETCH_ERROR : VastErrorType.NONLINEAR_ERROR);
               } else {
                  ImageCreativePlayer.reportError(ImageCreativePlayer.this, errorCode == 4001 ? VastErrorType.LINEAR_NOT_FOUND : VastErrorType.DISPLAY_LINEAR_ERROR);
               }

            }
         };
         CreativeRequestParam creativeRequestParam = new CreativeRequestParam(this.resource);
         VastAdRepository.getInstance().loadBitmapFromServerAsync(creativeRequestParam, callback);
      }
   }

   @Override
   public void release() {
      super.release();
      // After shutdown, a later onProgressUpdate sees isShutdown and builds a new scheduler.
      Prediction.ofNullable(this.scheduler).ifPresent(ScheduledExecutor::shutdown);
   }

   /**
    * Order: the ERROR state, then the error tick with the remaining time, then onPlayerError with
    * -1 for both extra values.
    */
   public static void reportError(ImageCreativePlayer operator, VastErrorType error) {
      operator.setState(PlaybackState.ERROR);
      operator.reportTick(TickType.PLAY_BACK_ERROR_TICK);
      if (operator.listener != null) {
         operator.listener.onPlayerError(operator, error, -1, -1);
      }

   }

   public final void reportTick(TickType tick) {
      // Example: with duration 5000 and position 3000 the remaining time is 2000. With position
      // 1200 past a duration of 1000, it clamps to 0.
      int remaining = Math.max((int)this.duration - this.position, 0);
      // The jump to the end must come after the remaining time is computed, or the tick would
      // report 0.
      this.position = (int)this.getEndPosition();
      if (this.listener != null) {
         this.listener.onTick(this, tick, remaining);
      }

   }
}
