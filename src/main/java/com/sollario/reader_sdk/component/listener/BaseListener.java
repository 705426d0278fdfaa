/*
 * Base callback with one failure method taking a ContentException.
 */
package com.sollario.reader_sdk.component.listener;

import com.sollario.reader_sdk.component.object.content.ContentException;

public interface BaseListener {
    void failed(ContentException exception);
}
