package com.huawei.hms.ads.vast.player.model;

/**
 * The creative of no ad (where the linear ad manager has no current creative).
 */
public class EmptyCreative extends LinearCreative {
}
