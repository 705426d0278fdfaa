/*
 * Callback reporting whether loading succeeded, or a ContentException when it failed.
 */
package com.sollario.reader_sdk.component.listener;

import com.sollario.reader_sdk.component.object.content.ContentException;

public interface LoadingCallback {
    void loaded(boolean success);

    void failed(ContentException exception);
}
