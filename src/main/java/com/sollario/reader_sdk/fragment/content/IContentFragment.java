package com.sollario.reader_sdk.fragment.content;

import com.sollario.reader_sdk.component.object.content.IContent;

/**
 * A fragment that shows one content object and loads it on demand.
 */
public interface IContentFragment<T extends IContent> {
    /**
     * No argument or result: the fragment loads its own T content.
     */
    void loadContent();
}
