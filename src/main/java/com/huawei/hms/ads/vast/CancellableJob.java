/*
 * Links a running task to a cancel callback. The mCanceled flag checked under the method lock
 * makes cancel idempotent, so the task is cancelled and the callback runs at most once. The task
 * can be attached after construction through setTask, and workers can poll isNeedCancel.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.application.Job;

import java.util.concurrent.Future;

/**
 * A load that can be canceled: cancels its task and runs the cancel callback once.
 */
public class CancellableJob implements Job {
    private final Runnable mOnCancel;

    private final String mJobId;

    private volatile Future<?> mTask;

    private volatile boolean mCanceled;

    public CancellableJob(Runnable onCancel, String jobId) {
        mOnCancel = onCancel;
        mJobId = jobId;
    }

    public void setTask(Future<?> task) {
        mTask = task;
    }

    @Override
    public String getJobId() {
        return mJobId;
    }

    @Override
    public boolean isNeedCancel() {
        return mCanceled;
    }

    @Override
    public synchronized void cancel() {
        if (mCanceled) {
            return;
        }
        mCanceled = true;
        if (mTask != null) {
            // Passing false means a task that is already running is not interrupted; it has to
            // notice isNeedCancel and stop on its own.
            mTask.cancel(false);
        }
        if (mOnCancel != null) {
            mOnCancel.run();
        }
    }
}
