/*
 * Sends any object as plain text through String.valueOf, so a null body becomes the string "null".
 */
package com.huawei.hms.ads.vast;

import android.content.Context;

public class PlainTextConverter2 extends BaseConverter<Object> {
    public PlainTextConverter2(Context context) {
        super(context);
    }

    @Override
    public String convert(Object data) {
        return String.valueOf(data);
    }

    @Override
    public String getContentType() {
        return "text/plain";
    }
}
