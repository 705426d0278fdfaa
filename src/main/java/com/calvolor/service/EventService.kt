/*
 * Stores an analytics event: the name and parameter map become an Event stamped with the current
 * time and saved through a repository, with failures caught by safeCall.
 */
package com.calvolor.service

import com.facebook.react.bridge.ReadableMap
import com.calvolor.database.EventsDatabase
import com.calvolor.model.Event
import com.calvolor.model.EventRepository
import com.calvolor.util.ReactTypeHandler
import com.calvolor.util.SafeCallContext
import com.calvolor.util.safeCall

internal class EventService {
    /**
     * Opened lazily on the first createEvent call, and the repository below reuses this instance.
     */
    private val db by lazy { EventsDatabase.get() }
    private val eventRepository by lazy { EventRepository(db.eventDao()) }

    fun createEvent(analyticsName: String?, analyticsParams: ReadableMap?) {
        safeCall(SafeCallContext.EVENT) {
            eventRepository.add(
                Event(
                    createdAt = System.currentTimeMillis(),
                    analyticsName = analyticsName ?: "",
                    analyticsParams = ReactTypeHandler.convertReadableMapToJson(analyticsParams)
                )
            )
        }
    }
}
