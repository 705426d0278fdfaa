/*
 * In-memory batch of events with its stored id, guid and retry count.
 */
package com.calvolor.model

data class Batch(
    var id: Long? = null,
    val guid: String? = null,
    val createdAt: Long,
    val events: List<Event>,
    var failedAttempts: Int = 0
)
