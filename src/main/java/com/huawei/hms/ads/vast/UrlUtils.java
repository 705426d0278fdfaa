/*
 * URL helpers. getHost returns the host of a URL through android Uri, or an empty string for a
 * null URL or one without a host. encode form-encodes text as UTF-8 and returns null for null.
 */
package com.huawei.hms.ads.vast;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL helpers: the host of a URL, URL-encoding of a text.
 */
public class UrlUtils {
    public static String getHost(String url) {
        if (url == null) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Form encoding turns a space into '+' rather than "%20". For example, "a b/c" becomes
            // "a+b%2Fc".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException exception) {
            // Java guarantees UTF-8 support, so this branch returns the raw text only in theory.
            return text;
        }
    }
}
