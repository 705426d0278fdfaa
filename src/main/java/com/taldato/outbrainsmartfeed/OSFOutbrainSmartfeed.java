package com.taldato.outbrainsmartfeed;

import android.content.Context;
import android.text.TextUtils;

import com.outbrain.OBSDK.Outbrain;

public class OSFOutbrainSmartfeed {

    public static void init(Context context, String appKey, boolean debug) {
        // An empty or null key skips both registration and test mode.
        if (TextUtils.isEmpty(appKey)) return;
        Outbrain.register(context, appKey);
        Outbrain.setTestMode(debug);
    }
}
