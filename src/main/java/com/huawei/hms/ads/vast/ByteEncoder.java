package com.huawei.hms.ads.vast;

import android.util.Base64;

/**
 * Encodes bytes for a report field: Base64, URL-safe, one line.
 */
public class ByteEncoder {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
