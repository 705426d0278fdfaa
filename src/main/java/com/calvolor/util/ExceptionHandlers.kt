/*
 * Runs a block, catching any Throwable it raises and printing its stack trace rather than
 * rethrowing it.
 */
package com.calvolor.util

internal inline fun safeCall(context: SafeCallContext, f: () -> Unit) {
    try {
        f()
    } catch (t: Throwable) {
        t.printStackTrace()

        when (context) {
            SafeCallContext.EVENT -> DroppedEventException(t)
            SafeCallContext.BATCH -> DroppedBatchException(t)
        }
    }
}
