package com.reactlibrary.util

/**
 * Inline, so f may call suspend functions when used inside a suspend function.
 */
inline fun safeCall(context: SafeCallContext, f: () -> Unit) {
    try {
        f()
    } catch (e: Throwable) {
        e.printStackTrace()
        // The wrapping exception is only built, not thrown, so the failure is swallowed
        when (context) {
            SafeCallContext.EVENT -> DroppedEventException(e)
            SafeCallContext.BATCH -> DroppedBatchException(e)
        }
    }
}
