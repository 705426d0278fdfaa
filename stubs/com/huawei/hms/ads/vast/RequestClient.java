/* Stand-in for the HMS Core request client of the ads SDK (com.huawei.hms.ads.vast.RequestClient: calls into HMS
   Core's PPS kit on Huawei devices; HMS Core is not here): every query answers as a device without HMS Core does,
   code -1 "HMS Core not available". */
package com.huawei.hms.ads.vast;

import android.content.Context;

public class RequestClient {
    private static final RequestClient INSTANCE = new RequestClient();

    public static RequestClient getInstance(Context context) {
        return INSTANCE;
    }

    public <T> void query(String method, String params, ResponseCallback<T> callback, Class<T> type) {
        Result<T> result = new Result<>();
        result.setCode(-1);
        result.setMessage("HMS Core not available");
        callback.onResponse(method, result);
    }
}
