/*
 * Exception whose message reports a dropped batch, built from a reason or another throwable's
 * stack trace.
 */
package com.calvolor.util

import java.util.Arrays

internal class DroppedBatchException : RuntimeException {

    constructor(root: Throwable) : this(root.stackTrace?.let { Arrays.toString(it) } ?: "")

    constructor(reason: String) : super("A batch has been dropped by Android. Caused By:\n $reason")

}
