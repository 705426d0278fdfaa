/*
 * Records analytics events sent from JavaScript, holding them in memory until initialize has set
 * up the database and services on an IO coroutine. The initialized flag and eventQueue are shared
 * under the eventQueue lock: logEvent queues events or launches createEvent, while initialize sets
 * the flag, replays queued events, syncs batches, then starts the scheduler.
 */
package com.calvolor

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.calvolor.database.EventsDatabase
import com.calvolor.service.BatchService
import com.calvolor.service.EventService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class RealtimeEventLoggerModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), CoroutineScope {
  /**
   * Every launch here runs on Dispatchers.IO, off the calling thread.
   */
  override val coroutineContext: CoroutineContext = Dispatchers.IO

  private lateinit var batchService: BatchService
  private lateinit var eventService: EventService

  override fun getName(): String = "RealtimeEventLogger"

  private var initialized = false

  // events logged before the event database and services were initialized
  private val eventQueue: MutableList<Pair<String?, ReadableMap?>> = arrayListOf()

  @ReactMethod
  fun initialize(serviceBaseUrl: String, serviceEndpoint: String, batchInterval: Int, batchSize: Int) {
    launch {
      EventsDatabase.get(reactContext)
      // Seconds become milliseconds: 30 gives 30000L.
      batchService = BatchService((batchInterval * 1000).toLong(), serviceBaseUrl, batchSize, serviceEndpoint, null)
      eventService = EventService()
      // Sharing logEvent's lock means each event is either queued before this point or sent
      // straight to eventService after it.
      synchronized(eventQueue) { initialized = true }

      // handle events that were added when EventsDatabase wasn't initialized
      processEventQueue()

      // do initial batch sync
      batchService.syncAllBatches()
      // start scheduled sync
      batchService.startScheduler()
    }
  }

  @ReactMethod
  fun logEvent(analyticsName: String?, analyticsParams: ReadableMap?) {
    synchronized(eventQueue) {
      if (!initialized) {
        eventQueue.add(Pair(analyticsName, analyticsParams))
      } else {
        launch {
          eventService.createEvent(analyticsName, analyticsParams)
        }
      }
    }
  }

  /**
   * No event is appended during this loop, because logEvent stops queueing once initialized is
   * true.
   */
  private suspend fun processEventQueue() {
    for (event in eventQueue) {
      eventService.createEvent(event.first, event.second)
    }
  }
}
