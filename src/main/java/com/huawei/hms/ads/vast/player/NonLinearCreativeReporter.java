/*
 * Logs a warning and reports a non-linear creative whose resource type can't be shown, through the
 * linear reporter's shared report with NONLINEAR_ERROR as the error type.
 */
package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.model.CreativeResource;

/**
 * Reports non-linear creatives the player can't show to the ad's error urls.
 */
public final class NonLinearCreativeReporter {
    private NonLinearCreativeReporter() {
    }

    public static void reportUnsupportedType(CreativeResource creative) {
        HiAdLog.w("NonLinearCreativeReporter", "unsupported resource type %s", creative.getType());
        LinearCreativeReporter.report(creative, VastErrorType.NONLINEAR_ERROR);
    }
}
