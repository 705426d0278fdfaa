/*
 * Passes event operations straight through to EventDao, returning the generated id from add and
 * the oldest unbatched events from findNextBatch.
 */
package com.calvolor.model

class EventRepository(private val eventDao: EventDao) {

    fun add(event: Event): Long {
        return eventDao.insertEvents(event).first()
    }

    fun delete(event: Event) {
        return eventDao.deleteEvents(event)
    }

    fun update(vararg event: Event) {
        return eventDao.updateEvents(*event)
    }

    fun findAll(): List<Event> {
        return eventDao.loadAllEvents()
    }

    fun findNextBatch(batchSize:Int): List<Event> {
        return eventDao.loadNextBatchEvents(batchSize)
    }
}
