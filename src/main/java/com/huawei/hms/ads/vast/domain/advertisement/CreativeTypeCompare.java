/*
 * Orders creative types by a fixed rank: COMPANION, then NONLINEAR, then LINEAR, then any other
 * value. An ascending sort with this comparator puts companions first.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import java.util.Comparator;

public class CreativeTypeCompare implements Comparator<Creative.CreativeType> {
    public static final int AFTER = 1;
    @Override
    public int compare(Creative.CreativeType creativeTypePre, Creative.CreativeType creativeTypeNext) {
        // The sub items of creative are sorted by type
        int order = 0;
        if (!creativeTypePre.equals(creativeTypeNext)) {
            // Example: compare(LINEAR, COMPANION) gives Integer.compare(2, 0) = 1, so LINEAR sorts
            // after COMPANION; equal types return 0 without ranking.
            order = Integer.compare(rank(creativeTypePre), rank(creativeTypeNext));
        }
        return order;
    }

    private static int rank(Creative.CreativeType creativeType) {
        if (Creative.CreativeType.COMPANION.equals(creativeType)) {
            return 0;
        }
        if (Creative.CreativeType.NONLINEAR.equals(creativeType)) {
            return 1;
        }
        if (Creative.CreativeType.LINEAR.equals(creativeType)) {
            return 2;
        }
        // Fallback rank for any type not matched above, placing it after LINEAR.
        return 3;
    }
}
