/*
 * Chooses which dropped-work exception safeCall builds: the event one or the batch one.
 */
package com.reactlibrary.util

enum class SafeCallContext {
    EVENT,
    BATCH
}
