/*
 * Runs Runnable tasks on shared thread pools, one pool per ThreadType, built once at class load
 * and kept in a static map. Callers go through submit or one of its shortcuts, which pick the pool
 * for the type and wrap each task in a TaskWrapper before queueing it. With allowSync set, a
 * caller off the Android main thread runs the task inline instead.
 */
package com.huawei.hms.ads.vast.openalliance.ad.utils;

import android.os.Looper;

import com.huawei.hms.ads.vast.NamedThreadFactory;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * wrapper of async execution method
 */
public abstract class AsyncExec {
  /**
   * thread types
   */
  public enum ThreadType {
    /**
     * ThreadType IO.
     */
    IO,
    /**
     * ThreadType NETWORK.
     */
    NETWORK,
    /**
     * ThreadType CALCULATION.
     */
    CALCULATION,
    /**
     * ThreadType SEQUENCE.
     */
    SEQUENCE,
    /**
     * ThreadType DOWNLOAD.
     */
    DOWNLOAD,
    /**
     * ThreadType EVENT.
     */
    EVENT,
    /**
     * ThreadType DISK_CACHE.
     */
    DISK_CACHE,

    /**
     * ThreadType DEVICE.
     */

    DEVICE,

    /**
     * ThreadType SOCKET.
     */

    SOCKET
  }

  /**
   * Core size of the IO, network and calculation pools; the last two also cap at this same value,
   * so they hold a fixed three threads.
   */
  public static final int CORE_THREAD_NUMBER = 3;

  public static final int THREAD_NUMBER = 3;

  public static final int IO_THREAD_NUMBER = 4;

  public static final int SOCKET_MAXIMUM_POOL_SIZE = 8;

  /**
   * Idle time, in seconds, before a pool thread ends; every pool applies it to core threads too.
   */
  public static final int KEEP_ALIVE_TIME = 60;

  public static final String TAG = "AsyncExec";

  /**
   * Public and not final, so it stays null only until init runs; submit reads it without locking.
   */
  public static Map<ThreadType, ExecutorService> executorMap;

  static {
    init();
  }

  /**
   * The null check makes repeat calls do nothing once the static block has filled the map. The map
   * is filled in a local variable and assigned last, so no reader sees it half built.
   */
  public static synchronized void init() {
    if (executorMap == null) {
      Map<ThreadType, ExecutorService> map = new HashMap<>();
      ThreadPoolExecutor ioExecutor =
          new ThreadPoolExecutor(CORE_THREAD_NUMBER, IO_THREAD_NUMBER, KEEP_ALIVE_TIME,
              TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("IO"));
      ioExecutor.allowCoreThreadTimeOut(true);
      ThreadPoolExecutor networkExecutor =
          new ThreadPoolExecutor(CORE_THREAD_NUMBER, THREAD_NUMBER, KEEP_ALIVE_TIME,
              TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("Net"));
      networkExecutor.allowCoreThreadTimeOut(true);
      ThreadPoolExecutor calculationExecutor =
          new ThreadPoolExecutor(CORE_THREAD_NUMBER, THREAD_NUMBER, KEEP_ALIVE_TIME,
              TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("Cal"));
      calculationExecutor.allowCoreThreadTimeOut(true);
      // A pool with zero core threads, a maximum of one and an unbounded queue runs its tasks one
      // at a time in submission order; the event, disk cache and device pools use the same layout.
      ThreadPoolExecutor sequenceExecutor =
          new ThreadPoolExecutor(0, 1, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
              new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("Seq"));
      sequenceExecutor.allowCoreThreadTimeOut(true);
      ThreadPoolExecutor eventExecutor =
          new ThreadPoolExecutor(0, 1, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
              new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("Event"));
      eventExecutor.allowCoreThreadTimeOut(true);
      ThreadPoolExecutor diskCacheExecutor =
          new ThreadPoolExecutor(0, 1, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
              new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("DiskCache"));
      sequenceExecutor.allowCoreThreadTimeOut(true);
      ThreadPoolExecutor deviceExecutor =
          new ThreadPoolExecutor(0, 1, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
              new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("Device"));
      deviceExecutor.allowCoreThreadTimeOut(true);
      // Socket work gets a fixed eight threads, which time out after 60 seconds idle like the
      // rest.
      ThreadPoolExecutor socketExecutor =
          new ThreadPoolExecutor(SOCKET_MAXIMUM_POOL_SIZE, SOCKET_MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
              new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("Socket"));
      socketExecutor.allowCoreThreadTimeOut(true);
      map.put(ThreadType.IO, ioExecutor);
      map.put(ThreadType.NETWORK, networkExecutor);
      map.put(ThreadType.CALCULATION, calculationExecutor);
      map.put(ThreadType.SEQUENCE, sequenceExecutor);
      map.put(ThreadType.EVENT, eventExecutor);
      map.put(ThreadType.DISK_CACHE, diskCacheExecutor);
      map.put(ThreadType.DEVICE, deviceExecutor);
      map.put(ThreadType.SOCKET, socketExecutor);
      executorMap = map;
    }
  }

  /**
   * Returns true only when the calling thread is the thread of the main Looper.
   */
  public static boolean isMainThread() {
    Looper looper = Looper.getMainLooper();
    return looper != null && Thread.currentThread() == looper.getThread();
  }

  /**
   * submit a task
   *
   * @param task the task to do
   * @param type the thread type for the task
   * @param allowSync whether the task can be executed directly when not on the main thread,
   *        or it must be executed asynchronously.
   * @return the future instance of the task
   */
  public static Future<?> submit(final Runnable task, final ThreadType type,
                                 final boolean allowSync) {
    if (task == null) {
      return null;
    }
    // With allowSync set and the caller off the main thread, the task runs right here on the
    // calling thread. The returned future is already done, and FutureTask keeps any exception the
    // task throws instead of passing it to the caller.
    if (allowSync && !isMainThread()) {
      FutureTask<?> future = new FutureTask<>(new TaskWrapper(task), null);
      future.run();
      return future;
    }
    // A type with no pool, such as DOWNLOAD, gets a warning log and a null result, so callers must
    // handle null.
    ExecutorService executorService = executorMap.get(type);
    if (executorService == null) {
      HiAdLog.w(TAG, "no executor for type: %s", type);
      return null;
    }
    return executorService.submit(new TaskWrapper(task));
  }

  /**
   * Each shortcut passes allowSync as false, so its task is always queued, even when the caller is
   * off the main thread.
   */
  public static Future<?> submitCalc(final Runnable task) {
    return submit(task, ThreadType.CALCULATION, false);
  }

  public static Future<?> submitDev(final Runnable task) {
    return submit(task, ThreadType.DEVICE, false);
  }

  public static Future<?> submitEvent(final Runnable task) {
    return submit(task, ThreadType.EVENT, false);
  }

  public static Future<?> submitIO(final Runnable task) {
    return submit(task, ThreadType.IO, false);
  }

  public static Future<?> submitNet(final Runnable task) {
    return submit(task, ThreadType.NETWORK, false);
  }

  public static Future<?> submitSeq(final Runnable task) {
    return submit(task, ThreadType.SEQUENCE, false);
  }
  /**
   * The future is dropped, so the caller can neither cancel nor wait on socket tasks.
   */
  public static void submitSocket(final Runnable task) {
    submit(task, ThreadType.SOCKET, false);
  }
}
