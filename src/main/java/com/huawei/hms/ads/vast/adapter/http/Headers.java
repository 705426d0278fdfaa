/*
 * Keeps header name/value pairs in a LinkedHashMap, so iteration follows insertion order. add
 * returns this so calls can chain, and adding a name again replaces its earlier value.
 */
package com.huawei.hms.ads.vast.adapter.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request or response headers.
 */
public class Headers {
    public final Map<String, String> values = new LinkedHashMap<>();

    public Headers add(String name, String value) {
        values.put(name, value);
        return this;
    }

    public String get(String name) {
        return values.get(name);
    }

    public Map<String, String> getValues() {
        return values;
    }
}
