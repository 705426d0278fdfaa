package com.huawei.hms.ads.vast.player.model.adslot;

/**
 * A linear ad's place: slot id, size, duration, orientation, its container and its companions' slots.
 */
public class LinearAdSlot extends BaseAdSlot {
}
