/* Stand-in for React Native (a host program not served here): only the members this app calls. See README. */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/** A ReadableArray/WritableArray over a plain list (see JavaOnlyMap). */
public class JavaOnlyArray implements WritableArray {
    private final List<Object> mBacking = new ArrayList<>();

    public List<Object> getBacking() {
        return mBacking;
    }

    @Override public int size() { return mBacking.size(); }
    @Override public boolean isNull(int index) { return mBacking.get(index) == null; }
    @Override public boolean getBoolean(int index) { return (Boolean) mBacking.get(index); }
    @Override public double getDouble(int index) { return ((Number) mBacking.get(index)).doubleValue(); }
    @Override public int getInt(int index) { return ((Number) mBacking.get(index)).intValue(); }
    @Override public String getString(int index) { return (String) mBacking.get(index); }
    @Override public ReadableArray getArray(int index) { return (ReadableArray) mBacking.get(index); }
    @Override public ReadableMap getMap(int index) { return (ReadableMap) mBacking.get(index); }
    @Override public ReadableType getType(int index) { return JavaOnlyMap.typeOf(mBacking.get(index)); }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (Object v : mBacking) {
            list.add(v instanceof ReadableMap ? ((ReadableMap) v).toHashMap()
                    : v instanceof ReadableArray ? ((ReadableArray) v).toArrayList() : v);
        }
        return list;
    }

    @Override public void pushNull() { mBacking.add(null); }
    @Override public void pushBoolean(boolean value) { mBacking.add(value); }
    @Override public void pushDouble(double value) { mBacking.add(value); }
    @Override public void pushInt(int value) { mBacking.add(value); }
    @Override public void pushString(String value) { mBacking.add(value); }
    @Override public void pushArray(ReadableArray array) { mBacking.add(array); }
    @Override public void pushMap(ReadableMap map) { mBacking.add(map); }

    @Override
    public String toString() {
        return Arguments.toJson(this).toString();
    }
}
