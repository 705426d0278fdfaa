package com.huawei.hms.ads.vast.domain.advertisement;

import java.util.Comparator;

public class CreativeTypeCompare implements Comparator<Creative.CreativeType> {
    public static final int AFTER = 1;
    @Override
    public int compare(Creative.CreativeType creativeTypePre, Creative.CreativeType creativeTypeNext) {
        // The sub items of creative are sorted by type
        int order = 0;
        if (!creativeTypePre.equals(creativeTypeNext)) {
            if (creativeTypePre.equals(Creative.CreativeType.LINEAR)
                || creativeTypeNext.equals(Creative.CreativeType.NONLINEAR)) {
                order = AFTER;
            } else if (creativeTypePre.equals(Creative.CreativeType.NONLINEAR)
                || creativeTypeNext.equals(Creative.CreativeType.COMPANION)) {
                order = AFTER;
            }
        }
        return order;
    }
}
