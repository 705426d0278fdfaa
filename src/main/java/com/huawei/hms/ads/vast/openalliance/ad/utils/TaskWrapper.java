package com.huawei.hms.ads.vast.openalliance.ad.utils;

import com.huawei.hms.ads.vast.AnalysisReport;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

/**
 * Runs a task on an SDK thread; an exception it throws is logged and reported to the analytics, not thrown on.
 */
public class TaskWrapper implements Runnable {
    public static final String TAG = "TaskWrapper";

    private static volatile AnalysisReport sAnalysisReport;

    private final Runnable mTask;

    public TaskWrapper(Runnable task) {
        mTask = task;
    }

    public static void setAnalysisReport(AnalysisReport analysisReport) {
        sAnalysisReport = analysisReport;
    }

    @Override
    public void run() {
        if (mTask == null) {
            return;
        }
        try {
            mTask.run();
        } catch (Throwable throwable) {
            HiAdLog.e(TAG, "task failed: %s", throwable.getClass().getSimpleName(), throwable);
            AnalysisReport report = sAnalysisReport;
            if (report != null) {
                report.reportAnalysisError(throwable);
            }
        }
    }
}
