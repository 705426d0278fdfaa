package com.huawei.hms.ads.vast.openalliance.ad.utils;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;

/**
 * String helpers of the SDK.
 */
public class StringUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * A string of the given number of random decimal digits (used as an id when the VAST gives none).
     */
    public static String randomNumber(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    public static String utf8Encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException exception) {
            return value;
        }
    }

    /**
     * Input from outside (device names) without line breaks or separators that would break a report line.
     */
    public static String formatInput(String value) {
        if (value == null) {
            return null;
        }
        return value.replaceAll("[\\r\\n\\t|]", " ").trim();
    }

    public static String getUrlHost(String url) {
        if (isBlank(url)) {
            return null;
        }
        return Uri.parse(url).getHost();
    }
}
