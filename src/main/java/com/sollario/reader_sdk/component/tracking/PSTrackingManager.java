/*
 * Implements the tracking hooks as no-ops: the three track calls ignore their arguments, and only
 * the edition and page setters keep anything, storing the latest values in protected fields that
 * subclasses can read.
 */
package com.sollario.reader_sdk.component.tracking;

import android.content.Context;
import android.os.Bundle;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;

public class PSTrackingManager extends BaseManager implements ITrackingManager {

    /**
     * Both start null and change only through the setters below; nothing in this class reads them.
     */
    protected PageCollection mCurrentEdition;
    protected BaseReaderPage mCurrentPage;

    public PSTrackingManager(IReaderManager readerManager) {
        super(readerManager);
    }

    @Override
    public void trackEditionOpened(Context context, PageCollection edition, BaseReaderPage page, Bundle extras) {
    }

    @Override
    public void trackPageChanged(Context context, PageCollection edition, BaseReaderPage page, Bundle extras) {
    }

    @Override
    public void trackReturnedFromArticle(Context context, PageCollection edition, BaseReaderPage page, Bundle extras) {
    }

    @Override
    public void setCurrentEdition(PageCollection currentEdition) {
        mCurrentEdition = currentEdition;
    }

    @Override
    public void setCurrentPage(BaseReaderPage currentPage) {
        mCurrentPage = currentPage;
    }
}
