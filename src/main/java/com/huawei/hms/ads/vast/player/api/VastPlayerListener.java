package com.huawei.hms.ads.vast.player.api;

/**
 * What a video controller is told about the linear ad it controls.
 */
public interface VastPlayerListener {
    void onPlayStateChanged(int playState);

    /**
     * onProgressChanged
     *
     * @param position time left of all remaining creatives, in ms
     * @param startOffset position in the current creative, in ms
     * @param skipOffset skip offset of the current creative in ms, -1 if it can't be skipped
     */
    void onProgressChanged(long position, long startOffset, long skipOffset);

    void onScreenViewChanged(int screenState);

    void onVolumeChanged(float volume);
}
