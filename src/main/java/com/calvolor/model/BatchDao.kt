/*
 * Room access to the batches table; the plain load leaves events out, and the transactional load
 * also fetches them through BatchWithEvents.
 */
package com.calvolor.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface BatchDao {
    /**
     * Under the events' SET_NULL foreign key, a deleted batch's events get a null batchId.
     */
    @Delete
    fun deleteBatches(vararg batches: BatchEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBatches(vararg batches: BatchEntity): Array<Long>

    @Query("SELECT * FROM batches")
    fun loadAllBatches(): List<BatchEntity>

    @Transaction
    @Query("SELECT * FROM batches")
    fun loadAllBatchesWithEvents(): List<BatchWithEvents>

    @Update
    fun updateBatches(vararg batches: BatchEntity)
}
