/*
 * Abstract fragment that shows a carousel of page thumbnails under a header with a title, a close
 * button, section tabs and jump-to-first/last controls, and keeps the page label and the selected
 * tab in step with the carousel. Subclasses load pages in fetchContents, hand them back through
 * obtainedPagesFromDB, and decide what page changes, thumbnail clicks and tab taps do. The reader
 * settings and config read in setupArguments, and the views found in setupViews, are what
 * setupComponents and doPostOnCreateView wire up and show or hide. The fragment observes reader
 * actions: it registers in setupComponents, is enabled in onResume, disabled in onPause and
 * removed in onDestroy. Nearly every method catches its own exceptions and reports them through
 * ReaderManager.reportError instead of throwing.
 */
package com.sollario.reader_sdk.fragment.pagebrowser;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.images.ImageOptions;
import com.sollario.reader_sdk.component.listener.IBrowsable;
import com.sollario.reader_sdk.component.listener.OnClickedIndexListener;
import com.sollario.reader_sdk.component.listener.OnMainImageChangedListener;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReaderSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericView;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.fragment.BaseContentFragment;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.reader_sdk.widget.ImageCarouselView;
import com.sollario.utilities.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * T is the page type held in mPages; unchecked casts to T appear where pages come back from a
 * PageGroup or from a subclass.
 */
public abstract class PageBrowserFragment<T extends IBrowsable> extends BaseContentFragment implements IPageBrowserFragment, IActionListener {
    private static final String TAG = "PS_PageBrowserFragment";
    /**
     * Splits a display name into runs of capital letters and runs of digits, so "B12" yields "B"
     * and then "12"; getPageLabel uses the first letter run as a section key.
     */
    protected static final Pattern VALID_PATTERN = Pattern.compile("[A-Z]+|[0-9]+");
    /**
     * Static and mutable, so a change affects every instance; with the value 2 the start controls
     * hide at indices 0 and 1, and the end controls hide on the last two indices.
     */
    public static int JUMP_TO_EDGE_PAGE_LIMIT = 2;

    public TextView mTitleTV;
    public View mCloseBtn;
    public ImageCarouselView mImageCarouselView;
    protected TabLayout mSectionTabs;
    protected View mDivider1;
    protected View mDivider2;
    public ViewGroup mHeaderView;
    public ViewGroup mJumpControlsView;
    public TextView mJumpToStartBtn, mJumpToEndBtn;
    protected ImageView mJumpToStartIv, mJumpToEndIv;
    protected PSConfigGenericView mConfig;

    /**
     * When true, labels use the article wording ("Article", first/last article) instead of the
     * page wording.
     */
    protected boolean mIsPopup = false;
    /**
     * Copied into ImageOptions.checkForDownloaded when the carousel is configured.
     */
    protected boolean mIsZipped = false;

    protected TabLayout.Tab mCurrentTab;
    /**
     * Cleared by updateTabs just before a tab is selected from code; nothing in this class reads
     * it or sets it back to true.
     */
    protected boolean allowOnTabSelected = true;
    protected List<T> mPages;
    protected PageGroup mCurrentPageGroup;
    protected ReaderEdition mPageCollection;
    protected List<ReaderSection> mSections;
    /**
     * Stays -1 unless a page group with a page was set before setupArguments runs.
     */
    protected int mStartPage = -1;
    /**
     * Created only when the tab strip is shown and the tab layout exists, so it is null otherwise.
     */
    protected SparseIntArray mTabs;
    protected boolean mEnableSkipBtns = true;
    /**
     * True after the first SECTION_SELECTED label update, so later ones are ignored until
     * setupArguments resets it.
     */
    protected boolean skipUpdateLabel = false;
    protected boolean mShowPageNumbers = true;
    protected boolean mShowDividers = true;
    protected boolean mShowTopStrip = true;
    protected boolean mShowTopTitle = true;
    protected boolean mShowClose = true;
    protected boolean mShowTabStrip = true;
    protected boolean mApplyTopMargin = true;
    protected boolean mApplyItemDecoration = true;
    /**
     * The visibility used for every hidden element; GONE by default, replaced in onCreate by an
     * integer resource, so one resource decides between GONE and INVISIBLE throughout.
     */
    protected int mVisibility = View.GONE;

    protected boolean mUseSectionPageNumbering;
    protected boolean mUsePageDisplayName;
    /**
     * Maps a section's letter key to its pages; the list size becomes the total in the page label
     * when section numbering is on.
     */
    protected HashMap<String, ArrayList<BaseReaderPage>> mNamedSections;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the hidden visibility is already in place if the base
        // class sets up views during its own onCreate.
        mVisibility = getResources().getInteger(R.integer.page_browser_itemVisibility);
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns true for PAGE_CHANGED and SECTION_SELECTED even when nothing could be done with
     * them, and false for a null action, any other action name, or when an exception was caught
     * and reported.
     */
    @Override
    public boolean handleAction(final Action action) {
        if(action != null) {
            try {
                Action.ActionName name = action.getName();
                HashMap<Action.ActionParam, Object> params = action.getParams();
                // Missing params are allowed; PAGE_CHANGED is then consumed without calling
                // handlePageChanged.
                boolean hasParams = params != null;

                switch (name) {
                    case PAGE_CHANGED:
                        if (hasParams) {
                            Object obj = params.get(Action.ActionParam.PAGE_INDEX);
                            // The index must be an Integer; any other type makes the action a
                            // no-op that still returns true.
                            if (obj instanceof Integer) {
                                int pageIndex = (int) obj;

                                IBrowsable page = null;
                                // The page object is optional, so handlePageChanged may receive
                                // null here while still getting a valid index.
                                obj = params.get(Action.ActionParam.PAGE);
                                if (obj instanceof IBrowsable) {
                                    page = (IBrowsable) obj;
                                }

                                handlePageChanged(pageIndex, page);
                            }
                        }
                        return true;
                    case SECTION_SELECTED:
                        // The label is refreshed from the current page group's page with the full
                        // page count as total; all four checks must pass, otherwise the action is
                        // still consumed but the flag stays unset.
                        if (!skipUpdateLabel && mPages != null && mCurrentPageGroup != null && mCurrentPageGroup.getPage() != null) {
                            int totalPageNo = mPages.size();
                            T centeredPage = (T) mCurrentPageGroup.getPage();
                            updatePageNumber(getPageLabel(centeredPage, totalPageNo));
                            skipUpdateLabel = true;
                        }
                        return true;
                }
            } catch (Exception e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }

        return false;
    }

    protected void updatePageNumber(String label) {
        mTitleTV.setText(label);
    }

    /**
     * Fills the format resource's {PAGENUM} and {TOTALNUM} placeholders; for a format like "Page
     * {PAGENUM} of {TOTALNUM}", page number 5 of 24 pages gives "Page 5 of 24". The popup format
     * is used instead when mIsPopup is set.
     */
    protected String getPageLabel(final T page, final int totalPageNo) {
        String displayName = null;
        String totalNoStr = null;
        String toReplace = getResources().getString(R.string.reader_edition_format_pagenumberlabel);
        try {
            if (mIsPopup) {
                toReplace = getResources().getString(R.string.reader_article_format_pagenumberlabel);
            }

            // The shown number is the page's display name (such as "B3") or its numeric page
            // number, depending on the reader setting read in setupArguments.
            if (mUsePageDisplayName) {
                displayName = page.getDisplayName();
            } else {
                displayName = Integer.toString(page.getPageNum());
            }

            totalNoStr = Integer.toString(totalPageNo);
            // With section numbering, the total becomes the size of the page's named section:
            // display name "B3" matches "B", then "3"; "B" is not all digits, so the size of
            // mNamedSections' "B" list (say 8) gives "8". A name of only digits, or a letter key
            // absent from the map, leaves the full page count.
            if (mUseSectionPageNumbering && mNamedSections != null) {
                Matcher matcher = VALID_PATTERN.matcher(page.getDisplayName());
                // The first non-numeric part of the display name names the section
                while (matcher.find()) {
                    String display = matcher.group();
                    if (!TextUtils.isDigitsOnly(display)) {
                        ArrayList<BaseReaderPage> namedSection = mNamedSections.get(display);
                        if (namedSection != null) {
                            totalNoStr = Integer.toString(namedSection.size());
                        }
                        // Stops after the first letter run whether or not the key was found, so
                        // later runs never pick a section.
                        break;
                    }
                }
            }

            // Check for language translations for the page label
            PSLanguageTranslations languageTranslations = PSLanguageTranslations.getInstance();
            if (languageTranslations != null) {
                if (mIsPopup) {
                    if (PSUtils.isValidString(languageTranslations.article)
                            && PSUtils.isValidString(languageTranslations.of)) {
                        // String.replace swaps every occurrence of the literal word, so the
                        // translation only takes effect where the format contains "Article"/"Page"
                        // and "of" written exactly this way; both translations must be valid or
                        // neither is applied.
                        toReplace = toReplace.replace("Article", languageTranslations.article);
                        toReplace = toReplace.replace("of", languageTranslations.of);
                    }
                } else {
                    if (PSUtils.isValidString(languageTranslations.page)
                            && PSUtils.isValidString(languageTranslations.of)) {
                        toReplace = toReplace.replace("Page", languageTranslations.page);
                        toReplace = toReplace.replace("of", languageTranslations.of);
                    }
                }
            }

        } catch (Exception e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

        // Placeholders are filled outside the try, so a reported exception still yields the format
        // with whatever values were set before it.
        toReplace = toReplace.replace("{PAGENUM}", displayName);
        toReplace = toReplace.replace("{TOTALNUM}", totalNoStr);

        return toReplace;
    }

    @Override
    public void setupArguments(Bundle args) {
        try {
            // Both reader settings are cached here and drive getPageLabel and the carousel's
            // page-number display.
            mUsePageDisplayName = ReaderManagerInstance.getInstance().getUsePageDisplayName();
            mUseSectionPageNumbering = ReaderManagerInstance.getInstance().getUseSectionPageNumbering();

            // The start page comes from the current page group, so setCurrentPageGroup must be
            // called before this for mStartPage to leave -1.
            if (mCurrentPageGroup != null && mCurrentPageGroup.getPage() != null) {
                mStartPage = mCurrentPageGroup.getPage().getPageNum();
            }

            // Page-browser view config whose background colour and corner radius setupComponents
            // applies.
            mConfig = ReaderManagerInstance.getInstance().getConfigManager().getConfig().pageBrowser;
            // Re-arms the one-shot label update done on SECTION_SELECTED.
            skipUpdateLabel = false;
        } catch (Exception e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setupViews(View view) {
        try {
            PSLanguageTranslations languageTranslations = PSLanguageTranslations.getInstance();

            // Setup top strip
            View closeView = view.findViewById(R.id.pageBrowser_close);
            mCloseBtn = closeView;
            if (mCloseBtn != null) {

                // Close button visibility follows mShowClose alone; mShowTopStrip only decides
                // whether its text and font are set.
                int closeVis = View.VISIBLE;
                if (!mShowClose) {
                    closeVis = mVisibility;
                }

                if (mShowTopStrip) {
                    // Only a TextView close control gets the translated text and font; any other
                    // view type just has its visibility set.
                    if (closeView instanceof TextView) {
                        TextView closeTv = (TextView) closeView;

                        //Check for language translations
                        if (languageTranslations != null && PSUtils.isValidString(languageTranslations.close)) {
                            closeTv.setText(languageTranslations.close);
                        }

                        if (mPrimaryFont != null) {
                            closeTv.setTypeface(mPrimaryFont);
                        }
                    }
                }

                mCloseBtn.setVisibility(closeVis);
            }

            mTitleTV = view.findViewById(R.id.pageBrowser_title);
            if (mTitleTV != null) {

                // Same rule as the close button: mShowTopTitle sets visibility, mShowTopStrip
                // gates the translated title and font.
                int titleVis = View.VISIBLE;
                if (!mShowTopTitle) {
                    titleVis = mVisibility;
                }

                if (mShowTopStrip) {
                    if (languageTranslations != null && PSUtils.isValidString(languageTranslations.pageBrowser)) {
                        mTitleTV.setText(languageTranslations.pageBrowser);
                    }

                    if (mPrimaryFont != null) {
                        mTitleTV.setTypeface(mPrimaryFont);
                    }
                }

                mTitleTV.setVisibility(titleVis);
            }

        mSectionTabs = view.findViewById(R.id.pageBrowser_sections);

        mDivider1 = view.findViewById(R.id.pageBrowser_divider1);
        mDivider2 = view.findViewById(R.id.pageBrowser_divider2);
        // Dividers are only touched when they are to be hidden; otherwise the layout's own
        // visibility stands.
        if (!mShowDividers) {
            if (mDivider1 != null) {
                mDivider1.setVisibility(mVisibility);
            }
            if (mDivider2 != null) {
                mDivider2.setVisibility(mVisibility);
            }
        }

        mImageCarouselView = view.findViewById(R.id.pageBrowser_imageCarousel);

        if (!mShowTopStrip && mJumpToEndBtn != null) {
            mJumpToEndBtn.setVisibility(mVisibility);
        }

        // One listener pair is shared by the text and icon controls; doPostOnCreateView later
        // replaces the listeners on the two text buttons, while the icons keep these.
        View.OnClickListener listenerStart = v -> jumpToEdge(true);
        View.OnClickListener listenerEnd = v -> jumpToEdge(false);

        mJumpToStartBtn = view.findViewById(R.id.pageBrowser_jumpToStartTv);
        if (mJumpToStartBtn != null) {
            mJumpToStartBtn.setOnClickListener(listenerStart);
            if (!mShowTopStrip) {
                mJumpToStartBtn.setVisibility(mVisibility);
            }
        }

        mJumpToEndBtn = view.findViewById(R.id.pageBrowser_jumpToEndTv);
        if (mJumpToEndBtn != null) {
            mJumpToEndBtn.setOnClickListener(listenerEnd);
            if (!mShowTopStrip) {
                mJumpToEndBtn.setVisibility(mVisibility);
            }
        }

        mJumpToStartIv = view.findViewById(R.id.pageBrowser_jumpToStartIv);
        if (mJumpToStartIv != null) {
            mJumpToStartIv.setOnClickListener(listenerStart);
            if (!mShowTopStrip) {
                mJumpToStartIv.setVisibility(mVisibility);
            }
        }

        mJumpToEndIv = view.findViewById(R.id.pageBrowser_jumpToEndIv);
        if (mJumpToEndIv != null) {
            mJumpToEndIv.setOnClickListener(listenerEnd);
            if (!mShowTopStrip) {
                mJumpToEndIv.setVisibility(mVisibility);
            }
        }
    } catch (Exception e) {
        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
        contentException.setInternalException(e);
        ReaderManager.reportError(contentException);
    }
}

    @Override
    public void setupComponents() {
        try {
            // Registration happens here; onResume, onPause and onDestroy then enable, disable and
            // remove this observer.
            ReaderManagerInstance.getInstance().getActionManager().addObserver(this);
            if(mRootView != null && mConfig != null){
                int bkg = mConfig.settings.backgroundColor;
                int cornerRadius = mConfig.settings.bkgCornerRadius;

                // A radius of 0 means a plain colour background with no drawable.
                if(cornerRadius != 0) {
                    // The configured radius is in dp and is converted to pixels, so 8dp on a
                    // screen of density 2.0 becomes 16px.
                    int pxCornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, getResources().getDisplayMetrics());

                    // The resource is cast to GradientDrawable, so it must be a shape drawable for
                    // the colour and radii to be set.
                    GradientDrawable drawable = (GradientDrawable)getResources().getDrawable(R.drawable.background_curved);
                    drawable.setColor(bkg);
                    if(isFlatDesign()){
                        // Flat design squares all four corners while keeping the configured
                        // colour.
                        drawable.setCornerRadii(new float[]{
                                0, 0,
                                0, 0,
                                0, 0,
                                0, 0});
                    }else {
                        // GradientDrawable radii come as x,y pairs for top-left, top-right,
                        // bottom-right and bottom-left, so only the top two corners are rounded.
                        drawable.setCornerRadii(new float[]{
                                pxCornerRadius, pxCornerRadius,
                                pxCornerRadius, pxCornerRadius,
                                0, 0,
                                0, 0});
                    }

                    mRootView.setBackground(drawable);
                }else {
                    mRootView.setBackgroundColor(bkg);
                }
            }

            if(mCloseBtn != null) {
                // The close request is sent as a CLOSE_VIEW action aimed at the page browser,
                // carrying the edition guid, and only while usable() holds.
                mCloseBtn.setOnClickListener(view -> {
                    try {
                        if (usable()) {
                            Action a = new Action(Action.ActionName.CLOSE_VIEW, Action.ActionTarget.PAGE_BROWSER.name());
                            a.addParam(Action.ActionParam.EDITION_GUID, mPageCollection.getEditionGuid());
                            ReaderManagerInstance.getInstance().getActionManager().notify(a);
                        }
                    } catch (Exception e) {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(e);
                        ReaderManager.reportError(contentException);
                    }
                });
            }

            if(mImageCarouselView != null) {
                mImageCarouselView.setUsePageDisplayName(mUsePageDisplayName);
                mImageCarouselView.setShowPageNumbers(mShowPageNumbers);
                mImageCarouselView.enableItemDecoration(mApplyItemDecoration);
                mImageCarouselView.setImageClickListener(new OnClickedIndexListener() {
                    @Override
                    public void onClick(View view, int position) {
                        try {
                            onIndexClickedListener(view, position);
                        } catch (Exception e) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }
                });

                // Runs whenever the carousel's main image changes: syncs the section tab when the
                // change came with shouldScroll, then recomputes which jump controls show for the
                // new index.
                OnMainImageChangedListener listener = (index, shouldScroll) -> {
                    try {
                        // index -1 means no page, so tab syncing is skipped, but the jump-control
                        // visibility is still recalculated.
                        if (index > -1 && shouldScroll) {
                            T page = getPageForPosition(index);
                            if (page != null) {
                                updateTabs(page);
                            }
                        }

                        // Jump controls show only when skip buttons are enabled and mSections is
                        // set but empty; a null list or any sections keep them hidden.
                        int visibility = mVisibility;
                        if (mEnableSkipBtns) {
                            if (mSections != null && mSections.size() == 0) {
                                visibility = View.VISIBLE;
                            }
                        }

                        // Hide jump buttons row if skip buttons should not show
                        if (mJumpControlsView != null) {
                            int controlsVis = visibility;
                            if (!isEnableSkipBtns()) {
                                controlsVis = mVisibility;
                            }
                            mJumpControlsView.setVisibility(controlsVis);
                        }

                        if (mJumpToStartBtn != null && mJumpToStartIv != null) {
                            int currVis = visibility;
                            // Hides the start controls near the first page: with limit 2, indices
                            // 0 and 1 hide and index 2 shows them.
                            if (mEnableSkipBtns && index < JUMP_TO_EDGE_PAGE_LIMIT) {
                                currVis = mVisibility;
                            }
                            mJumpToStartBtn.setVisibility(currVis);
                            mJumpToStartIv.setVisibility(currVis);
                        }

                        if (mJumpToEndBtn != null && mJumpToEndIv != null) {
                            int currVis = visibility;
                            // Hides the end controls near the last page: with 10 pages the
                            // threshold is 10 - 1 - 2 = 7, so indices 8 and 9 hide them.
                            if (mEnableSkipBtns && index > (mPages.size() - 1 - JUMP_TO_EDGE_PAGE_LIMIT)) {
                                currVis = mVisibility;
                            }
                            mJumpToEndBtn.setVisibility(currVis);
                            mJumpToEndIv.setVisibility(currVis);
                        }
                    } catch (Exception e) {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(e);
                        ReaderManager.reportError(contentException);
                    }
                };

                mImageCarouselView.setPopup(mIsPopup);
                mImageCarouselView.setOnMainImageChangedListener(listener);
                // Placeholder, fallback and error images are given three ways (resource, drawable
                // from the image manager, URL from config) with their scale types; fallback and
                // error share one resource, and loaded images use MATRIX scaling.
                ImageOptions options = new ImageOptions();
                options.checkForDownloaded = mIsZipped;
                options.placeholderResource = R.drawable.pagebrowser_placeholder;
                options.fallbackResource = R.drawable.pagebrowser_fallback;
                options.errorResource = R.drawable.pagebrowser_fallback;
                options.placeholder = ReaderManagerInstance.getInstance().getImageManager().getPlaceholderDrawable();
                options.fallback = ReaderManagerInstance.getInstance().getImageManager().getFallbackDrawable();
                options.error = ReaderManagerInstance.getInstance().getImageManager().getErrorDrawable();
                options.errorScaleType = ReaderManagerInstance.getInstance().getImageManager().getErrorScaleType();
                options.placeholderScaleType = ReaderManagerInstance.getInstance().getImageManager().getPlaceholderScaleType();
                options.mFallbackScaleType = ReaderManagerInstance.getInstance().getImageManager().getFallbackScaleType();

                options.placeholderUrl = ReaderManagerInstance.getInstance().getConfigManager().getPageBrowserPlaceholderImage();
                options.errorUrl = ReaderManagerInstance.getInstance().getConfigManager().getPageBrowserErrorImage();
                options.fallbackUrl = ReaderManagerInstance.getInstance().getConfigManager().getPageBrowserFallbackImage();
                options.loadedScaleType = ImageView.ScaleType.MATRIX;

                mImageCarouselView.setImageOptions(options);
            }

            // Tab listeners are only added when the strip is shown; reselecting a tab is handled
            // exactly like selecting it, and unselecting restores the normal tab style.
            if ((mSectionTabs != null) && mShowTabStrip) {
                mTabs = new SparseIntArray();
                mSectionTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        try {
                            onSectionTabSelected(tab);
                        } catch (Exception e) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        try {
                            setTabAppearance(tab, false);
                        } catch (Exception e) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        try {
                            onSectionTabSelected(tab);
                        } catch (Exception e) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }
                });
            }

            //Check for language translations
            if (mTitleTV != null) {
                PSLanguageTranslations languageTranslations = PSLanguageTranslations.getInstance();

                // Check for language translations for jump to buttons
                String jumpToStart = getResources().getString(R.string.pageBrowser_jumpToStart_page);
                String jumpToEnd = getResources().getString(R.string.pageBrowser_jumpToEnd_page);

                if (languageTranslations != null) {
                    if (PSUtils.isValidString(languageTranslations.frontPage)) {
                        jumpToStart = languageTranslations.frontPage;
                    }
                    if (PSUtils.isValidString(languageTranslations.backPage)) {
                        jumpToEnd = languageTranslations.backPage;
                    }
                }

                if (mIsPopup) {
                    jumpToStart = getResources().getString(R.string.pageBrowser_jumpToStart_article);
                    jumpToEnd = getResources().getString(R.string.pageBrowser_jumpToEnd_article);

                    if (languageTranslations != null) {
                        if (PSUtils.isValidString(languageTranslations.firstArticle)) {
                            jumpToStart = languageTranslations.firstArticle;
                        }
                        if (PSUtils.isValidString(languageTranslations.lastArticle)) {
                            jumpToEnd = languageTranslations.lastArticle;
                        }
                    }
                }

                mJumpToStartBtn.setText(jumpToStart);
                mJumpToEndBtn.setText(jumpToEnd);
            }
        } catch (Exception e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns false when any level of the config is missing or reading it fails.
     */
    protected boolean isFlatDesign(){
        try {
            if(ReaderManagerInstance.getInstance() != null) {
                PSConfig config = ReaderManagerInstance.getInstance().getConfigManager().getConfig();
                if (config != null && config.getReader() != null && config.getReader().getSettings() != null) {
                    return config.getReader().getSettings().isFlatDesign;
                }
            }
        } catch (Exception e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

        return false;
    }

    /**
     * Only selects a tab that exists and is not already selected; select() notifies the tab
     * listeners, so the flag is cleared before the call.
     */
    protected void updateTabs(final T page) {
        try {
            final TabLayout.Tab tabForPage = findTabForPage(page);
            if (tabForPage != null && !tabForPage.isSelected()) {
                allowOnTabSelected = false;
                tabForPage.select();

            }
        } catch (Exception e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Null for a null or empty list; an out-of-range position throws inside the try, is reported,
     * and also yields null.
     */
    protected T getPageForPosition(final int position) {
        try {
            if (mPages != null && mPages.size() > 0) {
                return mPages.get(position);
            }
        } catch (Exception e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

        return null;
    }

    /**
     * Expects the tab view's second child to be its TextView; selected tabs get the primary font
     * in bold, others the default tab font in normal weight. Failures are only printed, not
     * reported.
     */
    protected void setTabAppearance(final TabLayout.Tab tab, final boolean isSelected){
        try{
            ViewGroup tabRoot = (ViewGroup) tab.view;
            TextView tabTv = (TextView) tabRoot.getChildAt(1);

            if(isSelected) {
                tabTv.setTypeface(getSelectedTabTypeface(), Typeface.BOLD);
            }else{
                tabTv.setTypeface(getDefaultTabTypeface(), Typeface.NORMAL);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs the base step first, then sets tab and divider visibility from the section list, and
     * ends by calling fetchContents so loading starts only after this setup.
     */
    @Override
    protected void doPostOnCreateView(final boolean isInitialized) {
        super.doPostOnCreateView(isInitialized);
        try {
            int visibility = mVisibility;
            // The tab strip shows only when there is at least one section; an empty or null list
            // hides it.
            if (mSections != null && mSections.size() > 0) {
                visibility = View.VISIBLE;
            }

            if(mSectionTabs != null && mShowTabStrip) {
                mSectionTabs.setVisibility(visibility);
            }

            // When both text jump buttons exist, the second divider follows the skip-button rule
            // instead of the tab rule; for example, 3 sections with skip enabled show the tabs but
            // hide the divider.
            if (mJumpToStartBtn != null && mJumpToEndBtn != null) {
                int currVis = mVisibility;
                if (mEnableSkipBtns) {
                    if (mSections != null && mSections.size() == 0) {
                        currVis = View.VISIBLE;
                    }
                }

                // These listeners replace the ones set in setupViews on the text buttons only.
                mJumpToStartBtn.setOnClickListener(v -> {
                    try {
                        jumpToEdge(true);
                    }catch(Exception e){
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(e);
                        ReaderManager.reportError(contentException);
                    }
                });
                mJumpToEndBtn.setOnClickListener(v -> {
                    try {
                        jumpToEdge(false);
                    } catch (Exception e) {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(e);
                        ReaderManager.reportError(contentException);
                    }
                });

                visibility = currVis;
            }

            if(mDivider2 != null && mShowDividers) {
                mDivider2.setVisibility(visibility);
            }

            fetchContents();
        }catch(Exception e){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Called by subclasses after getting the content from the db.
     */
    protected void obtainedPagesFromDB(final List<? extends T> content) {
        // Keeps the given list object itself as mPages, then hands off to loadContent.
        try {

            mPages = (List<T>) content;
            loadContent();
        } catch (Exception e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Fetches the pages to show in the browser.
     */
    protected abstract void fetchContents();
    /**
     * Receives the index from a PAGE_CHANGED action and its page, which may be null when the
     * action carried none.
     */
    protected abstract void handlePageChanged(final int pageIndex, final IBrowsable page);
    /**
     * May return null, in which case updateTabs selects nothing.
     */
    protected abstract TabLayout.Tab findTabForPage(T page);
    /**
     * Called with the carousel position of the tapped thumbnail; exceptions thrown here are
     * reported by the caller.
     */
    protected abstract void onIndexClickedListener(View view, int position);
    /**
     * Called for both a new selection and a reselection of the same tab.
     */
    protected abstract void onSectionTabSelected(TabLayout.Tab tab);

    /**
     * In right-to-left mode the ends swap: with 10 pages, start goes to index 0 normally but to 9
     * in RTL, and end goes to 9 normally but to 0.
     */
    protected void jumpToEdge(final boolean jumpToStart) {
        try {
            boolean isRTL = ReaderManagerInstance.getInstance().getConfigManager().isRightToLeft();
            final int maxPosition = mPages.size() - 1;
            int index = maxPosition;

            if (jumpToStart) {
                if (isRTL) {
                    index = maxPosition;
                } else {
                    index = 0;
                }
            } else {
                if (isRTL) {
                    index = 0;
                } else {
                    index = maxPosition;
                }
            }

            mImageCarouselView.scrollToSelectedChild(index, false);
        } catch (Exception e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Resets header margins and tab/divider visibility for the given orientation, then resets the
     * carousel with its own current adapter; runs from onResume and on configuration changes.
     */
    public void onOrientationChanged(final int newOrientation) {
        try {
            if (mParentContainer != null && usable()) {
                // Margins and the visibility rules below apply only when the container sits inside
                // a ConstraintLayout; the adapter reset still happens otherwise.
                if(mParentContainer.getParent() instanceof ConstraintLayout){
                    int visibility = mVisibility;
                    // Tabs are hidden only on a phone in landscape with at least one section,
                    // unless the config forces them on; a tablet, portrait, or no sections gives
                    // true after the negation, so the tabs show.
                    boolean showSectionInLandscape = mSections != null && mSections.size() > 0 && DeviceUtils.isPhone(ReaderManagerInstance.getInstance().getApplicationContext()) && newOrientation == Configuration.ORIENTATION_LANDSCAPE;
                    showSectionInLandscape = !showSectionInLandscape;
                    if(getConfigSettings().showPageBrowserSectionInLandscape){
                        showSectionInLandscape = true;
                    }

                    int tabsVisibility = showSectionInLandscape ? View.VISIBLE : visibility;
                    // The second divider shows when the tabs show, or when skip buttons are
                    // enabled; otherwise it takes the hidden visibility.
                    visibility = showSectionInLandscape ? View.VISIBLE : mEnableSkipBtns ? View.VISIBLE : visibility;

                    int titleMarginTop = getResources().getDimensionPixelOffset(R.dimen.page_browser_title_margin_top);
                    if(mTitleTV != null && mTitleTV.getLayoutParams() instanceof ConstraintLayout.LayoutParams){
                        ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) mTitleTV.getLayoutParams();
                        // Margins are written into the existing layout params objects; the adapter
                        // reset at the end follows these writes.
                        titleParams.topMargin = titleMarginTop;
                    }

                    if(mCloseBtn != null && mCloseBtn.getLayoutParams() instanceof ConstraintLayout.LayoutParams){
                        int closeBtnMarginTop = getResources().getDimensionPixelOffset(R.dimen.page_browser_close_margin_top);
                        ConstraintLayout.LayoutParams currParams = (ConstraintLayout.LayoutParams) mCloseBtn.getLayoutParams();
                        currParams.topMargin = closeBtnMarginTop;
                    }

                    if(mDivider1 != null && mDivider1.getLayoutParams() instanceof ConstraintLayout.LayoutParams){
                        int divider1MarginTop = getResources().getDimensionPixelOffset(R.dimen.page_browser_divider1_margin_top);
                        ConstraintLayout.LayoutParams divider1Params = (ConstraintLayout.LayoutParams) mDivider1.getLayoutParams();
                        divider1Params.topMargin = divider1MarginTop;
                    }

                    if(mSectionTabs != null && mShowTabStrip){
                        if(mSectionTabs.getLayoutParams() instanceof ConstraintLayout.LayoutParams){
                            int sectionTabsMarginTop = getResources().getDimensionPixelOffset(R.dimen.page_browser_sectiontab_margin_top);
                            ConstraintLayout.LayoutParams sectionTabParams = (ConstraintLayout.LayoutParams) mSectionTabs.getLayoutParams();
                        }
                        // Visibility is only set when it differs, to avoid redundant changes on
                        // each resume.
                        if(mSectionTabs.getVisibility() != tabsVisibility) {
                            mSectionTabs.setVisibility(tabsVisibility);
                        }
                    }

                    if(mDivider2 != null && mShowDividers) {
                        if (mDivider2.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                            int divider2MarginTop = getResources().getDimensionPixelOffset(R.dimen.quad_offset);
                            ConstraintLayout.LayoutParams divider2Params = (ConstraintLayout.LayoutParams) mDivider2.getLayoutParams();
                            divider2Params.topMargin = divider2MarginTop;
                        }
                        if (mDivider2.getVisibility() != visibility) {
                            mDivider2.setVisibility(visibility);
                        }
                    }

                    if(mImageCarouselView != null && mApplyTopMargin){
                        if(mImageCarouselView.getLayoutParams() instanceof ConstraintLayout.LayoutParams){
                            int imageCarouselMarginTop = getResources().getDimensionPixelOffset(R.dimen.page_browser_imagecarousel_margin_top);
                            ConstraintLayout.LayoutParams imageCarouselParams = (ConstraintLayout.LayoutParams) mImageCarouselView.getLayoutParams();
                            imageCarouselParams.topMargin = imageCarouselMarginTop;
                        }
                    }
                }

                // Runs whenever the fragment is usable and the container exists, even outside a
                // ConstraintLayout.
                mImageCarouselView.setAdapter(mImageCarouselView.getAdapter());
            }
        } catch (Exception e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (usable()) {
            onOrientationChanged(newConfig.orientation);
        }
    }

    /**
     * Dedupes sections by start page and orders them by it, rebuilds both mSections and the tabs
     * in that order, and returns a reversed copy; returns null when there are no sections or an
     * error is reported.
     */
    @SuppressWarnings("unchecked")
    protected ArrayList<ReaderSection> updateSectionTabs() {
        try{
            ArrayList<ReaderSection> sections = new ArrayList<ReaderSection>();
            if (mSections != null && mSections.size() > 0) {
                SparseArray<ReaderSection> sparseArray = new SparseArray<ReaderSection>();
                for (ReaderSection sec : mSections) {
                    // A later section with the same start page replaces the earlier one, since
                    // SparseArray keeps one value per key.
                    sparseArray.put(sec.startPage, sec);
                }

                int size = sparseArray.size();
                // Clears the list passed to setSections in place before refilling it in sorted
                // order.
                mSections.clear();
                mSectionTabs.removeAllTabs();

                // SparseArray keys run in ascending order: sections starting at 5 "Sport", 1
                // "News", then 5 "Local" become tabs "News", "Local", and the method returns
                // [Local, News].
                for(int i = 0; i < size; i++){
                    final int key = sparseArray.keyAt(i);
                    ReaderSection sec = sparseArray.get(key);

                    mSections.add(sec);

                    final TabLayout.Tab tab = mSectionTabs.newTab();
                    tab.setText(getTextForSectionTab(sec));
                    updateTab(tab);
                    mSectionTabs.addTab(tab);
                    sections.add(sec);
                }

                Collections.reverse(sections);
                return sections;
            }

        }
        catch(Exception e)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return null;
    }

    protected String getTextForSectionTab(final ReaderSection sec) {
        return sec.name;
    }

    /**
     * Only styles the tab when a default typeface exists; the text is centred and given that
     * typeface.
     */
    protected void updateTab(final TabLayout.Tab tab) {
        try {
            Typeface typeface = getDefaultTabTypeface();
            if (typeface != null) {
                final ViewGroup tabView = tab.view;
                final TextView textView = findTextViewForTab(tabView);
                if (textView instanceof TextView) {
                    final TextView tv = textView;
                    tv.setGravity(Gravity.CENTER);
                    tv.setTypeface(typeface);
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Returns the first direct TextView child of the tab view, or null when it is not a ViewGroup
     * or has none.
     */
    protected TextView findTextViewForTab(View tabView) {
        try {
            if (tabView instanceof ViewGroup) {
                ViewGroup tabGroup = (ViewGroup) tabView;
                int childCount = tabGroup.getChildCount();
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    View V = tabGroup.getChildAt(childIndex);
                    if (V instanceof TextView) {
                        return (TextView) V;
                    }
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return null;
    }

    @Override
    public boolean decrypt() {
        // Always reports success; no decryption is done here.
        return true;
    }

    @Override
    public List<T> getPages() {
        return mPages;
    }

    public void setPages(List<T> pages) {
        this.mPages = pages;
    }
    /**
     * Read by getPageLabel, setupComponents and the carousel set-up, so it must be set before the
     * views are wired.
     */
    public void setIsPopup(final boolean isPopup) {
        this.mIsPopup = isPopup;
    }
    public void setIsZipped(final boolean isZipped) {
        this.mIsZipped = isZipped;
    }
    public void setCurrentPageGroup(final PageGroup currPageGroup) {
        this.mCurrentPageGroup = currPageGroup;
    }
    /**
     * updateSectionTabs later clears and refills this same list in place.
     */
    public void setSections(ArrayList<ReaderSection> sections) {
        this.mSections = sections;
    }
    public boolean isEnableSkipBtns() {
        return mEnableSkipBtns;
    }
    public void setEnableSkipBtns(final boolean enableSkipBtns) {
        this.mEnableSkipBtns = enableSkipBtns;
    }
    public boolean isShowPageNumbers() {
        return mShowPageNumbers;
    }
    public void setShowPageNumbers(boolean show) {
        this.mShowPageNumbers = show;
    }
    public void setShowDividers(boolean show) {
        this.mShowDividers = show;
    }
    /**
     * The flag is kept for later setup; the header itself is updated right away only when
     * mHeaderView has been set.
     */
    public void setShowTopStrip(final boolean show) {
        this.mShowTopStrip = show;

        int visibility = show ? View.VISIBLE : mVisibility;

        try {
            if (mHeaderView != null) {
                mHeaderView.setVisibility(visibility);
            }
        }catch(Exception e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Applies to an existing title at once; otherwise only the flag is kept for setupViews.
     */
    public void setShowTopTitle(final boolean show) {
        this.mShowTopTitle = show;

        int visibility = show ? View.VISIBLE : mVisibility;

        try {
            if (mTitleTV != null) {
                mTitleTV.setVisibility(visibility);
            }
        }catch(Exception e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Applies to an existing close button at once; otherwise only the flag is kept for setupViews.
     */
    public void setShowClose(final boolean show) {
        this.mShowClose = show;

        int visibility = show ? View.VISIBLE : mVisibility;

        try {
            if (mCloseBtn != null) {
                mCloseBtn.setVisibility(visibility);
            }
        }catch(Exception e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Only stored; it must be set before setupComponents and doPostOnCreateView to affect tab
     * listeners and visibility.
     */
    public void setShowTabStrip(final boolean show) {
        this.mShowTabStrip = show;
    }

    public void setApplyTopMargin(final boolean apply) {
        this.mApplyTopMargin = apply;
    }

    public void setApplyItemDecoration(final boolean apply) {
        this.mApplyItemDecoration = apply;
    }

    /**
     * Used for selected tabs, which are also drawn bold.
     */
    public Typeface getSelectedTabTypeface() {
        return mPrimaryFont;
    }

    /**
     * Falls back to the primary font when there is no secondary one; may still be null, in which
     * case updateTab leaves tabs unstyled.
     */
    public Typeface getDefaultTabTypeface() {
        return mSecondaryFont == null ? mPrimaryFont : mSecondaryFont;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Re-enables action handling and reapplies the orientation layout each time the
            // fragment resumes.
            ReaderManagerInstance.getInstance().getActionManager().enableObserver(this);

            if(usable()) {
                onOrientationChanged(getResources().getConfiguration().orientation);
            }
        }catch(Exception e){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onPause() {
        try {
            // Observer is disabled before the base pause so no actions are handled while paused.
            ReaderManagerInstance.getInstance().getActionManager().disableObserver(this);
        }catch (Exception e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

        super.onPause();
    }

    /**
     * Removes the observer, then broadcasts a visibility change carrying the hidden visibility
     * value and the edition guid.
     */
    @Override
    public void onDestroy() {
        try {
            ReaderManagerInstance.getInstance().getActionManager().removeObserver(this);

            Action a = new Action(Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED, TAG);
            a.addParam(Action.ActionParam.VISIBILITY, mVisibility);
            a.addParam(Action.ActionParam.EDITION_GUID, mPageCollection.getEditionGuid());
            ReaderManagerInstance.getInstance().getActionManager().notify(a);
        }catch (Exception e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.ps_pagebrowser_fragment;
    }

    /**
     * Both setters write the same field, whose edition guid goes into the close and visibility
     * actions.
     */
    public void setPageCollection(final ReaderEdition pageCollection) {
        this.mPageCollection = pageCollection;
    }
    public void setReaderEdition(final ReaderEdition pageCollection) {
        this.mPageCollection = pageCollection;
    }

    /**
     * Null when the config or its reader settings are missing; any Throwable is routed to
     * onContentException.
     */
    protected PSConfigGenericReaderSettings getConfigSettings(){
        try{
            if(getConfig() != null && getConfig().getReader() != null && getConfig().getReader().getSettings() != null){
                return getConfig().getReader().getSettings();
            }

        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }
    /**
     * Null when the config manager cannot be reached; any Throwable is reported.
     */
    public PSConfig getConfig(){
        try {
            return ReaderManagerInstance.getInstance().getConfigManager().getConfig();
        }catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return null;
    }

}
