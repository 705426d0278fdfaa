package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.List;

public interface IComparisonManager {
    /**
     * The result goes to listener rather than being returned.
     */
    void compareEditions(List<ReaderEdition> list, IContentManager.IContentListListener listener);
}
