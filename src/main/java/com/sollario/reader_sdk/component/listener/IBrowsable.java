package com.sollario.reader_sdk.component.listener;

import com.sollario.reader_sdk.component.object.content.IContent;

/** Content the page browser can show: a page, a template edition or a pullout. */
public interface IBrowsable extends IContent {
    /**
     * Extends IContent, so anything browsable is also a content object.
     */
    String getPageId();

    String getName();

    String getEditionGuid();

    String getPubGuid();

    String getIosPid();

    String getImage();

    String getDate();

    int getPageNum();
}
