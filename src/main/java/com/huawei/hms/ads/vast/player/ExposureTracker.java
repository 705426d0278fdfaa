package com.huawei.hms.ads.vast.player;

import android.content.Context;

import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;

/**
 * The exposure of one ad view: its context and the ad's record.
 */
public class ExposureTracker {
    public final Context context;

    public final ContentRecord contentRecord;

    public ExposureTracker(Context context, ContentRecord contentRecord) {
        this.context = context;
        this.contentRecord = contentRecord;
    }
}
