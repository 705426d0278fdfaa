package com.huawei.hms.ads.vast.player.base;

import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.player.model.CreativeResource;

/**
 * What the ad managers report about their ads. Play states: 2001 playing, 2002 paused, 2006 video creative,
 * 2007 image creative, 2009 creative rendered for the first time, 2010 frame shown. Screen states: 1001 normal,
 * 1002 full screen.
 */
public interface BaseListener {
    default void onPlayStateChanged(int playState, CreativeResource creative) {
    }

    default void onProgressTick(long remainingTotal, long position, long skipDuration, CreativeResource creative) {
    }

    default void onAdVolumeChanged(float volume, CreativeResource creative) {
    }

    default void onScreenViewChanged(int screenState, CreativeResource creative) {
    }

    default void onAdProgress(CreativeResource creative, int progress) {
    }

    default void onBufferEnd() {
    }

    default void playAdReady() {
    }

    default void playAdFinish() {
    }

    default void playAdError(VastErrorType errorType, CreativeResource creative) {
    }

    default void clickDetail(CreativeResource creative) {
    }

    default void reportFirstFrameTime(long playToFirstFrame, long prepareToFirstFrame, CreativeResource creative) {
    }
}
