package com.huawei.hms.ads.vast;

import android.content.Context;

public class PlainTextConverter extends ContentConverter<String> {
    public PlainTextConverter(Context context) {
        super(context);
    }

    /**
     * Converts the source into a string
     * @param source Source text
     * @return The source as a string
     */
    @Override
    public String convert(String source) {
        // String.valueOf turns a null source into the text "null" rather than returning null.
        return String.valueOf(source);
    }

    /**
     * The MIME type supported by the transformation
     * @return MIME type
     */
    @Override
    public String getMimeType() {
        return "text/plain";
    }
}
