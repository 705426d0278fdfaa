/* Stand-in for React Native (a host program not served here): only the members this app calls. See README. */
package com.facebook.react.bridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Arguments {
    /**
     * This stub gives a JavaOnlyMap, unlike React Native, which gives a WritableNativeMap.
     */
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    /** JSON (as the JavaScript side sends it) to the bridge's types: maps, arrays, numbers as Double. */
    public static Object fromJson(Object json) {
        if (json == null || json == JSONObject.NULL) return null;
        if (json instanceof JSONObject) {
            JavaOnlyMap map = new JavaOnlyMap();
            JSONObject o = (JSONObject) json;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                map.getBacking().put(k, fromJson(o.opt(k)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JavaOnlyArray array = new JavaOnlyArray();
            JSONArray a = (JSONArray) json;
            for (int i = 0; i < a.length(); i++) array.getBacking().add(fromJson(a.opt(i)));
            return array;
        }
        if (json instanceof Number) return ((Number) json).doubleValue();
        return json;
    }

    /** A value the native side sends to JavaScript, as JSON. */
    public static Object toJson(Object value) {
        try {
            if (value == null) return JSONObject.NULL;
            if (value instanceof JavaOnlyMap) value = ((JavaOnlyMap) value).getBacking();
            if (value instanceof JavaOnlyArray) value = ((JavaOnlyArray) value).getBacking();
            if (value instanceof Map) {
                JSONObject o = new JSONObject();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) o.put(String.valueOf(e.getKey()), toJson(e.getValue()));
                return o;
            }
            if (value instanceof List) {
                JSONArray a = new JSONArray();
                for (Object v : (List<?>) value) a.put(toJson(v));
                return a;
            }
            return value;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
