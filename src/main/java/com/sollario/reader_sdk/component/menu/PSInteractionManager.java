/*
 * Gives the reader's menu interactions a handler whose callbacks all have empty bodies, so picking
 * archive, sections, pages, zones, search, downloads, bookmarks, or a download, share, bookmark or
 * print action does nothing here. The reader manager goes only to BaseManager, and no state is
 * kept, so calls may come in any order.
 */
package com.sollario.reader_sdk.component.menu;

import android.app.Activity;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;

public class PSInteractionManager extends BaseManager implements IInteractionManager {

    /**
     * The reader manager is only passed to BaseManager; this class keeps no fields of its own.
     */
    public PSInteractionManager(IReaderManager readerManager) {
        super(readerManager);
    }

    @Override
    public void onViewArchiveSelected(Activity activity, PageCollection edition) {

    }

    @Override
    public void onViewSectionsSelected(Activity activity, PageCollection edition, BaseReaderPage collectionPage) {

    }

    @Override
    public void onViewPagesSelected(Activity activity, PageCollection edition) {

    }

    @Override
    public void onViewZonesSelected(Activity activity, PageCollection edition) {

    }

    @Override
    public void onViewSearchSelected(Activity activity, PageCollection edition) {

    }

    @Override
    public void onViewDownloadsSelected(Activity activity) {

    }

    @Override
    public void onViewBookmarksSelected(Activity activity) {

    }

    @Override
    public void onDownloadEditionSelected(Activity activity, PageCollection edition) {

    }

    /**
     * Page-level callbacks take the edition and the selected page, but like the others they ignore
     * all arguments.
     */
    @Override
    public void onDownloadPageSelected(Activity activity, PageCollection edition, BaseReaderPage collectionPage) {

    }

    @Override
    public void onShareEditionSelected(Activity activity, PageCollection edition, BaseReaderPage collectionPage) {

    }

    @Override
    public void onSharePageSelected(Activity activity, PageCollection edition, BaseReaderPage collectionPage) {

    }

    @Override
    public void onBookmarkPageSelected(Activity activity, PageCollection edition, BaseReaderPage collectionPage) {

    }

    @Override
    public void onPrintPageSelected(Activity activity, PageCollection edition, BaseReaderPage collectionPage) {

    }
}
