/*
 * Provides a bottom bar for an ExoPlayer with a play/pause button, a fullscreen toggle, a seek
 * bar, and labels for elapsed and total time. Once setMediaPlayer hands it a player, a task on a
 * main-thread Handler runs every 333 ms. It reads the player's duration and position and writes
 * them to the labels and to the seek bar, whose range is in milliseconds. play and pause drive
 * both the player and the button icon. A seek bar drag halts the refresh and seeks on release.
 * destroy stops everything by clearing the Handler and dropping the player.
 */
package com.sollario.reader_sdk.widget.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class MplayerControls extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "MplayerControls";
    protected ImageView mPlayButton;
    protected ImageView mFullscreenButton;
    protected SeekBar mSeekBar;
    protected Handler mHandler;
    protected TextView mCurrentTime;
    protected TextView mRemainingTime;
    protected ExoPlayer mPlayer;
    protected boolean isDestroyed = false;
    protected boolean isFullscreen = false;
    protected boolean isPlaying = false;
    /**
     * Refresh loop: each run updates the display and posts itself again 333 ms later. The chain
     * ends once mPlayer is null or isDestroyed is set, or when the Handler callbacks are removed.
     */
    protected Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (mPlayer != null && !isDestroyed) {
                    updateDisplay();
                    if (mHandler != null)
                        mHandler.postDelayed(this, 333);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Posted by showControls. The isDestroyed check keeps a hide that was already queued from
     * touching a destroyed view.
     */
    protected Runnable mHideControlsTask = () -> {
        try {
            if (!isDestroyed) {
                hideControls();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    };
    protected View.OnClickListener mFullscreenClickListener;
    protected int mProgress = 0;

    public MplayerControls(Context context) {
        super(context);
        init(context);
    }

    public MplayerControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MplayerControls(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MplayerControls(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    protected void init(Context context) {
        try {
            // Attaches the inflated children to this layout, so the findViewById calls below
            // search them directly.
            LayoutInflater.from(context).inflate(R.layout.widget_mplayer_controls, this, true);

            // In the layout editor only the inflation runs, so the Handler and all view fields
            // stay null there.
            if (!isInEditMode()) {
                mHandler = new Handler(Looper.getMainLooper());

                mPlayButton = findViewById(R.id.mplayerControls_playButton);
                if (mPlayButton != null) {
                    mPlayButton.setOnClickListener(this);
                }

                mFullscreenButton = findViewById(R.id.mplayerControls_fullscreenButton);
                if(mFullscreenButton != null){
                    mFullscreenButton.setOnClickListener(this);
                }

                mCurrentTime = findViewById(R.id.mplayerControls_currentTime);

                mRemainingTime = findViewById(R.id.mplayerControls_remainingTime);

                mSeekBar = findViewById(R.id.mplayerControls_seekbar);
                if (mSeekBar != null) {
                    mSeekBar.setOnSeekBarChangeListener(this);
                }

                // Starts with the play icon, because nothing is playing until play() is called.
                setPlayIcon();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Updates the remaining time and the position of the scroll bar
     */
    protected void updateDisplay() {
        try {
            long duration = mPlayer != null ? mPlayer.getDuration() : 0;

            // Nothing is refreshed while the player reports no positive duration. This covers a
            // player that is not prepared yet, so the labels and bar keep their last values.
            if (duration > 0) {
                long position = mPlayer != null ? mPlayer.getCurrentPosition() : 0;

                // Example: a duration of 125000 ms shows "2:05" in the remaining-time label. That
                // label holds the total length, not the time left.
                setRemainingTime("" + MplayerControls.milliSecondsToTimer(duration));
                setCurrentTime("" + MplayerControls.milliSecondsToTimer(position));

                // The seek bar's progress and max are both set in milliseconds. This is why
                // onStopTrackingTouch can pass the bar's progress straight to seekTo.
                updateProgress(position);
                updateDuration(duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the playback
     */
    public void pause() {
        try {
            setPlayIcon();
            isPlaying = false;
            updateDisplay();
            // Removes every pending callback on the Handler, both the refresh loop and any
            // scheduled auto-hide. After destroy, mHandler is null, so this throws and the catch
            // block skips the player pause.
            mHandler.removeCallbacksAndMessages(null);

            if (mPlayer != null && mPlayer.isPlaying())
                mPlayer.pause();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setPlayIcon() {
        try {
            if (mPlayButton != null)
                mPlayButton.setImageResource(R.drawable.ic_mplayer_play);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the playback
     */
    public void play() {
        try {
            if (mPlayButton != null)
                mPlayButton.setImageResource(R.drawable.ic_mplayer_pause);

            // Removing any queued refresh before posting a new one keeps a single refresh chain
            // alive, even when play() is called repeatedly.
            stopTimer();
            initTimer();

            isPlaying = true;

            if (mPlayer != null && !mPlayer.isPlaying()) {
                mPlayer.play();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setCurrentTime(String time) {
        try {
            if (mCurrentTime != null) {
                mCurrentTime.setText(time);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setRemainingTime(String time) {
        try {
            if (mRemainingTime != null)
                mRemainingTime.setText(time);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == mPlayButton) {
                if (mPlayer != null) {
                    // Decides from the player's own state, not from the isPlaying field, so the
                    // toggle follows the real playback state.
                    if (mPlayer.isPlaying()) {
                        pause();
                    } else {
                        play();
                    }
                }
            }else if(v == mFullscreenButton){
                isFullscreen = !isFullscreen;

                // The flag is flipped before the listener runs, so a listener calling
                // isFullscreen() already sees the new state. The icon only changes after the
                // listener returns.
                if (mFullscreenClickListener != null) {
                    mFullscreenClickListener.onClick(v);
                }

                setFullscreenStatus(isFullscreen);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        try {
            // Halts the refresh while the user drags, so updateDisplay does not pull the thumb
            // back to the playing position.
            stopTimer();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            stopTimer();

            // The progress is in milliseconds, because updateDuration set the bar's max to the
            // duration.
            if (mPlayer != null)
                mPlayer.seekTo(seekBar.getProgress());

            // The refresh restarts whether or not the player is playing, so a paused player still
            // gets its labels updated after a seek.
            initTimer();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setMediaPlayer(ExoPlayer mediaPlayer) {
        try {
            this.mPlayer = mediaPlayer;

            if (this.mPlayer != null) {
                // Clears callbacks from any earlier player before starting the refresh. The loop
                // then runs until pause, destroy or the player is set to null.
                mHandler.removeCallbacksAndMessages(null);
                initTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initTimer() {
        try {
            mHandler.postDelayed(mUpdateTimeTask, 333);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void stopTimer() {
        try {
            mHandler.removeCallbacks(mUpdateTimeTask);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected void updateDuration(long duration) {
        try {
            if (mSeekBar != null) {
                // Math.toIntExact throws ArithmeticException for durations beyond
                // Integer.MAX_VALUE milliseconds. The catch leaves the bar's max unchanged in that
                // case.
                mSeekBar.setMax(Math.toIntExact(duration));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void updateProgress(long position) {
        try {
            if (mSeekBar != null)
                mSeekBar.setProgress(Math.toIntExact(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getProgress() {
        try {
            // Returns the bar's position in milliseconds, or 0 when the seek bar is absent, for
            // example in edit mode.
            if (mSeekBar != null)
                return mSeekBar.getProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public void destroy() {
        try {
            // Set first, so a refresh or hide task that is already running stops at its
            // isDestroyed check.
            isDestroyed = true;

            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                // After this, calls that use mHandler, such as play, pause or showControls, fail
                // inside their own catch blocks.
                mHandler = null;
            }

            mPlayer = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setReady() {
        try {
            // Rewinds the player and the bar to the start and shows the play icon. It neither
            // pauses the player nor changes isPlaying.
            setPlayIcon();

            if (mSeekBar != null)
                mSeekBar.setProgress(0);

            if (mPlayer != null)
                mPlayer.seekTo(0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showControls(int autoHideTime) {
        try {
            setVisibility(View.VISIBLE);

            // autoHideTime is in milliseconds. A value of zero or less leaves the bar visible with
            // no scheduled hide. Removing the old hide first means each call restarts the
            // countdown instead of stacking hides.
            if (autoHideTime > 0) {
                mHandler.removeCallbacks(mHideControlsTask);
                mHandler.postDelayed(mHideControlsTask, autoHideTime);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void hideControls() {
        try {
            // INVISIBLE keeps the bar's space in the layout, so the video area does not resize
            // when the controls hide.
            setVisibility(View.INVISIBLE);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public boolean isFullscreen() {
        return isFullscreen;
    }

    public void setFullscreenClickListener(View.OnClickListener listener) {
        this.mFullscreenClickListener = listener;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Function to convert milliseconds time to Timer Format
     * Hours:Minutes:Seconds
     * */
    public static String milliSecondsToTimer(long milliseconds){
        // Example: 3725000 ms gives 1 hour. The remainder 125000 gives 2 minutes, then 5 seconds,
        // so the result is "1:2:05". Minutes are never zero-padded; only seconds are.
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // Hours are only shown when there is at least one
        String hoursString = "";
        if(hours > 0){
            hoursString = hours + ":";
        }

        // Prepending 0 to seconds if it is single digit
        String secondsString;
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;
        }

        // return timer string
        return hoursString + minutes + ":" + secondsString;
    }

    public void setFullscreenStatus(boolean isFullscreen){
        // Only swaps the icon and stores the flag. No listener is called from here, so it suits
        // syncing the button to an external state.
        this.isFullscreen = isFullscreen;

        if(isFullscreen){
            mFullscreenButton.setImageResource(R.drawable.ic_mplayer_fullscreen_exit);
        }else{
            mFullscreenButton.setImageResource(R.drawable.ic_mplayer_fullscreen_enter);
        }
    }

    public void hideFullscreenButton(){
        try {
            if (mFullscreenButton != null) {
                // Posted to the button's message queue, so it can be called from any thread. GONE
                // also removes the button's space from the layout.
                mFullscreenButton.post(() -> mFullscreenButton.setVisibility(View.GONE));
            }
        }catch(Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }
}
