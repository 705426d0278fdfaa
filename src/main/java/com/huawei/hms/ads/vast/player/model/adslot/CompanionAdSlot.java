package com.huawei.hms.ads.vast.player.model.adslot;

/**
 * A companion ad's place: its container view and size.
 */
public class CompanionAdSlot extends BaseAdSlot {
}
