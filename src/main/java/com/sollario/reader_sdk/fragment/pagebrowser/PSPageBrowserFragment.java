/*
 * Shows a carousel of page thumbnails with optional section tabs, for any page type that
 * implements IBrowsable. fetchContents uses mPages when it is already set; otherwise it loads
 * pages from the database by the ids given through setPageStrings and passes them to
 * obtainedPagesFromDB. loadContent then runs on the UI thread: it builds one PageBrowserPage per
 * page and records each page number's tab position in mTabs. It can also group pages by named
 * sections, after which it fills the carousel and scrolls to mStartPage. Tab selection scrolls the
 * carousel to a section's first page, and index taps send GOTOPAGE followed by CLOSE_VIEW.
 * findTabForPage reads the mTabs map built during loading.
 */
package com.sollario.reader_sdk.fragment.pagebrowser;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.listener.IBrowsable;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageBrowserPage;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.threading.PSThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

/*
 * Generic Page Browser Carousel
 * Based off the page collection object
 * Has a main carousel, and section (tab) support at the top
 */
public class PSPageBrowserFragment<T extends IBrowsable> extends PageBrowserFragment<T> {
    private static final String TAG = "PS_" + PSPageBrowserFragment.class.getSimpleName();

    /**
     * Page ids used by fetchContents only when mPages is null; set through setPageStrings.
     */
    protected ArrayList<String> mPageStrings;

    /***
     * Fetch the full page object from the database
     */
    @Override
    protected void fetchContents() {
        try{
            // Already-loaded pages take precedence; if both mPages and mPageStrings are null or
            // empty, nothing is fetched.
            if (mPages != null){
                obtainedPagesFromDB(mPages);
            } else if (mPageStrings != null && mPageStrings.size() > 0){
                ContentOptions options = new ContentOptions();
                // The DB query is told whether to return popup or normal pages.
                if (mIsPopup) {
                    options.pageType = "popup";
                }else{
                    options.pageType = "normal";
                }

                ReaderManagerInstance.getInstance().getContentManager().getPageListFromDb(mPageStrings, options, new IContentManager.IContentListListener<List<? extends BaseReaderPage>>() {
                    @Override
                    public void deliverContent(List<? extends BaseReaderPage> content) {
                        try {
                            // The double cast through a raw List is unchecked, so a delivered page
                            // that is not a T fails only later, where it is used as one.
                            obtainedPagesFromDB((List<? extends T>) (List) content);
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }
                    @Override
                    public void failed(final ContentException ex) {
                        try {
                            // Database failures go to onContentException rather than being
                            // reported here.
                            onContentException(ex);
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    /***
     * Build the PageBrowserPage object
     */
    protected PageBrowserPage buildPageBrowserPage(T page){
        // Returns null when any step throws, after reporting the error.
        PageBrowserPage breakItOffPage = null;
        try {
            IConfigManager configManager = ReaderManagerInstance.getInstance().getConfigManager();
            IEndpointManager endpointManager = ReaderManagerInstance.getInstance().getEndpointManager();
            breakItOffPage = new PageBrowserPage();
            String jpgUrl = null;
            // Only ReaderPage instances supply a thumbnail URL; other page types always use the
            // fallback below.
            if (page instanceof ReaderPage) {
                jpgUrl = ((ReaderPage) page).getThumbnailUrl();
            }

            // Fallback for a missing thumbnail: popups use the configured placeholder when it is
            // enabled and non-empty, and mark it as such; otherwise they use the page JPG endpoint
            // keyed by page id. Non-popups use that endpoint keyed by getIosPid. Every endpoint
            // URL carries the collection's lastModified.
            if (TextUtils.isEmpty(jpgUrl)) {
                if (mIsPopup) {
                    if (configManager.showPageBrowserPlaceholderImage() && !TextUtils.isEmpty(configManager.getPageBrowserPlaceholderImage())) {
                        jpgUrl = configManager.getPageBrowserPlaceholderImage();
                        breakItOffPage.isPlaceHolderImage = true;
                    } else {
                        jpgUrl = endpointManager.getPageJpgEndpoint(page.getPageId(), page.isEncrypted(), mPageCollection.getLastModified()).toString();
                    }
                } else {
                    jpgUrl = endpointManager.getPageJpgEndpoint(page.getIosPid(), page.isEncrypted(), mPageCollection.getLastModified()).toString();
                }
            }

            String pageName = page.getName();
            // A page name is kept only for popups; displayName is copied only when
            // mUsePageDisplayName is set.
            if (mIsPopup && !TextUtils.isEmpty(pageName)) {
                breakItOffPage.name = pageName;
            }

            if (mUsePageDisplayName) {
                breakItOffPage.displayName = page.getDisplayName();
            }

            breakItOffPage.url = jpgUrl;
            breakItOffPage.isEncrypted = page.isEncrypted();
            breakItOffPage.number = page.getPageNum();
            breakItOffPage.lastModified = page.getLastModified();
        } catch (Throwable e){
            breakItOffPage = null;
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return breakItOffPage;
    }


    /***
     * Loads pages in carousel, iterate and build pages, and section tabs
     */
    @Override
    public void loadContent() {
        try {
            // The whole build runs as one UI-thread task because it updates views.
            PSThreadManager.getInstance().submitOnUiThread(() -> {
                try {
                    if (mPages != null && mImageCarouselView != null) {
                        int pageCount = mPages.size();

                        // Pre-sized to the page count; entry i matches mPages index i.
                        ArrayList<PageBrowserPage> pageObjects = new ArrayList<>(pageCount);

                        ArrayList<ReaderSection> sections = updateSectionTabs();

                        if (mUseSectionPageNumbering) {
                            // A fresh map is created on each load, so section groups from an
                            // earlier load do not accumulate.
                            mNamedSections = new HashMap<>();
                        }

                        T currentPage = null;

                        // Carries over to the next page when no section matches it
                        int tabPos = -1;
                        for (int i=0; i < pageCount; i++) {
                            T mPage = mPages.get(i);
                            // currentPage is the page numbered mStartPage; if several match, the
                            // last one wins, and if none match the delayed scroll below is
                            // skipped.
                            if (mPage.getPageNum() == mStartPage) {
                                currentPage = mPage;
                            }

                            //Build the array of PageBrowserPage objects for the carousel
                            pageObjects.add(buildPageBrowserPage(mPage));

                            //Check if we have section tabs, and assign the current tab
                            int pageNum = mPage.getPageNum();
                            if (sections != null) {
                                // The first section in list order whose startPage is not above the
                                // page number wins. With startPages 10 then 1, page 12 maps to the
                                // first section and page 5 to the second. The stored position is
                                // the index in mSections.
                                for (ReaderSection section : sections) {
                                    if (pageNum >= section.startPage) {
                                        tabPos = mSections.indexOf(section);
                                        break;
                                    }
                                }
                            }

                            // Pages matched by no section and coming before any matched page get
                            // no mTabs entry.
                            if (tabPos > -1) {
                                mTabs.put(mPage.getPageNum(), tabPos);
                            }

                            if (mUseSectionPageNumbering) {
                                // Every regex match in the display name that is not all digits
                                // becomes a section key, and the page is appended to that key's
                                // list.
                                Matcher matcher = VALID_PATTERN.matcher(mPage.getDisplayName());
                                while (matcher.find()) {
                                    if (!TextUtils.isDigitsOnly(matcher.group())) {
                                        ArrayList<BaseReaderPage> sectionPages = mNamedSections.get(matcher.group());
                                        if (sectionPages == null) {
                                            sectionPages = new ArrayList<>();
                                        }

                                        sectionPages.add((BaseReaderPage) mPage);
                                        sectionPages.trimToSize();
                                        mNamedSections.put(matcher.group(), sectionPages);
                                    }
                                }
                            }
                        }

                        // Carousel positions are zero-based while page numbers start at 1, so
                        // mStartPage 1 selects position 0.
                        mImageCarouselView.setCurrentPage(mStartPage - 1);
                        mImageCarouselView.setItems(pageObjects);
                        mImageCarouselView.updateItemDecoration();
                        mRootView.setVisibility(View.VISIBLE);
                        if (currentPage != null){
                            T selectedPage = currentPage;
                            // Scrolling, tab selection and the page label are submitted as a
                            // further UI task after the items have been set on the carousel.
                            PSThreadManager.getInstance().submitOnUiThread(() -> {
                                try {
                                    if (mStartPage > 0) {
                                        mImageCarouselView.scrollToSelectedChild(mStartPage - 1, false);
                                    }
                                    if (mSections != null) {
                                        updateTabs(selectedPage);
                                    }

                                    // The label uses the page at list position mStartPage - 1, not
                                    // currentPage.
                                    updatePageNumber(getPageLabel(mPages.get(mStartPage - 1), mPages.size()));

                                } catch (Throwable e) {
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(e);
                                    ReaderManager.reportError(contentException);
                                }
                            });
                        }

                    }
                } catch (Throwable e) {
                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    contentException.setInternalException(e);
                    ReaderManager.reportError(contentException);
                }
            });
        } catch (Throwable e){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

    }

    /***
     * Handles when a section tab is selected
     */
    @Override
    protected void onSectionTabSelected(TabLayout.Tab tab) {
        try {
            if(usable()) {
                // The carousel scrolls only when the tapped tab's text differs from the current
                // tab and allowOnTabSelected is true. Otherwise the tab is only recorded, and
                // resetting the flag to true means a false value suppresses just one scroll.
                if (tab != null && mCurrentTab != null && !mCurrentTab.getText().equals(tab.getText()) && allowOnTabSelected) {
                    int position = tab.getPosition();
                    ReaderSection section = mSections.get(position);
                    if (section != null) {
                        trackSectionSelected(section);
                        // Section start pages are one-based: a section starting at page 5 scrolls
                        // to index 4.
                        int index = section.startPage - 1;
                        mImageCarouselView.scrollToSelectedChild(index, false, true);
                    }
                }

                mCurrentTab = tab;
                allowOnTabSelected = true;
                setTabAppearance(tab, true);
            }
        }catch (Throwable e){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /***
     * Handle the section clicked
     */
    protected void trackSectionSelected(ReaderSection section){
        try {
            // Reports the section's name, start page and the collection's edition guid.
            Action action = new Action(Action.ActionName.SECTION_SELECTED, TAG);
            action.addParam(Action.ActionParam.SECTION_NAME, section.name);
            Log.w("Jordan", "Section: " + section.name + ", " + section.startPage);
            action.addParam(Action.ActionParam.PAGE_NUM, section.startPage);
            action.addParam(Action.ActionParam.EDITION_GUID, mPageCollection.getEditionGuid());
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        }catch (Throwable e){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    protected void handlePageChanged(int position, IBrowsable currentPage){
        try{

            // A null currentPage is looked up from mPages when the position is in range; the label
            // is then built from it.
            if(position >= 0 && position < mPages.size() && currentPage == null){
                currentPage = mPages.get(position);
            }
            updatePageNumber(getPageLabel((T) currentPage, mPages.size()));
            mImageCarouselView.setCurrentPage(position);
            mImageCarouselView.scrollToSelectedChild(position, true);
        }catch (Exception ex){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));

        }
    }

    @Override
    protected void onIndexClickedListener(View v, int position){
        try {
            if (usable() && mPages != null) {
                // The tapped position indexes mPages directly.
                IBrowsable page = mPages.get(position);
                Action action = new Action(Action.ActionName.GOTOPAGE, TAG, Action.ActionParam.PAGE_NUM, page.getPageNum());
                action.addParam(Action.ActionParam.PAGE_GUID, page.getId());
                action.addParam(Action.ActionParam.EDITION_GUID, mPageCollection.getEditionGuid());
                ReaderManagerInstance.getInstance().getActionManager().notify(action);

                // Navigation is requested first, then the page browser is closed by the second
                // action.
                Action close = new Action(Action.ActionName.CLOSE_VIEW, Action.ActionTarget.PAGE_BROWSER.name());
                ReaderManagerInstance.getInstance().getActionManager().notify(close);
            }
        } catch (Exception ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    protected TabLayout.Tab findTabForPage(T browsable){
        TabLayout.Tab tab = null;
        if (browsable != null) {
            try{
                if (mTabs != null) {
                    // Pages without an mTabs entry read back -1 and give no tab.
                    int pos = mTabs.get(browsable.getPageNum(), -1);
                    if (pos > -1) {
                        tab = mSectionTabs.getTabAt(pos);
                    }
                }
            }catch (Exception e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
        return tab;
    }

    /**
     * Must be called before fetchContents for the database path to run, and is ignored while
     * mPages is set.
     */
    public void setPageStrings(ArrayList<String> pageIds){
        mPageStrings = pageIds;
    }

}
