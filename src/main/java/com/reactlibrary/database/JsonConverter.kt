/*
 * Converts between JSON text in a Room column and JSONObject values for entity fields.
 */
package com.reactlibrary.database

import androidx.room.TypeConverter
import org.json.JSONObject

object JsonConverter {
  @JvmStatic
  @TypeConverter
  fun toMap(json: String?): JSONObject = JSONObject(json)

  @JvmStatic
  @TypeConverter
  fun fromMap(json: JSONObject?): String? = json?.toString()
}
