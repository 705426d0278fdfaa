package com.huawei.hms.ads.vast;

import android.content.Context;
import android.util.Pair;

/**
 * The device's advertising id (OAID) and its limit-tracking flag, as the OAID service gave them; null while
 * no OAID service answered (devices without HMS Core have none).
 */
public class UuidManager {
    private static volatile Pair<String, Boolean> sOaidPair;

    public static Pair<String, Boolean> getOaidPair(Context context, boolean allowCache) {
        return allowCache ? sOaidPair : null;
    }

    public static void setOaid(String oaid, Boolean limitTracking) {
        sOaidPair = oaid == null ? null : new Pair<>(oaid, limitTracking);
    }
}
