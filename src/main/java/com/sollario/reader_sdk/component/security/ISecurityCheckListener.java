/*
 * The result of a security check: success, or failure with its cause.
 */
package com.sollario.reader_sdk.component.security;

import com.sollario.reader_sdk.component.object.content.ContentException;

public interface ISecurityCheckListener {
    void success();

    void failed(ContentException exception);
}
