package com.sollario.reader_sdk.component.listener;

import com.sollario.reader_sdk.component.object.content.IContent;

/**
 * Interface to define by the parent activity / fragment when loading in a page.
 */
public interface PageCallback {

    /**
     * Notification returned containing the Page that has been loaded in, once this is called, you can safely show the Page.
     * This is returned once the Page has been loaded.
     *
     * @param loadedContent Content loaded underlying a fragment related to the Page.
     */
    void onPageLoaded(final IContent loadedContent);

    /**
     * If any errors occur during Page retrieval, this Notification will be returned and NO loaded page will be received.
     *
     * @param error The underlying error that occured.
     */
    void onPageLoadFailed(final Throwable error);

}
