/*
 * Runs a task on a two-thread pool while a second submitted watcher waits on its future for
 * timeoutMillis. On timeout the watcher cancels the task with interruption and runs onTimeout on
 * the watcher thread.
 */
package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.openalliance.ad.utils.TaskWrapper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs one task and, if it has not finished within the timeout, cancels it and runs the timeout task.
 */
public class TimeoutExecutor implements ScheduledExecutor {
    public final ScheduledExecutorService executorService = Executors.newScheduledThreadPool(2);

    /**
     * Future of the most recently submitted task; each submitWithTimeout call replaces it.
     */
    public Future<?> future;

    public void submitWithTimeout(Runnable task, Runnable onTimeout, int timeoutMillis) {
        future = executorService.submit(new TaskWrapper(task));
        // The pool has two threads so the watcher can block on the future while the task itself is
        // running.
        executorService.submit(() -> {
            try {
                future.get(timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                future.cancel(true);
                if (onTimeout != null) {
                    onTimeout.run();
                }
            } catch (InterruptedException | ExecutionException | java.util.concurrent.CancellationException e) {
                // the task ended by itself
            }
        });
    }

    @Override
    public void shutdown() {
        executorService.shutdownNow();
    }
}
