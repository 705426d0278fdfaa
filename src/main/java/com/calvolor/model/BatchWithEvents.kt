/*
 * Room result that pairs a batch row with the events whose batchId equals its id.
 */
package com.calvolor.model

import androidx.room.Embedded
import androidx.room.Relation

class BatchWithEvents(
    @Embedded val batch: BatchEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "batchId"
    )
    val events: List<Event>
)
