package com.huawei.hms.ads.vast;

import java.util.UUID;

/**
 * Request ids and the times events are stamped with.
 */
public class RequestIdGenerator {
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getTime() {
        return System.currentTimeMillis();
    }
}
