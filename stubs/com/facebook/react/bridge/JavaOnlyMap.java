/* Stand-in for React Native (a host program not served here): only the members this app calls. See README. */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A ReadableMap/WritableMap over a plain map of null, Boolean, Number, String, JavaOnlyMap and JavaOnlyArray. */
public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> mBacking = new LinkedHashMap<>();

    static ReadableType typeOf(Object value) {
        if (value == null) return ReadableType.Null;
        if (value instanceof Boolean) return ReadableType.Boolean;
        if (value instanceof Number) return ReadableType.Number;
        if (value instanceof String) return ReadableType.String;
        if (value instanceof ReadableMap) return ReadableType.Map;
        if (value instanceof ReadableArray) return ReadableType.Array;
        throw new IllegalArgumentException("Invalid value type: " + value.getClass());
    }

    public Map<String, Object> getBacking() {
        return mBacking;
    }

    @Override public boolean hasKey(String name) { return mBacking.containsKey(name); }
    @Override public boolean isNull(String name) { return mBacking.get(name) == null; }
    @Override public boolean getBoolean(String name) { return (Boolean) mBacking.get(name); }
    @Override public double getDouble(String name) { return ((Number) mBacking.get(name)).doubleValue(); }
    @Override public int getInt(String name) { return ((Number) mBacking.get(name)).intValue(); }
    @Override public String getString(String name) { return (String) mBacking.get(name); }
    @Override public ReadableArray getArray(String name) { return (ReadableArray) mBacking.get(name); }
    @Override public ReadableMap getMap(String name) { return (ReadableMap) mBacking.get(name); }
    @Override public ReadableType getType(String name) { return typeOf(mBacking.get(name)); }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = mBacking.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override public boolean hasNextKey() { return keys.hasNext(); }
            @Override public String nextKey() { return keys.next(); }
        };
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> e : mBacking.entrySet()) {
            Object v = e.getValue();
            map.put(e.getKey(), v instanceof ReadableMap ? ((ReadableMap) v).toHashMap()
                    : v instanceof ReadableArray ? ((ReadableArray) v).toArrayList() : v);
        }
        return map;
    }

    @Override public void putNull(String key) { mBacking.put(key, null); }
    @Override public void putBoolean(String key, boolean value) { mBacking.put(key, value); }
    @Override public void putDouble(String key, double value) { mBacking.put(key, value); }
    @Override public void putInt(String key, int value) { mBacking.put(key, value); }
    @Override public void putString(String key, String value) { mBacking.put(key, value); }
    @Override public void putArray(String key, ReadableArray value) { mBacking.put(key, value); }
    @Override public void putMap(String key, ReadableMap value) { mBacking.put(key, value); }

    @Override
    public String toString() {
        return Arguments.toJson(this).toString();
    }
}
