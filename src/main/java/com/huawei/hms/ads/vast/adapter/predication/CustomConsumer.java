package com.huawei.hms.ads.vast.adapter.predication;

/**
 * Functional interface of Prediction (Android's java.util.function is API 24+).
 */
public interface CustomConsumer<T> {
    void accept(T value);
}
