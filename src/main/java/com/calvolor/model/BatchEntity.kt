/*
 * Stored row for a batch; a guid left out becomes a fresh random UUID.
 */
package com.calvolor.model

import androidx.room.Entity
import java.util.UUID

@Entity(tableName = "batches")
class BatchEntity(
    id: Long?,
    createdAt: Long,
    val guid: String = UUID.randomUUID().toString(),
    var failedAttempts: Int = 0
) : StandardEntity(id, createdAt)
