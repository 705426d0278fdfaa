/*
 * Stored analytics event; a null batchId marks it as not yet batched, which lets EventDao pick it
 * for the next batch.
 */
package com.calvolor.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import org.json.JSONObject

@Entity(
    tableName = "events",
    foreignKeys = [
        ForeignKey(
            entity = BatchEntity::class,
            parentColumns = ["id"],
            childColumns = ["batchId"],
            onDelete = ForeignKey.SET_NULL
        )
    ]
)
class Event(
    id: Long? = null,
    createdAt: Long,
    @ColumnInfo(name = "analytics_name")
    val analyticsName: String,
    @ColumnInfo(name = "analytics_params")
    val analyticsParams: JSONObject,
    @ColumnInfo(name = "batchId")
    var batchId: Long? = null,
) : StandardEntity(id, createdAt) {
    /**
     * Builds a JSON-shaped string with only the name and params, leaving out id, createdAt and
     * batchId.
     */
    override fun toString(): String {
        return "{\"analyticsName\":\"$analyticsName\",\"analyticsParams\": $analyticsParams}"
    }
}
