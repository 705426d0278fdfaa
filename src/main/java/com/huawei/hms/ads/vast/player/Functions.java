package com.huawei.hms.ads.vast.player;

/**
 * Shared function objects of the reactive helpers.
 */
public final class Functions {
    public static final Action2 EMPTY_ACTION = () -> {
    };

    private Functions() {
    }
}
