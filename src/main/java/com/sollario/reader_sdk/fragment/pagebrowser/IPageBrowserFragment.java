package com.sollario.reader_sdk.fragment.pagebrowser;

import com.sollario.reader_sdk.component.listener.IBrowsable;

import java.util.List;

/**
 * A page browser: the strip of pages it offers to jump to.
 */
public interface IPageBrowserFragment<T extends IBrowsable> {
    List<T> getPages();
}
