/*
 * Reacts to system audio focus changes for a linear ad player held through a weak reference. A
 * ducking loss lowers the volume, a gain restores it, and any other change pauses the player.
 * Callbacks that repeat the last focus value are dropped, and the rest are handled on the main
 * thread. pausedByFocusLoss records that a pause came from focus loss, so a later gain resumes
 * playback only if hasPendingResume is also set and the linear ad is still shown. Both the pause
 * and the resume run after a 200 ms delay.
 */
package com.huawei.hms.ads.vast.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.vast.player.api.VastAdPlayer;
import com.huawei.hms.ads.vast.player.misc.utils.AudioUtil;

import java.lang.ref.WeakReference;

public final class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
    public int lastFocusChange = 0;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean hasPendingResume = false;
    public boolean pausedByFocusLoss = false;
    /**
     * A weak reference, so the player is not kept alive by this listener; once it is cleared,
     * focus changes are ignored.
     */
    public WeakReference<LinearAdPlayer> playerRef;
    public final Context appContext = VastApplication.getContext();
    public final AudioManager audioManager = (AudioManager) this.appContext.getSystemService(Context.AUDIO_SERVICE);

    public final void handleFocusChange(int focusChange) {
        LinearAdPlayer player = this.playerRef.get();
        if (player == null) {
        } else {
            
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Transient loss that allows ducking: lower the volume
                    if (player.isStarted() && !player.isMuted()) {
                        // Fixed ducked level; skipped when muted so a muted ad is not raised from
                        // silence to 0.1.
                        player.setVolume(0.1F, 0.1F);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    // Resume needs both flags, so a pause the user made (pausedByFocusLoss false)
                    // is not undone by regaining focus.
                    if (this.hasPendingResume && this.pausedByFocusLoss) {
                        if (VastAdPlayer.getInstance().isLinearAdShown()) {
                            this.mainHandler.postDelayed(() -> {
                                player.resume();
                                this.pausedByFocusLoss = false;
                            }, 200L);
                        }
                    }

                    // Restores the volume from the system music volume through AudioUtil, unless
                    // the player is muted.
                    if (!player.isMuted()) {
                        float volume = AudioUtil.convertVolumeOfMusicToMediaPlayer(this.appContext);
                        player.setVolume(volume, volume);
                    }
                    break;
                // Every value other than duck or gain lands here, for example full or transient
                // loss; isStarted is checked when the delayed task runs, 200 ms later, not now.
                default:
                    this.mainHandler.postDelayed(() -> {
                        if (player.isStarted()) {
                            this.pausedByFocusLoss = true;
                            player.pause();
                        }

                    }, 200L);
            }

        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Dedup on the raw value: LOSS followed by LOSS handles only the first, while LOSS, GAIN,
        // LOSS handles all three.
        if (this.lastFocusChange != focusChange) {
            if (this.mainHandler != null) {
                this.mainHandler.post(() -> {
                    this.handleFocusChange(focusChange);
                });
            }

            this.lastFocusChange = focusChange;
        }
    }

}
