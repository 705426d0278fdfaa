/*
 * Wraps an ExoPlayer in a layout that stacks a black full-size PlayerView with an MplayerControls
 * bar pinned to the bottom. loadFile is the entry point. It sets the media item, prepares the
 * player, attaches it to the view with the view's built-in controller turned off, and hands it to
 * the custom controls, which then start or pause playback. onPause and onDestroy pass lifecycle
 * events on to the controls and the player. Failures are passed to ReaderManager.reportError
 * rather than thrown.
 */
package com.sollario.reader_sdk.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class SimpleMediaPlayer extends RelativeLayout {

    private static final String TAG = "SimpleMediaPlayer";
    protected ExoPlayer mediaPlayer;
    protected PlayerView playerView;
    protected MplayerControls mediaControls;

    public SimpleMediaPlayer(Context context) {
        super(context);
        init(context);
    }

    public SimpleMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleMediaPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SimpleMediaPlayer(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    protected void init(Context context) {
        try {
            // The player is created eagerly, one per view, and lives until onDestroy releases it.
            mediaPlayer = new ExoPlayer.Builder(context).build();

            playerView = new PlayerView(context);
            playerView.setBackgroundColor(Color.BLACK);
            playerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            mediaControls = new MplayerControls(context);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pins the controls to the bottom edge at their own wrapped height, across the full
            // width.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            mediaControls.setLayoutParams(params);

            // The player view is added first, so the controls added after it draw on top of the
            // video.
            addView(playerView);
            addView(mediaControls);

            mediaPlayer.addListener(new Player.Listener() {
                @Override
                public void onEvents(Player player, Player.Events events) {
                    Player.Listener.super.onEvents(player, events);
                }
            });
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public ExoPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public MplayerControls getMediaControls() {
        return mediaControls;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    public void onPause() {
        try {
            if (mediaControls != null)
                mediaControls.pause();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public void onDestroy(){
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                // The player is stopped and released before the controls are destroyed. destroy
                // then clears the refresh loop and drops the controls' reference to the player.
                mediaPlayer.release();
            }

            if(mediaControls != null){
                mediaControls.destroy();
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public void loadFile(String fileUri, boolean play) {
        try {
            if (mediaPlayer != null) {
                // fileUri is parsed by MediaItem.fromUri and replaces any item already set on this
                // player.
                mediaPlayer.setMediaItem(MediaItem.fromUri(fileUri));
                mediaPlayer.prepare();

                playerView.setPlayer(mediaPlayer);
                // Turns off PlayerView's built-in controller, so MplayerControls is the only
                // control surface over the video.
                playerView.setUseController(false);

                if (mediaControls != null) {
                    // setMediaPlayer starts the refresh loop. With play false, the following
                    // pause() clears that loop again after one immediate display update.
                    mediaControls.setMediaPlayer(mediaPlayer);

                    if (play) {
                        mediaControls.play();
                    } else {
                        mediaControls.pause();
                    }
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public void setLightboxOnlyMode(boolean isLightboxOnly) {
        // A false value changes nothing, so a fullscreen button that is already hidden stays
        // hidden.
        if (isLightboxOnly) {
            try {
                if (mediaControls != null) {
                    mediaControls.hideFullscreenButton();
                }
            } catch (Throwable e) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
            }
        }
    }
}
