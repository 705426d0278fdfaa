/*
 * Static helpers around AudioManager's music stream: reading the current and maximum volume,
 * turning them into a 0 to 1 player volume, and a broadcast receiver that forwards music-stream
 * volume changes to a listener. Callers register and unregister that receiver on a context
 * themselves.
 */
package com.huawei.hms.ads.vast.player.misc.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public final class AudioUtil {
    public static final int AUDIO_STREAM_DEFAULT = -1;
    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    public static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public static int getMaxMusicVolume(Context context) {
        return getAudioManager(context).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getCurrentMusicVolume(Context context) {
        return getAudioManager(context).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Ratio of current to maximum music volume in float math; for example, 5 of 15 gives about
     * 0.333. Multiplying by 1.0f first keeps integer division from truncating the result to 0.
     */
    public static float convertVolumeOfMusicToMediaPlayer(Context context) {
        int maxMusicVolume = getMaxMusicVolume(context);
        int curMusicVolume = getCurrentMusicVolume(context);
        return 1.0f * curMusicVolume / maxMusicVolume;
    }

    public static boolean isSystemVolumeZero(Context context) {
        return getCurrentMusicVolume(context) == 0;
    }

    /**
     * Listens only for the volume-changed action; the receiver itself filters by stream type.
     */
    public static void registerVolumeChangeReceiver(
            Context context, VolumeReceiver volumeChangeReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(VOLUME_CHANGED_ACTION);
        context.registerReceiver(volumeChangeReceiver, intentFilter);
    }

    public static void unRegisterVolumeChangeReceiver(
            Context context, VolumeReceiver volumeChangeReceiver) {
        // A null receiver is skipped.
        if (volumeChangeReceiver != null) {
            context.unregisterReceiver(volumeChangeReceiver);
        }
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(float newVolume);
    }

    public static class VolumeReceiver extends BroadcastReceiver {

        public final VolumeChangeListener volumeListener;

        public VolumeReceiver(VolumeChangeListener volumeChangeListener) {
            this.volumeListener = volumeChangeListener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (VOLUME_CHANGED_ACTION.equals(action)) {
                // A missing extra yields -1, which never equals STREAM_MUSIC, so such broadcasts
                // are ignored. Only music-stream changes reach the listener, with the volume
                // already converted to the 0 to 1 ratio.
                int streamType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, AUDIO_STREAM_DEFAULT);
                if (streamType == AudioManager.STREAM_MUSIC) {
                    if (volumeListener != null) {
                        float volume = AudioUtil.convertVolumeOfMusicToMediaPlayer(context);
                        volumeListener.onVolumeChanged(volume);
                    }
                }
            }
        }
    }
}
