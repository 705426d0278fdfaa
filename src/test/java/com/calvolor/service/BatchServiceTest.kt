package com.calvolor.service

import collector.EventCollectorServer
import com.calvolor.database.EventsDatabase
import com.calvolor.model.BatchEntity
import com.calvolor.model.Event
import com.lanviro.AppHarness
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Each test gets a new application and database, a tick every 100 ms and a batch size of 2.
 */
@RunWith(RobolectricTestRunner::class)
class BatchServiceTest {
    private val collector = EventCollectorServer()
    private lateinit var db: EventsDatabase
    private lateinit var service: BatchService

    @Before
    fun setUp() {
        // Clears the cached database instance so this test opens one bound to its own application,
        // not one left by an earlier test.
        EventsDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        db = EventsDatabase.get(RuntimeEnvironment.getApplication())
        // With a batch size of 2, three events go out as two posts: two events, then one.
        service = BatchService(100, collector.baseUrl, 2, "/events", null)
    }

    @After
    fun tearDown() = collector.stop()

    /**
     * Database calls run on the IO dispatcher and block the test until they finish.
     */
    private fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    private fun addEvents(vararg times: Long) =
        io { db.eventDao().insertEvents(*times.map { Event(createdAt = it, analyticsName = "e$it", analyticsParams = JSONObject()) }.toTypedArray()) }

    /** Runs the scheduler (a tick each 100 ms) until the collector got that many posts, and a few ticks more. */
    private fun tickUntilPosts(posts: Int) {
        val job = CoroutineScope(Dispatchers.IO).launch { service.startScheduler() }
        AppHarness.idleUntil({ collector.batches.size >= posts }, 10000)
        // The extra ticks show whether a later tick posts again, which the failure test relies on.
        AppHarness.idleFor(400)
        job.cancel()
    }

    @Test
    fun theOlderLoggersVersion1DatabaseIsReplacedWhenOpened() {
        // The file is marked as version 1 before the DAO is used, so opening it must still give a
        // working events table.
        RuntimeEnvironment.getApplication().openOrCreateDatabase("events_database", 0, null).use { it.version = 1 }
        addEvents(1)
        assertEquals(1, io { db.eventDao().loadAllEvents().size })
    }

    @Test
    fun aTickPostsAtMostBatchSizeOfTheOldestEventsAndDeletesThemWhenTaken() {
        // Inserted out of order: createdAt decides which events the first batch takes, here e1 and
        // e2.
        addEvents(3, 1, 2)
        tickUntilPosts(2)
        assertEquals(listOf(listOf("e1", "e2"), listOf("e3")),
            collector.batches.map { batch -> batch.lines.map { JSONObject(it).getString("analyticsName") } })
        assertTrue(io { db.eventDao().loadAllEvents().isEmpty() && db.batchDao().loadAllBatches().isEmpty() })
    }

    @Test
    fun aFailedPostIsRetriedOnceThenCountedAndTheBatchIsDroppedAfterTenFailures() {
        collector.setStatus(500)
        addEvents(1)
        tickUntilPosts(2)
        val batch = io { db.batchDao().loadAllBatches() }.single()
        assertEquals(2, collector.batches.size) // the event stays in its batch: later ticks don't post it again
        assertEquals(1, batch.failedAttempts)

        // Sets failedAttempts to 9 directly, so one more failing sync reaches 10 without ten
        // rounds of ticks.
        io { db.batchDao().updateBatches(BatchEntity(batch.id, batch.createdAt, batch.guid, 9)) }
        io { service.syncAllBatches() }
        // One failing sync adds exactly one to failedAttempts, even though it posted twice.
        assertEquals(10, io { db.batchDao().loadAllBatches() }.single().failedAttempts)
        io { service.syncAllBatches() }
        assertEquals(4, collector.batches.size)
        assertTrue(collector.batches.all { it.batchId == batch.guid && it.lines.size == 1 })
        assertTrue(io { db.batchDao().loadAllBatches().isEmpty() })
    }
}
