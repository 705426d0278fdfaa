package com.huawei.hms.ads.vast.adapter.predication;

/**
 * Functional interface of Prediction (Android's java.util.function is API 24+).
 */
public interface CustomFunction<T, R> {
    R apply(T value);
}
