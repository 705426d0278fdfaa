package com.sollario.reader_sdk.component.menu;

import android.app.Activity;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;

/**
 * Interface methods implemented by a Activity that is interacting with the Reader SDK
 */
public interface IInteractionManager {

    /**
     * Launches up the Page's included Zones.
     *
     * @param hostActivity  Hosting Activity.
     * @param allPagesCopy  List of All Pages from the current Reader - this is all the Pages, not the tiled pages.
     */
    void onViewZonesSelected(final Activity hostActivity, final PageCollection allPagesCopy);

    /**
     * Launches up the Edition's included Pages.
     *
     * @param hostActivity  Hosting Activity.
     * @param allPagesCopy  List of All Pages from the current Reader - this is all the Pages, not the tiled pages.
     */
    void onViewPagesSelected(final Activity hostActivity, final PageCollection allPagesCopy);

    /**
     * Launches up the Edition's included Sections.
     *
     * @param hostActivity  Hosting Activity.
     * @param allPagesCopy  List of All Pages from the current Reader - this is all the Pages, not the tiled pages.
     * @param reader        Currently selected Page.
     */
    void onViewSectionsSelected(final Activity hostActivity, final PageCollection allPagesCopy, final BaseReaderPage reader);

    /**
     * Launches up the Edition's searched content.
     *
     * @param hostActivity  Hosting Activity.
     * @param allPagesCopy  List of All Pages from the current Reader - this is all the Pages, not the tiled pages.
     */
    void onViewSearchSelected(final Activity hostActivity, final PageCollection allPagesCopy);

    /**
     * Launches up the Archived Editions from within this publication.
     *
     * @param hostActivity  Hosting Activity.
     * @param allPagesCopy  List of All Pages from the current Reader - this is all the Pages, not the tiled pages.
     */
    void onViewArchiveSelected(final Activity hostActivity, final PageCollection allPagesCopy);

    /**
     * Shares the Page as an Article.
     *
     * @param hostActivity  Hosting Activity.
     * @param allPagesCopy  List of All Pages from the current Reader - this is all the Pages, not the tiled pages.
     */
    void onSharePageSelected(final Activity hostActivity, final PageCollection allPagesCopy, final BaseReaderPage selectedPage);

    /**
     * Shares the Edition as a Published Edition.
     *
     * @param hostActivity  Hosting Activity.
     * @param allPagesCopy  List of All Pages from the current Reader - this is all the Pages, not the tiled pages.
     */
    void onShareEditionSelected(final Activity hostActivity, final PageCollection allPagesCopy, final BaseReaderPage selectedPage);

    /**
     * Downloads the Page as an Article.
     *
     * @param hostActivity  Hosting Activity.
     * @param allPagesCopy  List of All Pages from the current Reader - this is all the Pages, not the tiled pages.
     */
    void onDownloadPageSelected(final Activity hostActivity, final PageCollection allPagesCopy, final BaseReaderPage selectedPage);

    /**
     * Launches up the rest of the Downloaded Editions.
     *
     * @param hostActivity  Hosting Activity.
     */
    void onViewDownloadsSelected(final Activity hostActivity);

    /**
     * Downloads the Edition as a Published Edition.
     *
     * @param hostActivity  Hosting Activity.
     * @param allPagesCopy  List of All Pages from the current Reader - this is all the Pages, not the tiled pages.
     */
    void onDownloadEditionSelected(final Activity hostActivity, final PageCollection allPagesCopy);

    /**
     * Launches up the Edition's Bookmarked Pages.
     *
     * @param hostActivity  Hosting Activity.
     */
    void onViewBookmarksSelected(final Activity hostActivity);

    /**
     * Bookmarks the Page as an Article.
     *
     * @param hostActivity  Hosting Activity.
     * @param allPagesCopy  List of All Pages from the current Reader - this is all the Pages, not the tiled pages.
     */
    void onBookmarkPageSelected(final Activity hostActivity, final PageCollection allPagesCopy, final BaseReaderPage selectedPage);

    /**
     * Called when printing of the selected Page is chosen. hostActivity is the Hosting Activity.
     * allPagesCopy is the list of All Pages from the current Reader, meaning all the Pages and not
     * the tiled pages. selectedPage is the currently selected Page.
     */
    void onPrintPageSelected(final Activity hostActivity, final PageCollection allPagesCopy, final BaseReaderPage selectedPage);
}
