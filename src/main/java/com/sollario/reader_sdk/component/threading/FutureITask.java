/*
 * Wraps an ITask's Runnable in a FutureTask with a null result and, once that run ends in any way,
 * passes the ITask to an optional completion listener.
 */
package com.sollario.reader_sdk.component.threading;

import java.util.concurrent.FutureTask;

public class FutureITask extends FutureTask<Void> {

    public interface ITaskCompletionListener {
        void done(ITask task);
    }

    private final ITask mTask;
    private ITaskCompletionListener mCompletionListener;

    public FutureITask(ITask task) {
        super(task.getJob(), null);
        mTask = task;
    }

    @Override
    protected void done() {
        // The listener runs after the future is already complete; if setCompletionListener was
        // never called, nothing is notified.
        super.done();
        if(mCompletionListener != null) {
            mCompletionListener.done(mTask);
        }
    }

    public void setCompletionListener(ITaskCompletionListener completionListener) {
        this.mCompletionListener = completionListener;
    }
}
