/*
 * Runs one task under a time limit on a two-thread scheduled pool. schedule submits the task and
 * then a watcher that waits up to delay milliseconds for it. On timeout the watcher cancels the
 * task with interruption and runs the optional timeout callback; any other outcome is only logged.
 * An instance accepts one schedule call, and shutdown stops the pool.
 */
package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.adapter.predication.Prediction;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.TaskWrapper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ExecutorWrapper implements ScheduledExecutor {
   public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
   public Future<?> pendingTask;

   public void schedule(Runnable task, Runnable onTimeout, int delay) {
      if (this.pendingTask != null) {
         throw new RejectedExecutionException("This is a disposable scheduler");
      } else {
         this.pendingTask = this.executor.submit(new TaskWrapper(task));
         // Cancels the task and runs the timeout callback if it does not finish in time
         Runnable timeoutTask = () -> {
            try {
               // With delay 3000, a task that finishes at 1200 ms returns here and nothing more
               // happens. A task still running at 3000 ms throws TimeoutException.
               this.pendingTask.get(delay, TimeUnit.MILLISECONDS);
            } catch (ExecutionException | CancellationException | InterruptedException e) {
               HiAdLog.e("NewScheduledScheduler", "Schedule with timeout occurred exception", e);
            } catch (TimeoutException e) {
               // Cancelling with interruption also makes isCancelled return true, which the image
               // load's cancel check reads.
               this.pendingTask.cancel(true);
               Prediction.ofNullable(onTimeout).ifPresent((timeoutRunnable) -> (new TaskWrapper(timeoutRunnable)).run());
            }

         };
         this.executor.submit(new TaskWrapper(timeoutTask));
      }
   }

   @Override
   public void shutdown() {
      this.executor.shutdown();
   }
}
