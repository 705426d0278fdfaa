package com.huawei.hms.ads.vast;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads named "HiAd-<name>-<n>", daemon.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String mName;

    private final AtomicInteger mCount = new AtomicInteger();

    public NamedThreadFactory(String name) {
        mName = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "HiAd-" + mName + "-" + mCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
