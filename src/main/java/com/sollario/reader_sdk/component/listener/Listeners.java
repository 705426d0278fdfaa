/*
 * Holds SimpleResult, a generic callback that receives one result value.
 */
package com.sollario.reader_sdk.component.listener;

public class Listeners {

    public interface SimpleResult<T> {
        void result(T result);
    }
}
