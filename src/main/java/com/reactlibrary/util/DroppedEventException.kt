/*
 * Exception for a dropped event; the Throwable constructor copies the cause's stack trace into the
 * message text.
 */
package com.reactlibrary.util

class DroppedEventException : RuntimeException {
    constructor(reason: String) : super("An event has been dropped by Android. Caused By:\n $reason")
    constructor(root: Throwable) : this(root.stackTrace?.contentToString() ?: "")
}
