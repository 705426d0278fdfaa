/*
 * Declares the bookmark operations for reader pages: add, remove and toggle a bookmark, list
 * bookmarks through callbacks or LiveData, and open a bookmarked page in an activity. The add,
 * remove, toggle and list methods return void and hand their result to an IContentManager
 * listener. The LiveData getters return their result directly. Each mutation has overloads that
 * identify the page in different ways: a page number with a page guid, a page guid with a section
 * guid, or a BaseReaderPage together with its PageCollection.
 */
package com.sollario.reader_sdk.component.bookmarks;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import java.util.List;

public interface IBookmarkManager {

    /**
     * Identifies the page by number plus guid; the affected page, if any, is passed to the
     * listener rather than returned.
     */
    void addBookmark(final int pageNumber, final String pageGuid, final boolean isEdition, final IContentManager.IContentListener<BaseReaderPage> listener);

    void addBookmark(final String pageGuid, final String sectionGuid, final boolean isEdition, final IContentManager.IContentListener<BaseReaderPage> listener);

    void addBookmark(final BaseReaderPage page, final PageCollection edition, final boolean isBrowserView, final IContentManager.IContentListener<BaseReaderPage> listener);

    /**
     * Same as the four-argument page overload, with an extra showToast flag passed in by the
     * caller.
     */
    void addBookmark(final BaseReaderPage page, final PageCollection edition, final boolean isBrowserView, final boolean showToast, final IContentManager.IContentListener<BaseReaderPage> listener);


    void removeBookmark(final int pageNumber, final String pageGuid, final boolean isEdition, final IContentManager.IContentListener<BaseReaderPage> listener);

    void removeBookmark(final String pageGuid, final String sectionGuid, final boolean isEdition, final IContentManager.IContentListener<BaseReaderPage> listener);

    void removeBookmark(final BaseReaderPage page, final PageCollection edition, final boolean isBrowserView, final IContentManager.IContentListener<BaseReaderPage> listener);

    void removeBookmark(final BaseReaderPage page, final PageCollection edition, final boolean isBrowserView, final boolean showToast, final IContentManager.IContentListener<BaseReaderPage> listener);

    /**
     * Batch form of removal for several pages of one edition; results go to a list listener
     * instead of a single-page one.
     */
    void removeBookmarks(final List<BaseReaderPage> pages, final PageCollection edition, final boolean isBrowserView, final IContentManager.IContentListListener<List<BaseReaderPage>> listener);

    void toggleBookmark(final int pageNumber, final String pageGuid, final boolean isEdition, final IContentManager.IContentListener<BaseReaderPage> listener);

    void toggleBookmark(final String pageGuid, final String sectionGuid, final boolean isEdition, final IContentManager.IContentListener<BaseReaderPage> listener);

    /**
     * Takes a PageCollection in the position that the add and remove overloads name edition.
     */
    void toggleBookmark(final BaseReaderPage page, final PageCollection pages, final boolean isBrowserView, final IContentManager.IContentListener<BaseReaderPage> listener);



    /**
     * Edition-scoped lookups take either the PageCollection itself or only its guid.
     */
    void getBookmarksForEdition(final PageCollection pages, final IContentManager.IContentListListener<List<? extends BaseReaderPage>> listener);

    void getBookmarksForEditionGuid(final String editionGuid, final IContentManager.IContentListListener<List<? extends BaseReaderPage>> listener);

    void getAllBookmarks(final IContentManager.IContentListListener<List<? extends BaseReaderPage>> listener);

    /**
     * Variant of getAllBookmarks that also receives ContentOptions.
     */
    void getAllBookmarks(final ContentOptions contentOptions, final IContentManager.IContentListListener<List<? extends BaseReaderPage>> listener);



    /**
     * Unlike the callback getters, these return LiveData that observers subscribe to.
     */
    LiveData<List<BaseReaderPage>> getLiveBookmarksForEdition(final PageCollection pages);

    LiveData<List<BaseReaderPage>> getLiveBookmarksForEditionGuid(final String editionGuid);

    LiveData<List<BaseReaderPage>> getLiveBookmarks();



    void openBookmarkedPage(AppCompatActivity baseActivity, String clsName, String sectionGuid, String pageGuid);

    void openBookmarkedPage(AppCompatActivity baseActivity, BaseReaderPage readerPage);

    /**
     * Takes both a current and a target activity, plus the edition and a ReaderLoadListener.
     */
    void openBookmarkedPage(AppCompatActivity currentActivity, AppCompatActivity targetActivity, BaseReaderPage readerPage, PageCollection readerEdition, ReaderLoadListener clickListener);

}
