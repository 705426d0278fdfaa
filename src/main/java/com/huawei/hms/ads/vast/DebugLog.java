package com.huawei.hms.ads.vast;

import android.content.Context;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import java.util.ArrayList;
import java.util.List;

/**
 * A debug trace of the server configuration, kept while the debug log is on.
 */
public class DebugLog {
    public static final String TAG = "DebugLog";

    private static final List<String> LINES = new ArrayList<>();

    public static boolean isEnabled() {
        return HiAdLog.isDebugEnable();
    }

    public static synchronized void write(String content) {
        LINES.add(content);
    }

    public static synchronized void dump(Context context) {
        for (String line : LINES) {
            HiAdLog.d(TAG, "%s", line);
        }
        LINES.clear();
    }
}
