package com.calvolor

import collector.EventCollectorServer
import com.calvolor.database.EventsDatabase
import com.lanviro.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RealtimeEventLoggerModuleTest {
    @Test
    fun loggedEventsArePostedOnceInBatchesWithABatchId() {
        // Clears the database singleton so events stored by an earlier test aren't sent here.
        EventsDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val collector = EventCollectorServer()
        val app = AppHarness()
        app.host.callMethod("RealtimeEventLogger", "initialize", """["${collector.baseUrl}","/events",1,2]""")
        // Lets initialize finish before any event is logged.
        AppHarness.idleFor(300)
        app.host.callMethod("RealtimeEventLogger", "logEvent", """["article_open",{"id":"a1"}]""")
        app.host.callMethod("RealtimeEventLogger", "logEvent", """["app_start",{}]""")
        app.host.callMethod("RealtimeEventLogger", "logEvent", """["share",{"channel":"mail"}]""")
        // Waits at most 10 s for all three lines, however they are split into batches.
        AppHarness.idleUntil({ collector.batches.sumOf { it.lines.size } >= 3 }, 10000)
        AppHarness.idleFor(2500) // two more ticks: nothing is sent again
        collector.stop()

        val batches = collector.batches
        // Sorted, since order across batches isn't checked; each line must appear exactly once,
        // byte for byte.
        assertEquals(
            listOf(
                """{"analyticsName":"app_start","analyticsParams": {}}""",
                """{"analyticsName":"article_open","analyticsParams": {"id":"a1"}}""",
                """{"analyticsName":"share","analyticsParams": {"channel":"mail"}}"""
            ),
            batches.flatMap { it.lines }.sorted()
        )
        // Each batch holds at most two lines, was answered with 200 and carries a batch id.
        assertTrue(batches.all { it.lines.size <= 2 && it.status == 200 && !it.batchId.isNullOrEmpty() })
        // All batch ids differ, so no batch was posted twice.
        assertEquals(batches.size, batches.map { it.batchId }.toSet().size)
    }
}
