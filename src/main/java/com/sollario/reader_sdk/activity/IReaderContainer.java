package com.sollario.reader_sdk.activity;

import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.fragment.reader.IReader;

/**
 * A screen that holds a reader fragment (ReaderContainerActivity, ReaderWithToolbarFragment):
 * ReaderLoader hands it the reader it loads and asks it for the one it already holds.
 */
public interface IReaderContainer {
    IReader<? extends PageCollection> getReader();

    <T extends PageCollection> void setReader(IReader<T> reader);
}
