package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.openalliance.ad.utils.TaskWrapper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task repeatedly at a fixed period until shut down.
 */
public class ScheduledTaskExecutor implements TaskExecutor {
    public final ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();

    private volatile Runnable shutdownTask;

    /**
     * schedule
     *
     * @param task task run every period
     * @param periodMillis period in milliseconds
     * @param onShutdown task run once the executor is shut down, may be null
     */
    public void schedule(Runnable task, long periodMillis, Runnable onShutdown) {
        executorService.scheduleAtFixedRate(new TaskWrapper(task), 0L, periodMillis, TimeUnit.MILLISECONDS);
        if (onShutdown != null) {
            shutdownTask = onShutdown;
        }
    }

    @Override
    public void shutdown() {
        executorService.shutdownNow();
        Runnable task = shutdownTask;
        shutdownTask = null;
        if (task != null) {
            task.run();
        }
    }
}
