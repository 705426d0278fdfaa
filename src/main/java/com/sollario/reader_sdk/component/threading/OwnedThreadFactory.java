/*
 * Creates plain threads and records each one's id, so callers can later ask whether a thread came
 * from this factory or drop it from the record.
 */
package com.sollario.reader_sdk.component.threading;

import java.util.HashSet;
import java.util.concurrent.ThreadFactory;

public class OwnedThreadFactory implements ThreadFactory {
    private final HashSet<Long> myThreads = new HashSet<Long>();
    public Thread newThread(final Runnable r) {
        final Thread thread = new Thread(r);
        myThreads.add(thread.getId());
        return thread;
    }
    public boolean ownsThread(final Thread thread) {
        return myThreads.contains(thread.getId());
    }

    public boolean disownThread(final Thread thread) {
        // False when nothing is recorded or the id was never added.
        return !myThreads.isEmpty() && myThreads.remove(thread.getId());
    }
}
