package com.sollario.reader_sdk.fragment;

import com.sollario.reader_sdk.component.object.content.SimpleContent;

/**
 * A content fragment over a {@link SimpleContent} (a plain value such as a Uri), which needs no decryption.
 */
public abstract class SimpleContentFragment<T> extends BaseContentFragment<SimpleContent<T>> {

    @Override
    public boolean decrypt() {
        return true;
    }
}
