package com.huawei.hms.ads.vast.player.model;

/**
 * Why a player reports its position: playback went on, playback failed, or playback ended (completed or skipped).
 */
public enum TickType {
    /**
     * Only three reasons exist, so a switch over this type needs three cases.
     */
    NORMAL_PLAYBACK_TICK, PLAY_BACK_ERROR_TICK, USER_SKIP_TICK
}
