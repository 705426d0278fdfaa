/*
 * Copies React Native bridge maps and arrays into org.json objects, recursing into nested maps and
 * arrays so the whole tree is converted. Each entry is handled by its bridge type, and numbers are
 * read as doubles.
 */
package com.reactlibrary.util

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ReactTypeHandler {
    @Throws(JSONException::class)
    fun convertReadableMapToJson(readableMap: ReadableMap?): JSONObject {
        val jsonObject = JSONObject()
        // A null input gives an empty object rather than null, so callers always receive a
        // container.
        if (readableMap == null) return jsonObject
        val iterator = readableMap.keySetIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            val result : Any? = when (readableMap.getType(key)) {
                // org.json's put with a null value removes the key, so bridge nulls leave no entry
                // in the object.
                ReadableType.Null -> jsonObject.put(key, null)
                ReadableType.Boolean -> jsonObject.put(key, readableMap.getBoolean(key))
                // Every number comes back as a double, so a JS 3 is stored as 3.0; NaN or infinity
                // makes put throw JSONException.
                ReadableType.Number -> jsonObject.put(key, readableMap.getDouble(key))
                ReadableType.String -> jsonObject.put(key, readableMap.getString(key))
                ReadableType.Map -> jsonObject.put(key, convertReadableMapToJson(readableMap.getMap(key)))
                ReadableType.Array -> jsonObject.put(key, convertReadableArrayToJson(readableMap.getArray(key)))
            }
            if (result == null) {
                jsonObject.put(key, null)
            }
        }
        return jsonObject
    }

    @Throws(JSONException::class)
    fun convertReadableArrayToJson(readableArray: ReadableArray?): JSONArray {
        val jsonArray = JSONArray()
        if (readableArray == null) return jsonArray
        for (i in 0 until readableArray.size()) {
            val result : Any? = when (readableArray.getType(i)) {
                // Unlike the object case, a null here is appended, so array indexes stay aligned
                // with the source.
                ReadableType.Null -> jsonArray.put(null)
                ReadableType.Boolean -> jsonArray.put(readableArray.getBoolean(i))
                ReadableType.Number -> jsonArray.put(readableArray.getDouble(i))
                ReadableType.String -> jsonArray.put(readableArray.getString(i))
                ReadableType.Map -> jsonArray.put(convertReadableMapToJson(readableArray.getMap(i)))
                ReadableType.Array -> jsonArray.put(convertReadableArrayToJson(readableArray.getArray(i)))
            }
            if (result == null) {
                jsonArray.put(null)
            }
        }
        return jsonArray
    }
}
