/*
 * Callback that signals a reader finished loading, or failed with a ContentException.
 */
package com.sollario.reader_sdk.component.listener;

import com.sollario.reader_sdk.component.object.content.ContentException;

public interface ReaderLoadListener {
    void loaded();

    void failed(ContentException exception);
}
