package com.huawei.hms.ads.vast;

import android.content.Context;
import android.util.Pair;
import android.view.accessibility.AccessibilityManager;

import com.huawei.hms.ads.vast.openalliance.ad.utils.AsyncExec;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The device's advertising id (OAID) and its limit-tracking flag, as the OAID service gave them; null while
 * no OAID service answered (devices without HMS Core have none). The first ask starts a UuidFetchTask.
 * Also the user facts the ad request carries.
 */
public class UuidManager {
    private static volatile Pair<String, Boolean> sOaidPair;

    private static volatile String sUuid;

    private static final AtomicBoolean FETCHING = new AtomicBoolean();

    public static Pair<String, Boolean> getOaidPair(Context context, boolean allowCache) {
        if (sOaidPair == null && FETCHING.compareAndSet(false, true)) {
            AsyncExec.submitDev(new UuidFetchTask(context, new UuidHolder()));
        }
        return allowCache ? sOaidPair : null;
    }

    /**
     * Keeps the ids once both answers (UUID and OAID) came in.
     */
    public static void checkCompletion(AtomicInteger counter, UuidHolder holder, Context context) {
        if (counter.get() < 2) {
            return;
        }
        sUuid = holder.uuid;
        setOaid(holder.oaid, holder.limitTracking);
        FETCHING.set(false);
    }

    public static String getUuid() {
        return sUuid;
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
