/*
 * Runnable that, when run, applies the keep-screen-on flag given at construction to the owner's
 * player view, and does nothing if the owner has no playerView.
 */
package com.huawei.hms.ads.vast.player;

public class KeepScreenOnRunnable implements Runnable {
    public final boolean keepScreenOn;

    public final LinearAdManager owner;

    public KeepScreenOnRunnable(LinearAdManager owner, boolean keepScreenOn) {
        super();
        this.owner = owner;
        this.keepScreenOn = keepScreenOn;
    }

    @Override
    public void run() {
        if (owner.playerView != null) {
            owner.playerView.getView().setKeepScreenOn(keepScreenOn);
        }
    }
}
