/*
 * Converts between the stored batch row and Batch; events come only from BatchWithEvents, and
 * toEntity never stores them.
 */
@file:JvmName("BatchKt")

package com.calvolor.model

fun BatchEntity.toBatch(): Batch {
    return Batch(id, guid, createdAt, ArrayList(), failedAttempts)
}

fun BatchWithEvents.toBatch(): Batch {
    return Batch(
        batch.id,
        batch.guid,
        batch.createdAt,
        events,
        batch.failedAttempts
    )
}

fun Batch.toEntity(): BatchEntity {
    return if (guid != null) {
        BatchEntity(id, createdAt, guid, failedAttempts)
    } else {
        BatchEntity(id, createdAt, failedAttempts = failedAttempts)
    }
}
