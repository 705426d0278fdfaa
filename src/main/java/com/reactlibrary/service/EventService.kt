/*
 * Turns an analytics call from React Native into a stored Event. The Event gets a current
 * timestamp, a title and a JSON body, and goes through a repository that is built lazily on first
 * use.
 */
package com.reactlibrary.service

import com.facebook.react.bridge.ReadableMap
import com.reactlibrary.database.EventsDatabase
import com.reactlibrary.model.Event
import com.reactlibrary.model.EventRepository
import com.reactlibrary.util.ReactTypeHandler
import com.reactlibrary.util.SafeCallContext
import com.reactlibrary.util.safeCall

class EventService {

    private val db: EventsDatabase by lazy {
        EventsDatabase.get()
    }
    private val eventRepository: EventRepository by lazy {
        EventRepository(db.eventDao())
    }

    suspend fun createEvent(
        analyticsName: String?,
        analyticsParams: ReadableMap?
    ) = safeCall(SafeCallContext.EVENT) {
        eventRepository.add(
            Event(
                createdAt = System.currentTimeMillis(),
                title = analyticsName ?: ""
                , json = ReactTypeHandler.convertReadableMapToJson(analyticsParams)
            )
        )
    }
}
