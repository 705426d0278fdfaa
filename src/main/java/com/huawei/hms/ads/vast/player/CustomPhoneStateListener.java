package com.huawei.hms.ads.vast.player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Pauses the playing ad while a call rings or is taken, and resumes it when the call ends.
 */
public class CustomPhoneStateListener extends PhoneStateListener {
    public LinearAdPlayer player;

    public boolean pausedByCall;

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        if (player == null) {
            return;
        }
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            if (pausedByCall && player.isPaused()) {
                player.resume();
            }
            pausedByCall = false;
        } else if (player.isStarted()) {
            pausedByCall = true;
            player.pause();
        }
    }
}
