/*
 * Groups stored events into batches on a fixed ticker interval and uploads each batch as
 * line-delimited text by HTTP POST. startScheduler waits on the ticker and calls scheduleBatch on
 * each tick; scheduleBatch stores a new Batch, tags its events with the batch id and uploads it if
 * online. syncAllBatches re-sends every stored batch. A successful upload deletes the batch and
 * its events.
 */
package com.calvolor.service

import com.facebook.react.bridge.Callback
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.coroutines.awaitStringResponseResult
import com.github.kittinunf.fuel.httpPost
import com.calvolor.database.EventsDatabase
import com.calvolor.model.Batch
import com.calvolor.model.BatchRepository
import com.calvolor.model.EventRepository
import com.calvolor.util.SafeCallContext
import com.calvolor.util.isInternetConnected
import com.calvolor.util.safeCall
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

class BatchService(
    batchInterval: Long,
    serviceBaseUrl: String,
    private val batchSize: Int,
    private val serviceEndpoint: String,
    private val callback: Callback?
) {
    private val maxFailedAttempts = 10
    /**
     * Lets the callback fire at most once per instance, on the first sync that posts, whatever the
     * response status.
     */
    private val callbackInvoked = AtomicBoolean(false)


    private val db by lazy { EventsDatabase.get() }
    private val batchRepository by lazy { BatchRepository(db.batchDao()) }
    private val eventRepository by lazy { EventRepository(db.eventDao()) }
    private val scheduler by lazy { Scheduler(batchInterval) }

    init {
        // Sets the base path on the process-wide FuelManager, so the relative serviceEndpoint
        // resolves against serviceBaseUrl for every Fuel request.
        FuelManager.instance.basePath = serviceBaseUrl
    }

    class Scheduler(batchDelay: Long) {
        /**
         * The initial delay equals the period, so the first tick comes after batchDelay
         * milliseconds, not at once.
         */
        val channel: ReceiveChannel<Unit> = ticker(batchDelay, batchDelay)
        fun iterator() = channel.iterator()
    }

    suspend fun startScheduler() = safeCall(SafeCallContext.BATCH) {
        val iterator = scheduler.iterator()
        // The loop runs until the ticker channel closes; each tick's scheduleBatch runs in its own
        // safeCall, separate from the outer one.
        while (iterator.hasNext()) {
            iterator.next()
            safeCall(SafeCallContext.BATCH) { scheduleBatch() }
        }
    }

    suspend fun syncAllBatches() = safeCall(SafeCallContext.BATCH) {
        for (batch in batchRepository.findAll(true)) {
            // Reaching the limit deletes the batch, and the throw ends the loop, so the remaining
            // batches wait for the next call.
            if (batch.failedAttempts >= maxFailedAttempts) {
                batchRepository.delete(batch)
                throw IllegalStateException("Batch (${batch.guid}) has failed upload too many times.")
            }
            if (syncBatch(batch)) {
                batchRepository.delete(batch)
                batch.events.forEach { eventRepository.delete(it) }
            }
        }
    }

    private suspend fun scheduleBatch() {
        val events = eventRepository.findNextBatch(batchSize)
        if (events.isEmpty()) return
        val batch = Batch(guid = UUID.randomUUID().toString(), createdAt = System.currentTimeMillis(), events = events)
        // The generated id is stored on the batch, then copied to each event's batchId before the
        // events are updated.
        val id = batchRepository.add(batch).also { batch.id = it }
        events.forEach { event -> event.batchId = id }
        eventRepository.update(*events.toTypedArray())

        // When offline, the batch stays stored for a later syncAllBatches.
        if (isInternetConnected().not()) return

        if (syncBatch(batch)) {
            batchRepository.delete(batch)
            batch.events.forEach { eventRepository.delete(it) }
        }
    }

    private suspend fun syncBatch(batch: Batch): Boolean {
        // An empty batch counts as sent, so the caller deletes it.
        if (batch.events.isEmpty()) return true

        val (_, response, _) = post(batch)
        if (callbackInvoked.compareAndSet(false, true)) callback?.invoke(batch.toString())
        println(batch)
        // Only 200 counts as success; for example, 201 or 204 still triggers the retry.
        if (response.statusCode == 200) {
            return true
        }

        // Retry once before counting the attempt as failed
        val (_, retryResponse, _) = post(batch)
        val success = retryResponse.statusCode == 200
        if (!success) {
            // Two failed posts add only one to failedAttempts.
            batchRepository.update(batch.apply { failedAttempts++ })
        }

        return success
    }

    /**
     * The batch guid is sent as the batchId parameter alongside the body.
     */
    private suspend fun post(batch: Batch) =
        serviceEndpoint.httpPost(listOf("batchId" to batch.guid))
            .body(compileLineDelimitedJsonBody(batch))
            .timeout(30_000)
            .awaitStringResponseResult()

    /**
     * Each event's toString output is followed by a newline, including after the last event.
     */
    private fun compileLineDelimitedJsonBody(batch: Batch): String {
        val builder = StringBuilder()
        batch.events.forEach {
            builder.append("$it\n")
        }
        return builder.toString()
    }
}
