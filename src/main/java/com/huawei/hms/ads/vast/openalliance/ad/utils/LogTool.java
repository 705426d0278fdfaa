package com.huawei.hms.ads.vast.openalliance.ad.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

/**
 * Turns the SDK's debug log on for debuggable apps.
 */
public class LogTool {
    public static void enableLog(Context context) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        HiAdLog.enableDebug(debuggable);
    }
}
