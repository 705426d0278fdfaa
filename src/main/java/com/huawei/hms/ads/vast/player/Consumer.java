package com.huawei.hms.ads.vast.player;

/**
 * Accepts one value.
 *
 * @param <T> value type
 */
public interface Consumer<T> {
    void accept(T t);
}
