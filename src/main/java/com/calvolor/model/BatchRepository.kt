/*
 * Wraps BatchDao so callers work with Batch, mapping each call through toEntity and toBatch.
 */
package com.calvolor.model

class BatchRepository(private val batchDao: BatchDao) {

    fun add(batch: Batch): Long {
        return batchDao.insertBatches(batch.toEntity()).first()
    }

    fun delete(batch: Batch) {
        return batchDao.deleteBatches(batch.toEntity())
    }

    fun update(batch: Batch) {
        return batchDao.updateBatches(batch.toEntity())
    }

    /**
     * With preload, each Batch carries its events; otherwise its event list is empty.
     */
    fun findAll(preload: Boolean = false): List<Batch> {
        return if (preload) {
            batchDao.loadAllBatchesWithEvents().map { it.toBatch() }
        } else {
            batchDao.loadAllBatches().map { it.toBatch() }
        }
    }
}
