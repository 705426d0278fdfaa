/*
 * Converts objects to and from JSON with one shared Gson whose field names come from the JsonKey
 * annotation value where present, otherwise from the Java field name. Any runtime failure inside
 * Gson becomes a checked JSONException.
 */
package com.huawei.hms.ads.vast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

import java.lang.reflect.Field;

/**
 * JSON of the SDK's beans, fields named by their @JsonKey where they have one.
 */
public class JsonUtil {
    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(JsonUtil::fieldName).create();

    static String fieldName(Field field) {
        JsonKey key = field.getAnnotation(JsonKey.class);
        return key == null ? field.getName() : key.value();
    }

    public static String toJson(Object data) throws JSONException {
        try {
            return GSON.toJson(data);
        } catch (RuntimeException exception) {
            // The message names only the simple class of the value that failed to convert.
            throw new JSONException("cannot convert " + data.getClass().getSimpleName());
        }
    }

    public static <T> T fromJson(String json, Class<T> type) throws JSONException {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException exception) {
            throw new JSONException("cannot read " + type.getSimpleName());
        }
    }
}
