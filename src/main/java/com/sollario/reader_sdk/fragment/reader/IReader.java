/*
 * Declares the contract for a paged reader, with T fixing the PageCollection subtype. That type is
 * shared by setPageCollection, the updateCollection overloads, updateCollectionState and
 * getPageCollection. The methods cover navigation by index, page number or direction, single
 * versus dual page spread, fit-to-width, and page labels. They also cover the pager, adapter and
 * popup fragment manager, plus a page jump to perform after loading.
 */
package com.sollario.reader_sdk.fragment.reader;

import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.adapter.BasePagerAdapter;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.reader.ReaderPager;
import com.sollario.reader_sdk.fragment.BaseFragment;

import java.util.List;

/**
 * T ties every collection-taking and collection-returning method to the same PageCollection
 * subtype.
 */
public interface IReader<T extends PageCollection> {
    void addDefaultParams(Action action);

    boolean isFitToWidth();

    boolean isDualPageSpread();

    /**
     * Takes the spread value and a separate setAsDefault flag. setFitToWidth follows the same
     * two-flag form.
     */
    void setDualPageSpread(boolean isDPS, boolean setAsDefault);

    void setFitToWidth(boolean isFit, boolean setAsDefault);

    /**
     * Overloaded so a colour can be passed either as a String or as an int.
     */
    void setBackgroundColorValue(final String backgroundColorValue);

    void setBackgroundColorValue(final int backgroundColorValue);

    void enablePageSwipe(boolean val);

    boolean isFirstLoad();

    void goToIndex(int index);

    void goToNextPage();

    void goToPrevPage();

    void goToPage(int pnum);

    void goToDirection(int targetIndex);

    /**
     * Returns an int, unlike the void navigation methods around it.
     */
    int doPostLoadPageJump();

    boolean canGoBack();

    void goBack();

    void goToEndPage();

    void goToStartPage();

    void setPageCollection(final T collection);

    void updateCollection(final T pageCollection);

    /**
     * Same as the one-argument updateCollection, but also takes ContentOptions for the update.
     */
    void updateCollection(final T pageCollection, final ContentOptions contentOptions);

    void updateCollectionState(final T pageCollection);

    void setContentOptions(final ContentOptions contentOptions);

    String getPageType();

    void setPageType(String type);

    int getPageCount();

    BaseReaderPage getCurrentPage();

    int getCurrentPageNum();

    int getCurrentPageIndex();

    int getPreviouslyViewedPageIndex();

    String getPageNumberString(int index);

    String getPageNumberLabel(int index);

    String getCurrentPageId();

    void updateDoublePaged(int numberStandardPages);

    void resetFirstLoad();

    boolean isForceSinglePageSpread();

    void setForcedSinglePageSpread(boolean isForceSinglePageSpread);

    void setForcedDualPageSpread(boolean isForceDualPageSpread);

    boolean isForcedDualPageSpread();

    int getVisibility();

    void setVisibility(final int newVisibility);

    PageGroups getPageGroups();

    BasePagerAdapter<PageGroup, PageGroups> getPagesAdapter();

    /**
     * The boolean says whether the current position should be reset along with the new page list.
     */
    void loadPages(List<BaseReaderPage> pages, boolean andResetCurrent);

    BaseContent getReaderPage(int index);

    T getPageCollection();

    BaseFragment getBaseFragment();

    void resetContents();

    String getPageNumberLabel();

    void loadContent(boolean resetContentVar);

    int getPostLoadPageJumpNum();

    void setPopupFragmentManager(FragmentManager fragmentManager);

    FragmentManager getPopupFragmentManager();

    ReaderPager getViewPager();

    boolean isReaderLoadBlocked();

    void setBlockReaderLoad(boolean blockerVisible);

    /**
     * The extra String records which caller set the jump. PSPdfReader treats a value of -1 as no
     * requested jump.
     */
    void setPostLoadPageJumpNum(int pNum, String fromFunction);

    void setPostLoadPageJumpNum(int pNum);

    ContentOptions getContentOptions();

    /**
     * PSPdfReader uses this int as the id of the container view that the page browser fragment is
     * placed into.
     */
    void showPageBrowser(int pageBrowserViewId);

    boolean shouldBeDualPageSpread();
}
