package com.huawei.hms.ads.vast.player;

/**
 * Receives the values and the error of an {@link Observable}.
 *
 * @param <T> value type
 */
public interface Observer<T> {
    void onNext(T value);

    void onError(Throwable error);

    /**
     * A single-value source reports its value here.
     *
     * @param value the value
     */
    default void onSuccess(T value) {
        onNext(value);
    }
}
