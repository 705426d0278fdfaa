package com.huawei.hms.ads.vast;

/**
 * The answer of a call to HMS Core (RequestClient.query).
 */
public interface ResponseCallback<T> {
    void onResponse(String method, Result<T> result);
}
