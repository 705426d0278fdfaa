/*
 * Tags a safeCall as concerning either a single event or a batch.
 */
package com.calvolor.util

internal enum class SafeCallContext { EVENT, BATCH }
