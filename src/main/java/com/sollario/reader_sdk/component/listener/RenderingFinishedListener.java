package com.sollario.reader_sdk.component.listener;

public interface RenderingFinishedListener {
    /**
     * A single callback that carries no result, error or state.
     */
    void renderingFinished();
}
