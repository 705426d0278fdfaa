package com.huawei.hms.ads.vast;

import android.content.Context;
import android.util.Pair;
import android.view.accessibility.AccessibilityManager;

/**
 * The device's advertising id (OAID) and its limit-tracking flag, as the OAID service gave them; null while
 * no OAID service answered (devices without HMS Core have none). Also the user facts the ad request carries.
 */
public class UuidManager {
    private static volatile Pair<String, Boolean> sOaidPair;

    public static Pair<String, Boolean> getOaidPair(Context context, boolean allowCache) {
        return allowCache ? sOaidPair : null;
    }

    /**
     * Whether the user is under parental control (1) as HMS Core tells; 0 without it.
     */
    public static int getParentCtrlUser(Context context) {
        return 0;
    }

    /**
     * Whether a screen reader is on (1) or off (0).
     */
    public static Integer getScreenReadStatus(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(
            Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isTouchExplorationEnabled() ? 1 : 0;
    }

    public static void setOaid(String oaid, Boolean limitTracking) {
        sOaidPair = oaid == null ? null : new Pair<>(oaid, limitTracking);
    }
}
