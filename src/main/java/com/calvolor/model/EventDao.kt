/*
 * Room access to the events table, including the query that picks the next events to batch.
 */
package com.calvolor.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface EventDao {
    @Delete
    fun deleteEvents(vararg events: Event)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEvents(vararg events: Event) : Array<Long>

    @Query("SELECT * FROM events")
    fun loadAllEvents() : List<Event>

    /**
     * Oldest unbatched events come first: with batchSize 50 and 120 unbatched rows, the 50
     * earliest by created_at are returned.
     */
    @Query(
        "SELECT * FROM events WHERE batchId IS NULL ORDER BY created_at ASC LIMIT :batchSize",
    )
    fun loadNextBatchEvents(batchSize: Int) : List<Event>

    @Update
    fun updateEvents(vararg events: Event)
}
