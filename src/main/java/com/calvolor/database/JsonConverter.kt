/*
 * Room type converters that turn a JSONObject column value into its string form and back.
 */
package com.calvolor.database

import androidx.room.TypeConverter
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object JsonConverter {
    @TypeConverter
    @JvmStatic
    fun toMap(json: String?): JSONObject {
        return JSONObject(json)
    }

    @TypeConverter
    @JvmStatic
    fun fromMap(json: JSONObject?): String? {
        return json?.toString()
    }
}
