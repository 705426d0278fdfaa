package com.huawei.hms.ads.vast;

import android.content.Context;

import com.huawei.hms.ads.vast.application.Job;
import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;

import java.util.List;

/**
 * Records the ads of a finished load for the PPS analytics: the pre-check of the app each creative opens.
 */
public class AnalyticEventReporterHolder {
    private static final AnalyticEventReporterHolder INSTANCE = new AnalyticEventReporterHolder();

    public static AnalyticEventReporterHolder getInstance() {
        return INSTANCE;
    }

    public void record(Job job, List<Ad> ads, Context context, EventProcessor processor) {
        for (Ad ad : ads) {
            ad.preCheckAndReport(job.getJobId(), context, processor);
        }
    }
}
