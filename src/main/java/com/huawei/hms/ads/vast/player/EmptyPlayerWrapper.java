package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.player.model.EmptyCreative;
import com.huawei.hms.ads.vast.player.model.LinearCreative;

/**
 * The player that stands where there is no creative (before the first and after the last one): it plays nothing.
 */
public class EmptyPlayerWrapper extends BaseVideoPlayer<LinearCreative> {
    public EmptyPlayerWrapper(PlaybackContext context) {
        super(new EmptyCreative(), context);
    }

    @Override
    public void updateProgress() {
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isReadyToPlay() {
        return false;
    }

    @Override
    public boolean needsPreload() {
        return false;
    }
}
