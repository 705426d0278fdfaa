/*
 * Runs work off the calling thread; the returned Future can be used to wait for or cancel it.
 */
package com.sollario.reader_sdk.component.threading;

import java.util.concurrent.Future;

public interface IThreadManager {
    Future<?> submit(Runnable runnable);
}
