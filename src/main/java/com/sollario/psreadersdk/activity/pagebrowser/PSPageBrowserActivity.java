/*
 * Shows an edition's pages as a swipeable carousel with one tab per section, and returns the page
 * the user taps to the calling activity. setupArguments reads the start page from the intent and
 * asks the content manager for the edition; when it is delivered, loadContent builds the carousel
 * items and tabs and maps each page number to its section tab in mTabs. Scrolling the carousel
 * updates the title and selects the matching tab, and selecting a tab scrolls the carousel, with
 * allowOnTabSelected stopping each side from re-triggering the other. The activity is an action
 * observer: it is added in setupComponents, enabled on resume, disabled on pause and removed on
 * destroy.
 */
package com.sollario.psreadersdk.activity.pagebrowser;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;
import com.google.android.material.tabs.TabLayout.Tab;
import com.sollario.psreadersdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.CustomToolbarActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.OnClickedIndexListener;
import com.sollario.reader_sdk.component.listener.OnMainImageChangedListener;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageBrowserPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.widget.ImageCarouselView;

import java.util.ArrayList;
import java.util.List;

public class PSPageBrowserActivity extends CustomToolbarActivity implements IActionListener {

    private static final String TAG = "PS_" + PSPageBrowserActivity.class.getSimpleName();
    /**
     * Pages in carousel order, so carousel position i shows mPages.get(i); null until the edition
     * is delivered in setupArguments.
     */
    private List<BaseReaderPage> mPages;
    /**
     * Sections of the edition; a tab's position is used as an index into this list.
     */
    private List<ReaderSection> mSections;
    private ImageCarouselView mImageCarouselView;
    private TabLayout mSectionTabs;
    private TextView mTitle;
    /**
     * Maps a page number to the index in mSections of the section that page belongs to, as filled
     * by loadContent; pages before the first section start have no entry.
     */
    private SparseIntArray mTabs;
    /**
     * False only between updateTabs selecting a tab in code and the onTabSelected call that
     * selection causes, which then skips scrolling and sets it back to true.
     */
    private volatile boolean allowOnTabSelected = true;
    /**
     * 1-based page number to open on; stays -1 only when there is no intent.
     */
    private int mStartPage = -1;

    @Override
    public void setupViews() {
        super.setupViews();

        try {
            mTabs = new SparseIntArray();
            mSectionTabs = findViewById(R.id.pagebrowser_sections);
            OnClickedIndexListener clickListener = new OnClickedIndexListener() {
                @Override
                public void onClick(View view, int index) {
                    try {
                        Intent returnIntent = new Intent();
                        // Converted to a 1-based page number for the caller, e.g. position 4 is
                        // returned as page 5.
                        returnIntent.putExtra("pageBrowserSelectedPage", index + 1);
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    } catch (Throwable e) {
                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ce.setInternalException(e);
                        ReaderManager.reportError(ce);
                    }
                }
            };
            mImageCarouselView = findViewById(R.id.pagebrowser_imageCarousel);
            mImageCarouselView.setImageClickListener(clickListener);

            OnMainImageChangedListener changedListener = (index, fromScroll) -> {
                // A negative index is ignored, so the title and tabs keep their last state.
                if (index > -1) {
                    try {
                        BaseReaderPage page = getPageForPosition(index);
                        if (page != null) {
                            updateTitle(buildTitle(page));
                            // Tabs follow the carousel only for changes reported as coming from a
                            // scroll, so a scroll started by a tab does not select a tab again.
                            if (fromScroll) {
                                updateTabs(page);
                            }
                        }
                    } catch (Throwable e) {
                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ce.setInternalException(e);
                        ReaderManager.reportError(ce);
                    }
                }
            };
            mImageCarouselView.setOnMainImageChangedListener(changedListener);

            mSectionTabs.addOnTabSelectedListener(new OnTabSelectedListener() {

                @Override
                public void onTabSelected(@NonNull Tab tab) {
                    try {
                        // Skipped when updateTabs caused this selection, since the carousel is
                        // already showing that section.
                        if (allowOnTabSelected) {
                            int tabPosition = tab.getPosition();
                            ReaderSection section = mSections.get(tabPosition);
                            if (section != null) {
                                // Section start pages are 1-based and carousel positions 0-based,
                                // e.g. a section starting on page 12 scrolls to position 11.
                                int index = section.startPage - 1;
                                mImageCarouselView.scrollToPosition(index);
                            }
                        }
                        // Reset on every call, so only the one selection right after updateTabs is
                        // suppressed.
                        allowOnTabSelected = true;
                    } catch (Throwable e) {
                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ce.setInternalException(e);
                        ReaderManager.reportError(ce);
                    }
                }

                @Override
                public void onTabUnselected(@NonNull Tab tab) {
                }

                @Override
                public void onTabReselected(@NonNull Tab tab) {
                }
            });

            mTitle = findViewById(R.id.pagebrowser_title);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    protected void doPostOnResume(boolean firstTime) {
        super.doPostOnResume(firstTime);
        try {
            // Enabled on each resume and disabled again in onPause, so actions reach this activity
            // only while it is in the foreground.
            ReaderManagerInstance.getInstance().getActionManager().enableObserver(this);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    protected void onPause() {
        try {
            ReaderManagerInstance.getInstance().getActionManager().disableObserver(this);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            // Undoes the addObserver from setupComponents.
            ReaderManagerInstance.getInstance().getActionManager().removeObserver(this);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        super.onDestroy();
    }

    @Override
    public boolean handleAction(Action action) {
        // Returns true only for CLOSE_VIEW and NOT_SUPPORTED; a null action, any other name, or an
        // exception while handling gives false.
        if (action != null) {
            try {
                Action.ActionName actionName = action.getName();
                action.getParams();

                switch (actionName) {
                    case CLOSE_VIEW: {
                        onBackPressed();
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    }
                    case NOT_SUPPORTED: {
                        ReaderManagerInstance.getInstance().getActionManager().handleNotSupported(this, action);
                        return true;
                    }
                }
            } catch (Throwable e) {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }

        return false;
    }

    @Override
    public void loadContent() {
        super.loadContent();
        try {


            // Runs as a UI-thread task because it creates tabs and feeds the carousel; if mPages
            // has not been delivered yet, the task does nothing.
            PSThreadManager.getInstance().submitOnUiThread(() -> {
                try {
                    if (mPages != null) {
                        int pagesSize = mPages.size();
                        List<PageBrowserPage> browserPages = new ArrayList<>(pagesSize);
                        BaseReaderPage matchingPage = null;
                        int tabIndex = -1;

                        int sectionSize = mSections != null ? mSections.size() : 0;

                        // Each page gets one carousel item, in page-list order, and the page whose
                        // number equals mStartPage is remembered for scrolling the tab strip
                        // later.
                        for (int i = 0; i < pagesSize; i++) {
                            BaseReaderPage readerPage = mPages.get(i);
                            PageBrowserPage browserPage = new PageBrowserPage();
                            if (readerPage.getPageNum() == mStartPage) {
                                matchingPage = readerPage;
                            }
                            // The image URL comes from the endpoint manager and is built from the
                            // page's id, its encryption flag and its last-modified value.
                            browserPage.url = ReaderManagerInstance.getInstance().getEndpointManager().getPageJpgEndpoint(readerPage.getIosPid(), readerPage.isEncrypted(), readerPage.getLastModified()).toString();
                            browserPage.lastModified = readerPage.getLastModified();
                            browserPages.add(browserPage);
                            // Adds a tab for the first section that starts on this page; break
                            // keeps it to one tab per page even if two sections share a start
                            // page.
                            for (int sectionIndex = 0; sectionIndex < sectionSize; sectionIndex++) {
                                ReaderSection readerSection = mSections.get(sectionIndex);
                                if (readerSection.startPage == readerPage.getPageNum()) {
                                    TabLayout.Tab tab = mSectionTabs.newTab();
                                    tab.setText(readerSection.name);
                                    mSectionTabs.addTab(tab);
                                    // Store the tab (section) position for each page
                                    tabIndex = sectionIndex;
                                    break;
                                }
                            }

                            // tabIndex is not reset between pages, so each page maps to the most
                            // recent section start, e.g. sections starting on pages 1 and 5 map
                            // pages 1 to 4 to index 0 and page 5 onward to index 1.
                            if (tabIndex > -1) {
                                mTabs.put(readerPage.getPageNum(), tabIndex);
                            }
                        }
                        mImageCarouselView.setItems(browserPages);

                        // Opens on the requested page, converting it from 1-based to a carousel
                        // position.
                        if (mStartPage > 0 && mImageCarouselView != null) {
                            mImageCarouselView.scrollToPosition(mStartPage - 1);
                        }

                        if (matchingPage != null) {
                            BaseReaderPage finalMatchingPage = matchingPage;
                            // Queued as a separate UI task, so it runs after this one has finished
                            // adding all tabs and items.
                            PSThreadManager.getInstance().submitOnUiThread(() -> {
                                try {
                                    TabLayout.Tab tab = findTabForPage(finalMatchingPage);
                                    // Treats the TabLayout's first child as the strip that holds
                                    // one view per tab, in tab order.
                                    ViewGroup slidingTabStrip = (ViewGroup) mSectionTabs.getChildAt(0);
                                    View tabView = slidingTabStrip.getChildAt(tab.getPosition());

                                    boolean rightToLeft = ReaderManagerInstance.getInstance().getConfigManager().isRightToLeft();
                                    // In right-to-left layouts the tab's right edge is used as the
                                    // scroll offset; otherwise its left edge.
                                    int tabOffset = rightToLeft ? tabView.getRight() : tabView.getLeft();
                                    mSectionTabs.scrollTo(tabOffset, 0);
                                } catch (Throwable e) {
                                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    ce.setInternalException(e);
                                    ReaderManager.reportError(ce);
                                }
                            });
                        }
                    }
                } catch (Throwable e) {
                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ce.setInternalException(e);
                    ReaderManager.reportError(ce);
                }
            });
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Selects the tab of the section that contains the page shown by the carousel.
     */
    protected void updateTabs(BaseReaderPage page) {
        try {
            Tab matching = findTabForPage(page);
            // The isSelected check matters: selecting a tab that is already selected does not
            // reach onTabSelected, which would leave allowOnTabSelected false and swallow the next
            // user tap on a tab.
            if (matching != null && !matching.isSelected()) {
                allowOnTabSelected = false;
                matching.select();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Returns null when no pages have been delivered or the list is empty; an out-of-range
     * position throws, is reported, and also gives null.
     */
    protected BaseReaderPage getPageForPosition(int position) {
        try {
            if (mPages != null && mPages.size() > 0) {
                return mPages.get(position);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_pagebrowser;
    }

    @Override
    public void setupComponents() {
        super.setupComponents();
        try {
            ReaderManagerInstance.getInstance().getActionManager().addObserver(this);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void setupArguments() {
        super.setupArguments();

        try {
            Intent intent = this.getIntent();
            if (intent != null) {
                // Defaults to page 1 when the extra is absent.
                mStartPage = intent.getIntExtra("pageBrowserStartPage", 1);
                String editionId = intent.getStringExtra("arg_edition_id");
                if (!TextUtils.isEmpty(editionId)) {
                    // The edition is loaded asynchronously; deliverContent stores the pages and
                    // sections before calling loadContent, which needs both, and treats the
                    // delivered collection as a ReaderEdition to get its sections.
                    ReaderManagerInstance.getInstance().getContentManager().getEdition(editionId, new IContentManager.IContentListener<PageCollection>() {
                        @Override
                        public void deliverContent(PageCollection collection) {
                            mPages = collection.getPages();
                            mSections = ((ReaderEdition) collection).getSections();
                            loadContent();
                        }

                        @Override
                        public void failed(ContentException ce) {
                            // A failed load goes to the base activity's content-error handling,
                            // and no carousel items are built.
                            onContentException(ce);
                        }
                    });
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * The header, footer and settings below all come from the page-browser section of the reader
     * configuration.
     */
    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar() {
        return getConfig().getPageBrowser().getHeader();
    }

    @Override
    protected IConfigNavigationBar getConfigFooterNavBar() {
        return getConfig().getPageBrowser().getFooter();
    }

    @Override
    protected PSConfigGenericViewSettings getConfigSettings() {
        return getConfig().getPageBrowser().getSettings();
    }

    /**
     * Looks up the page number in mTabs with -1 as the default, so a null page, a page with no
     * section, or no map yet gives a null tab.
     */
    private Tab findTabForPage(BaseReaderPage page) {
        Tab matching = null;
        try {
            if (page != null && mTabs != null) {
                int tabIndex = mTabs.get(page.getPageNum(), -1);
                if (tabIndex > -1) {
                    matching = mSectionTabs.getTabAt(tabIndex);
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return matching;
    }

    private void updateTitle(String title) {
        try {
            if (mTitle != null) {
                mTitle.setText(title);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Uses the page's own number, e.g. page 7 gives "Page 7".
     */
    private String buildTitle(BaseReaderPage page) {
        return "Page " + page.getPageNum();
    }
}
