/*
 * Supplies the analysis-event settings that the base event reporter reads through overrides: the
 * record class, a name, a report delay shared by every instance, and one shared executor.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;

import com.huawei.hms.ads.vast.openalliance.ad.db.bean.AnalysisEventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.EventRecord;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AnalysisEventReporter extends BaseEventReporter {
    /**
     * Core size 0 with an unbounded queue means at most one worker thread exists, so queued tasks
     * run one after another. That thread ends after 60 idle seconds.
     */
    public static final Executor executor = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Analysis-Event"));
    public static long reportDelay;

    public AnalysisEventReporter(Context context) {
        super(context);
    }

    @Override
    public Class<? extends EventRecord> getRecordClass() {
        return AnalysisEventRecord.class;
    }

    @Override
    public String getName() {
        return "AnalysisEventReporter";
    }

    @Override
    public void setReportDelay(long delay) {
        // The delay is static, so setting it through one instance changes it for all instances.
        // The class lock pairs with the one in getReportDelay.
        synchronized (AnalysisEventReporter.class) {
            reportDelay = delay;
        }
    }

    @Override
    public long getReportDelay() {
        long delay;
        synchronized (AnalysisEventReporter.class) {
            delay = reportDelay;
        }
        return delay;
    }

    @Override
    public Executor getExecutor() {
        return executor;
    }
}
