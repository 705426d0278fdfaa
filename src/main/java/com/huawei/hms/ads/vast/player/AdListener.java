package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.player.base.BaseListener;

/**
 * What the linear ad manager reports about its ads.
 */
public interface AdListener extends BaseListener {
}
