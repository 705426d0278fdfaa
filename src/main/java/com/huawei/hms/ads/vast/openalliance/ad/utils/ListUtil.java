/*
 * Null-tolerant emptiness checks: a null or empty collection or array counts as empty, and
 * isNotEmpty is the exact negation.
 */
package com.huawei.hms.ads.vast.openalliance.ad.utils;

import java.util.Collection;

public class ListUtil {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
