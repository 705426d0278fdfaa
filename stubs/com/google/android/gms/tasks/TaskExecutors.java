/* Stand-in for Google Play services' com.google.android.gms.tasks.TaskExecutors (not served here): the executor
 * that runs tasks on the main thread. */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor MAIN_THREAD = new Handler(Looper.getMainLooper())::post;

    private TaskExecutors() {
    }
}
