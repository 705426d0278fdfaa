/*
 * Routes ITask jobs by type: UI to the main-thread executor, PAGE to a three-thread scheduled pool
 * with a 500 ms delay, SINGLE to a single-thread executor, and all other types to a cached pool.
 * Only SINGLE and default-pool tasks are wrapped in a FutureITask and kept in a map keyed by task,
 * until their completion listener removes them; that map is what cancelTask searches. The submit
 * helpers build a PSTask of the right type and pass it to addToQueue. Failures are reported
 * through ReaderManager and are not thrown to callers.
 */
package com.sollario.reader_sdk.component.threading;

import android.os.Looper;

import com.google.android.gms.tasks.TaskExecutors;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PSThreadManager implements IThreadManager {

    private static final String TAG = "PSThreadManager";

    private static PSThreadManager mInstance;

    /**
     * Writes are synchronized on the map itself; entries leave when the wrapper finishes or is
     * cancelled.
     */
    private final HashMap<ITask, FutureITask> mJobs = new HashMap<>();

    private final Executor mUiExecutorService;
    private final ExecutorService mDefaultExecutorService;
    private final OwnedThreadFactory mDefaultFactory ;

    private final ExecutorService mSingleExecutorService;
    private final OwnedThreadFactory mSingleFactory;

    private final ScheduledExecutorService mPageProcessES;
    private final OwnedThreadFactory mPageProcessFactory;

    private PSThreadManager() {
        mUiExecutorService = TaskExecutors.MAIN_THREAD;

        mDefaultFactory = new OwnedThreadFactory();
        mDefaultExecutorService = Executors.newCachedThreadPool(mDefaultFactory);

        mSingleFactory = new OwnedThreadFactory();
        mSingleExecutorService = Executors.newSingleThreadExecutor(mSingleFactory);

        mPageProcessFactory = new OwnedThreadFactory();
        // Three core threads; PAGE jobs are scheduled here, never submitted.
        mPageProcessES = Executors.newScheduledThreadPool(3, mPageProcessFactory);
    }

    public static PSThreadManager getInstance(){
        if(mInstance == null){
            mInstance = new PSThreadManager();
        }
        return mInstance;
    }

    public static boolean isOnUiThread() {
        return isOnUiThread(null);
    }

    public static boolean isOnUiThread(Thread test) {
        if(test == null) {
            test = Thread.currentThread();
        }
        // True only on the Android main thread, the thread of the main Looper.
        return Looper.getMainLooper().getThread() == test;
    }

    public Future<?> addToQueue(ITask task) {
        FutureITask futureITask = null;
        Future<?> future = null;
        ExecutorService executor = null;
        OwnedThreadFactory factory = null;
        try{
            // A null type makes this switch throw, which the catch below reports, returning null.
            switch (task.getType()){
                case UI:
                    // UI jobs are not tracked, so addToQueue returns null for them.
                    mUiExecutorService.execute(task.getJob());
                    break;
                case PAGE:
                    // PAGE futures are returned directly and never enter mJobs, so cancelTask
                    // cannot reach them.
                    future = mPageProcessES.schedule(task.getJob(), 500, TimeUnit.MILLISECONDS);
                    break;
                case SINGLE:
                    factory = mSingleFactory;
                    executor = mSingleExecutorService;
                    break;
                default:
                    factory = mDefaultFactory;
                    executor = mDefaultExecutorService;
                    break;
            }

            // Only the SINGLE and default branches set both executor and factory; UI and PAGE
            // leave here.
            if(executor==null || factory==null){
                return future;
            }

            futureITask = new FutureITask(task);
            // Fires on normal end, failure or cancellation, so the map entry is dropped in each
            // case.
            futureITask.setCompletionListener(new FutureITask.ITaskCompletionListener() {
                public void done(ITask task) {
                    removeTask(task);
                }
            });
            synchronized (mJobs) {
                mJobs.put(task, futureITask);
            }

            // Run inline when already on one of this executor's own threads to avoid queueing behind itself
            if(!factory.ownsThread((Thread.currentThread()))
                    || isOnUiThread()){
                executor.submit(futureITask);
            }else{
                // Runs synchronously on the calling thread, so the returned future is already done
                // when addToQueue returns.
                futureITask.run();
            }

            return futureITask;
        }catch (Throwable t){
            // Returns the wrapper if it was built before the failure, otherwise null.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            return futureITask;
        }
    }

    public void removeTask(ITask task) {
        try {
            // The lookup happens outside the lock; only the removal is synchronized.
            if (mJobs.get(task) != null) {
                synchronized (mJobs) {
                    mJobs.remove(task);
                }
            }
        }catch (Throwable e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public void cancelTask(ITask task) {
        try {
            FutureITask futureITask = mJobs.get(task);
            if (futureITask != null) {
                // Interrupts the job if it is running; cancelling fires done(), whose listener may
                // already have removed the entry, in which case the removal below finds nothing.
                futureITask.cancel(true);
                removeTask(task);
            }
        }catch (Throwable e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        return submit(runnable, null);
    }

    public Future<?> submit(Runnable runnable, String name) {
        // No type is set, so the task keeps its initial type, which ITask sets to DEFAULT.
        PSTask task = new PSTask();
        task.setJob(runnable);
        task.setName(name);
        return addToQueue(task);
    }

    public void submitOnUiThread(Runnable runnable) {
        PSTask task = new PSTask();
        task.setType(ITask.Type.UI);
        task.setJob(runnable);
        // The result is discarded because UI tasks yield null.
        addToQueue(task);
    }

    public Future<?> submitSingleThreadTask(Runnable runnable, String name) {
        PSTask task = new PSTask();
        task.setType(ITask.Type.SINGLE);
        task.setJob(runnable);
        task.setName(name);
        return addToQueue(task);
    }

    public Future<?> submitPageProcessTask(Runnable runnable) {
        PSTask task = new PSTask();
        task.setType(ITask.Type.PAGE);
        task.setJob(runnable);
        return addToQueue(task);
    }
}
