/*
 * Shared id and created_at columns; a null id lets SQLite generate the key on insert.
 */
package com.calvolor.model

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

abstract class StandardEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long? = null,
    @ColumnInfo(name = "created_at")
    val createdAt: Long
)
