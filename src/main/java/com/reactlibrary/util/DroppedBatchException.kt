/*
 * Exception for a dropped batch; the Throwable constructor copies the cause's stack trace into the
 * message text.
 */
package com.reactlibrary.util

class DroppedBatchException : RuntimeException {
    constructor(reason: String) : super("A batch has been dropped by Android. Caused By:\n $reason")
    constructor(root: Throwable) : this(root.stackTrace?.contentToString() ?: "")
}
