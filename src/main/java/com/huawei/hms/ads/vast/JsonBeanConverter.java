/*
 * Turns any object into a JSON string for a request body and labels it application/json.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import org.json.JSONException;

public class JsonBeanConverter extends BaseConverter<Object> {
    public static final String TAG = "JsonBeanConverter";

    public JsonBeanConverter(Context context) {
        super(context);
    }

    @Override
    public String convert(Object data) throws JSONException {
        try {
            if (data == null) {
                // Null becomes an empty body and never reaches JsonUtil.
                return "";
            }
            return JsonUtil.toJson(data);
        } catch (JSONException e) {
            // The failure is logged and then rethrown unchanged, so callers still receive the
            // JSONException.
            HiAdLog.w(TAG, "convert json JSONException!");
            throw e;
        }
    }

    @Override
    public String getContentType() {
        return "application/json";
    }
}
