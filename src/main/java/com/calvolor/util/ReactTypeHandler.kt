/*
 * Converts React Native bridge maps and arrays into org.json values. Each key or index is read by
 * its reported type, and nested maps and arrays go through the two functions, which call each
 * other. A null input yields an empty object or array.
 */
package com.calvolor.util

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object ReactTypeHandler {

    @Throws(JSONException::class)
    fun convertReadableMapToJson(readableMap: ReadableMap?): JSONObject {
        val json = JSONObject()

        if (readableMap == null) {
            return json
        }
        val iterator = readableMap.keySetIterator()

        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            val jsonField: Any? = when (readableMap.getType(key)) {
                // In org.json, putting null removes the key, so null-valued map entries are left
                // out of the result.
                ReadableType.Null -> json.put(key, null)
                ReadableType.Boolean -> json.put(key, readableMap.getBoolean(key))
                // Every number is read as a Double, so an integer 3 from JavaScript is stored as
                // 3.0.
                ReadableType.Number -> json.put(key, readableMap.getDouble(key))
                ReadableType.String -> json.put(key, readableMap.getString(key))
                ReadableType.Map -> json.put(key, convertReadableMapToJson(readableMap.getMap(key)))
                ReadableType.Array -> json.put(key, convertReadableArrayToJson(readableMap.getArray(key)))
            }

            if (jsonField == null) {
                json.put(key, null)
            }
        }
        return json
    }

    @Throws(JSONException::class)
    fun convertReadableArrayToJson(readableArray: ReadableArray?): JSONArray {
        val jsonArray = JSONArray()

        if (readableArray == null) {
            return jsonArray
        }

        val size = readableArray.size()

        // With size 0 the range 0..-1 is empty, so no element is read.
        for (x in 0..(size - 1)) {
            val jsonField = when (readableArray.getType(x)) {
                // Unlike the map case, a null element is kept as a JSON null entry, so indexes
                // stay aligned with the source array.
                ReadableType.Null -> jsonArray.put(null)
                ReadableType.Boolean -> jsonArray.put(readableArray.getBoolean(x))
                ReadableType.Number -> jsonArray.put(readableArray.getDouble(x))
                ReadableType.String -> jsonArray.put(readableArray.getString(x))
                ReadableType.Map -> jsonArray.put(convertReadableMapToJson(readableArray.getMap(x)))
                ReadableType.Array -> jsonArray.put(convertReadableArrayToJson(readableArray.getArray(x)))
            }

            if (jsonField == null) {
                jsonArray.put(null)
            }
        }
        return jsonArray
    }
}
