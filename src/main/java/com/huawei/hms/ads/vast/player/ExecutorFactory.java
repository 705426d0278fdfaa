/*
 * Holds the player's thread choices. IO runs tasks on an unbounded cached pool and workerExecutor
 * on a two-thread pool; both wrap tasks in TaskWrapper, so a task that throws is logged and
 * reported instead of escaping. The main-thread schedulers post to the main looper without that
 * wrapper. The factory methods return a new executor on each call.
 */
package com.huawei.hms.ads.vast.player;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.vast.openalliance.ad.utils.TaskWrapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The schedulers and executors of the player.
 */
public final class ExecutorFactory {
    /**
     * Creates threads on demand and reuses idle ones, which suits blocking network and disk work.
     */
    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool();

    /**
     * At most two worker tasks run at once; the rest wait in the queue.
     */
    private static final ExecutorService WORKER_POOL = Executors.newFixedThreadPool(2);

    /**
     * Runs tasks on a background thread (network and disk).
     */
    public static final Scheduler IO = task -> IO_POOL.execute(new TaskWrapper(task));

    /**
     * Runs tasks on the main thread.
     */
    public static final Scheduler MAIN = task -> new Handler(Looper.getMainLooper()).post(task);

    /**
     * mainExecutor and callbackExecutor are the same scheduler as MAIN. An exception thrown by
     * their tasks is not caught by TaskWrapper.
     */
    public static final Scheduler mainExecutor = MAIN;

    public static final Scheduler callbackExecutor = MAIN;

    public static final Scheduler workerExecutor = task -> WORKER_POOL.execute(new TaskWrapper(task));

    private ExecutorFactory() {
    }

    public static TaskExecutor newExecutor() {
        return new ScheduledTaskExecutor();
    }

    public static ScheduledExecutor newScheduledExecutor() {
        return new TimeoutExecutor();
    }

    public static ScheduledExecutor newScheduler() {
        return new ExecutorWrapper();
    }
}
