/*
 * Builds a new BatchService.Scheduler from the stored batch interval on every call.
 */
package com.reactlibrary.service

internal class BatchServiceSchedulerClosure2(
    private val batchInterval: Long
) : () -> BatchService.Scheduler {

    override fun invoke() = BatchService.Scheduler(batchInterval)
}
