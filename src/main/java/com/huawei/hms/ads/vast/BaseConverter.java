package com.huawei.hms.ads.vast;

import android.content.Context;

/**
 * Turns a request body object into the text sent, with its content type.
 */
public abstract class BaseConverter<T> {
    public final Context context;

    public BaseConverter(Context context) {
        this.context = context;
    }

    public abstract String convert(T data) throws Exception;

    public abstract String getContentType();
}
