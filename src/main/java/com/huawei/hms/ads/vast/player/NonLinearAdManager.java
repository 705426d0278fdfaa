/*
 * Plays a list of non-linear creatives one after another in a single NonLinearViewImpl, acting
 * both as the players' event listener and as their view provider. playNextCreative starts the
 * player at index and advances it; once the list runs out it posts playAdFinish to the listeners
 * and tears everything down through reset. When a player loads its bitmap, onImageLoaded sizes the
 * view's layout params from the creative's scaling flags and the parent's size, then applyBitmap
 * shows the image on the view's thread. Player callbacks are passed on to every entry in
 * listeners.
 */
package com.huawei.hms.ads.vast.player;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.base.AdViewProvider;
import com.huawei.hms.ads.vast.player.base.BaseListener;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.NonLinearCreative;
import com.huawei.hms.ads.vast.player.model.TickType;
import com.huawei.hms.ads.vast.player.ui.view.nonlinear.NonLinearViewImpl;

import java.util.ArrayList;
import java.util.List;

public class NonLinearAdManager implements AdViewProvider, PlayerEventListener {

    public final List<BaseListener> listeners = new ArrayList<>();

    public List<BaseVideoPlayer<NonLinearCreative>> creatives;

    public BaseVideoPlayer<NonLinearCreative> currentPlayer;

    public PlaybackContext context;

    public NonLinearViewImpl view;

    public View adView;

    public long playStartTime;

    public FrameLayout.LayoutParams layoutParams;

    /**
     * When true, the render state is not reported for the first creative.
     */
    public boolean suppressRender;

    /**
     * Position of the next creative to start; after creative k starts it holds k + 1, so index 1
     * means the first creative is showing.
     */
    public int index = 0;

    /**
     * Told once, on the first bitmap applied, and then cleared.
     */
    public AdReadyCallback readyListener;

    public NonLinearAdManager(PlaybackContext context) {
        this.context = context;
    }

    // Only the container tagged as the non-linear ad root is torn down.
    public void reset(final ViewGroup rootView) {
        if (null == rootView || !"nonlinearAdView".equals( rootView.getTag() ))
            return;

        // Clearing the tag makes a later reset on the same container return early.
        rootView.setTag( null );

        if (null != view) {
            view.getImageView().setImageBitmap( null );
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                parent.removeView( view );
            }
            view = null;
        }

        if (null != currentPlayer) {
            currentPlayer.release();
            currentPlayer = null;
        }

        if (null != creatives) {
            for (BaseVideoPlayer<NonLinearCreative> entry : creatives) {
                entry.release();
            }
            creatives.clear();
        }

        listeners.clear();
        readyListener = null;
        adView = null;
    }


    public final void finishPlayback() {
        if (null == view)
            return;

        // Listeners are notified and the container torn down on the view's thread; reset acts only
        // if adView is the tagged container.
        view.post( () -> {
            for (BaseListener listener : listeners) {
                listener.playAdFinish();
            }

            reset( (ViewGroup) adView );
        } );
    }

    public final void playNextCreative() {
        // With two creatives, calls at index 0 and 1 start players and the call at index 2
        // finishes playback; index still grows in both branches.
        if (PlayerUtils.isValidIndex( index, creatives )) {
            final BaseVideoPlayer<NonLinearCreative> next = creatives.get( index );
            // The player sends its events back to this manager.
            next.listener = this;
            if (null != currentPlayer) {
                // The previous player is released before the next one becomes current.
                currentPlayer.release();
            }
            currentPlayer = next;
            next.play( this );
        } else {
            finishPlayback();
        }
        index++;
    }

    @Override
    public View provideImgSurface() {
        return view.getImageView();
    }

    @Override
    public Surface provideMediaSurface() {
        // Returns null, so only an image surface is offered.
        return null;
    }

    @Override
    public void onCreativeShown(final LinearAdPlayer player, final CreativeResource resource) {
        HiAdLog.i( "VastNonlinearAdManager", "onCreativeView resource :" + resource.getType() );
        final NonLinearViewImpl view = this.view;
        if (null != view) {
            final NonLinearCreative creative = getCreative();
            // Counters and the show start time are reset for each creative shown.
            view.showCount = 0;
            view.clickCount = 0;
            view.showStartTime = SystemClock.uptimeMillis();
            view.onShowStart();
            view.creative = creative;
            if (null != creative) {
                creative.setShowId( String.valueOf( SystemClock.uptimeMillis() ) );
                view.contentRecord = view.creative.toContentRecord();
            }
            this.view.refresh();
        }

        for (BaseListener listener : listeners) {
            if (!PlayerUtils.isNotNull( listener ))
                continue;

            // Each shown creative reports state 2010 to every non-null listener; the render state
            // follows only for the first creative, unless suppressRender is set.
            listener.onPlayStateChanged( 2010, getCreative() );
            if (1 == index && !suppressRender) {
                HiAdLog.d( "VastNonlinearAdManager", "onCreativeView PLAY_STATE_RENDER" );
                listener.onPlayStateChanged( LinearAdEventReporter.STATE_RENDER, getCreative() );
            }
        }
    }

    public final void applyBitmap(final Bitmap bitmap, final ViewGroup.LayoutParams params) {
        view.post( () -> {
            // Only the first applied bitmap reaches readyListener.
            if (null != this.readyListener) {
                this.readyListener.playAdReady();
                this.readyListener = null;
            }
            this.view.setLayoutParams( params );
            // FIT_XY stretches the bitmap to exactly the computed params.
            this.view.getImageView().setScaleType( ImageView.ScaleType.FIT_XY );
            this.view.getImageView().setImageBitmap( bitmap );
        } );
    }

    @Override
    public void onRefresh(Object obj) {
        this.view.refresh();
    }

    @Override
    public void onImageLoaded(final Bitmap bitmap) {
        if (null == bitmap || null == this.view || null == currentPlayer)
            return;

        // Posted ahead of applyBitmap's own runnable, so the old image is cleared before the new
        // one is set.
        this.view.post( () -> this.view.getImageView().setImageBitmap( null ) );

        final NonLinearCreative creative = this.currentPlayer.resource;
        final ViewGroup.LayoutParams params = this.layoutParams;
        final ViewGroup parent = (ViewGroup) this.view.getParent();

        // A non-scalable creative is shown at the bitmap's own pixel size.
        if (!creative.isScalable()) {
            params.width = bitmap.getWidth();
            params.height = bitmap.getHeight();
            applyBitmap( bitmap, params );
            return;
        }

        {
            // A scalable creative with no expanded size fills the parent.
            if (null == creative.getExpandedWidth() || null == creative.getExpandedHeight()) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                applyBitmap( bitmap, params );
                return;
            }
        }

        if (creative.isMaintainAspectRatio()) {
            // A portrait creative in a landscape parent fills the parent's height, and its width
            // follows the bitmap's ratio: a 1920x1080 parent and a 400x600 bitmap give 720x1080.
            if (creative.getExpandedWidth() < creative.getExpandedHeight() && parent.getWidth() > parent.getHeight()) {
                params.width = parent.getHeight() * bitmap.getWidth() / bitmap.getHeight();
                params.height = parent.getHeight();
            } else if (creative.getExpandedWidth() > creative.getExpandedHeight() && parent.getHeight() > parent.getWidth()) {
                params.width = parent.getWidth();
                params.height = parent.getWidth() * bitmap.getHeight() / bitmap.getWidth();
            } else {
                computeSize( params, creative, parent );
            }
        } else {
            computeSize( params, creative, parent );
        }

        applyBitmap( bitmap, params );
    }

    // Limits the layout to the creative's expanded size within the parent.
    public final void computeSize(final ViewGroup.LayoutParams params, final NonLinearCreative creative, final ViewGroup parent) {
        final int width = parent.getWidth(),
                height = parent.getHeight();

        // Each side is the smaller of parent and expanded size: a 300x1920 parent and a 320x480
        // expanded size give 300x480.
        final int lw = width > creative.getExpandedWidth() ? creative.getExpandedWidth() : width;
        final int lh = height > creative.getExpandedHeight() ? creative.getExpandedHeight() : height;

        params.width = lw;
        params.height = lh;
    }

    @Override
    public void onPlayerStateChanged(LinearAdPlayer source, LinearAdPlayer.PlaybackState previous, LinearAdPlayer.PlaybackState current) {
        if (current == LinearAdPlayer.PlaybackState.STARTED) {
            // Progress and click reports measure elapsed time from this player time.
            this.playStartTime = source.getCurrentTime();
        }
    }

    @Override
    public void onPlaybackCompleted(LinearAdPlayer source, CreativeResource resource) {
        // A finished creative moves playback on to the next one.
        playNextCreative();
    }

    @Override
    public void onPlayerReady(LinearAdPlayer source) {
        for (BaseListener listener : listeners) {
            if (!PlayerUtils.isNotNull( listener ))
                continue;

            listener.playAdReady();
        }
    }

    @Override
    public boolean onPlayerError(LinearAdPlayer source, VastErrorType error, int what, int extra) {
        HiAdLog.e( "VastNonlinearAdManager", "play back creative Error! %s ", PlayerUtils.isNull( source ) ? "null" : source.toString() );
        for (BaseListener listener : listeners) {
            if (!PlayerUtils.isNotNull( listener ))
                continue;

            listener.playAdError( error, PlayerUtils.isNull( source ) ? null : source.getCreative() );
        }

        // An error is reported to listeners, then the next creative is tried instead of stopping.
        playNextCreative();
        return false;
    }

    @Override
    public void onTick(LinearAdPlayer source, TickType tick, long offset) {
        if (this.currentPlayer.isPlaying() && null != this.view) {
            // Elapsed time since STARTED is passed to the view as progress.
            final long total = this.currentPlayer.getCurrentTime() - this.playStartTime;
            this.view.updateProgress(total);
        }
    }

    public NonLinearCreative getCreative() {
        // With no current player an empty creative is returned instead of null.
        return null == this.currentPlayer ? new NonLinearCreative() : this.currentPlayer.resource;
    }

}
