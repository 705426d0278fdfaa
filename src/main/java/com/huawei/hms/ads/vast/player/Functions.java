package com.huawei.hms.ads.vast.player;

/**
 * Shared function objects of the reactive helpers.
 */
public final class Functions {
    public static final Action EMPTY_ACTION = () -> {
    };

    private Functions() {
    }
}
