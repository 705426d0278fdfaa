/*
 * Drives a paged edition reader: it holds one page collection, splits its pages into PageGroups of
 * one or two pages, shows them in a ViewPager through a PagesAdapter, and answers actions sent by
 * the action manager. Loading runs init, then loadReader with loadSettings and orientation
 * handling, then loadCollection, obtainCollection or onCollectionObtained, onContentsObtained and
 * loadPages, which posts mLoadContentRunnable so loadContent runs on the UI thread. A pending page
 * to jump to is kept both in mPostLoadPageJumpNum and in internal preferences keyed by edition
 * guid, and doPostLoadPageJump uses it up once the adapter exists. LiveData for the collection and
 * for nearby pages feeds later content changes back through updateCollectionState and
 * updatePageContent. Subclasses supply popups and may fill the empty hooks.
 */
package com.sollario.reader_sdk.fragment.reader;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.gallery.ImageGalleryActivity;
import com.sollario.reader_sdk.adapter.BasePagerAdapter;
import com.sollario.reader_sdk.adapter.reader.PSPagesAdapter;
import com.sollario.reader_sdk.adapter.reader.PagesAdapter;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.ReaderActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.PSDataHolder;
import com.sollario.reader_sdk.component.listener.PageCallback;
import com.sollario.reader_sdk.component.listener.PageSelectedListener;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.livedata.DistinctLiveData;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigFloatingMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReader;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReaderSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.object.content.gallery.ImageGallery;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.pageprompt.PSPageSelectPrompt;
import com.sollario.reader_sdk.component.parser.content.ImageGalleryParser;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.component.reader.ReaderPager;
import com.sollario.reader_sdk.component.security.ISecurityCheckListener;
import com.sollario.reader_sdk.component.security.ISecurityManager;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.fragment.BaseFragment;
import com.sollario.reader_sdk.fragment.page.PageFragment;
import com.sollario.reader_sdk.util.Consts;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.reader_sdk.widget.DownloadEditionDialog;
import com.sollario.reader_sdk.widget.PSViewPager;
import com.sollario.reader_sdk.widget.video.SimpleMediaPlayer;
import com.sollario.utilities.ColourUtils;
import com.sollario.utilities.Listeners;
import com.pdftron.pdf.ActionParameter;
import com.pdftron.pdf.PDFNet;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.utils.ActionUtils;
import com.pdftron.sdf.Obj;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Generic over the collection type so subclasses get their own edition type in callbacks; the
 * raw-type double casts further down adapt listeners of T to the content manager's PageCollection
 * signatures. Subclasses must implement getPopups and openPopupsList, and may override
 * createPagesAdapter, savePSConfig, addExtraContentOptions, pageZeroLoaded and the share hooks.
 */
public abstract class PSReader<T extends PageCollection> extends BaseFragment implements IReader<T>, ReaderActionListener {
    private static final String TAG = "PS_" + PSReader.class.getSimpleName();
    /**
     * Joins the two page numbers of a dual group in getPageNumberString, so pages 4 and 5 read "4
     * & 5". It is a mutable static, so changing it affects every reader instance at once.
     */
    public static String PAGE_NUM_DPS = " & ";
    public static String PAGE_NUM_SEPARATOR = " / ";

    /**
     * Forcing flags from config outrank the computed spread: isDualPageSpread and isFitToWidth
     * check them first, and setting one of them true clears the other.
     */
    protected boolean forceDualPageSpread;
    /**
     * Computed spread written by updateDoublePaged as landscape and not fit-to-width; it is only
     * read through isDualPageSpread when neither forcing flag is set.
     */
    protected boolean isDualPageSpread;
    protected boolean forceSinglePageSpread;
    protected boolean isFitToWidth;
    /**
     * Value of the fit-to-width flag before the latest setFitToWidth or broadsheet switch;
     * setFitToWidth compares it with the new value to decide whether a regroup and an action are
     * needed.
     */
    protected boolean wasFitToWidth;
    protected boolean isBroadsheet;
    /**
     * Page type from the arguments, "normal" when absent; the value "popup" stops
     * updateDoublePaged from recalculating the spread on rotation, and it is passed when bookmark
     * actions fetch the edition again.
     */
    protected String mPageType;
    protected ReaderLoadListener mLoadListener;
    protected PageCallback mPageCallback;
    protected ContentOptions mContentOptions;
    protected int mBgColor = 0;
    protected ReaderPager mViewPager;
    protected ViewPager.OnPageChangeListener mOnPageChangeListener;
    protected PagesAdapter mPagesAdapter;
    protected View mVideoPlayerView;
    protected FragmentManager mPopupFragmentManager;
    /**
     * Transition flags read by loadReader and loadContent: a collection change forces
     * loadCollection, while orientation and fit-to-width changes make loadContent jump to the
     * pending page instead of refreshing the current group. loadContent clears the last two;
     * onCollectionObserved clears the first.
     */
    protected boolean mChangingCollection;
    protected boolean mChangingOrientation;
    protected boolean mChangingFitToWidth;
    /**
     * When set, init skips one loadReader and clears the flag, so a block lasts for a single
     * creation.
     */
    protected boolean mBlockReaderLoad;

    protected T mPageCollection;
    protected T mPreviousCollection;
    /**
     * Set whenever the spread or page zero placement changes; loadReader then regroups through
     * loadPages even without a collection change, and loadPages clears it again.
     */
    protected boolean mPageGroupsNeedUpdate;
    protected PageGroups mPageGroups;
    protected BaseReaderPage mCurrentPage;
    protected String mCurrentPageId;
    /**
     * Indices into mPageGroups, which match ViewPager positions; resetContents sets them to -1
     * meaning no page.
     */
    protected int mCurrentPageIndex;
    protected int mPreviousPageIndex;
    protected int mNextPageIndex;
    protected int mPreviouslyViewedPageIndex;
    /**
     * Page number to show after loading, -1 for none. setPostLoadPageJumpNum also writes it to
     * preferences, and getPostLoadPageJumpNum prefers the stored preference, using this field only
     * as the default.
     */
    protected int mPostLoadPageJumpNum = -1;
    protected PageGroup mCurrentPageGroup;
    protected PageGroup mPreviousPageGroup;
    protected PageGroup mNextPageGroup;
    protected PageGroup mPreviouslyViewedPageGroup;
    protected PageZero mPageZero;
    protected View mPagerBlocker;
    /**
     * LiveData per page id registered by observePage; an id present here is never observed twice.
     * loadReader treats an empty map as a sign that the whole collection must be loaded again.
     */
    protected Map<String, LiveData<? extends BaseReaderPage>> mObservedPages;
    protected int mCurrentOrientation = Configuration.ORIENTATION_UNDEFINED;
    protected int mPreviousOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Whether loadPages puts mPageZero into the first group's left slot; updateDoublePaged ties it
     * to the dual spread, so page zero appears only in the two-page layout.
     */
    protected boolean mInsertPageZero;
    protected DownloadEditionDialog mDownloadEditionDialog;
    protected PSPageSelectPrompt mPageSelectPrompt;
    /**
     * Gate for PDF link clicks: set by the intercept callback and cleared by
     * mResetActionInProgressRunnable after Consts.ACTION_DELAY; volatile makes the write of each
     * thread visible to the other.
     */
    protected volatile boolean mActionInProgress = false;
    /**
     * Makes mLoadListener.loaded() fire only for the first page group that finishes loading in
     * this fragment.
     */
    private boolean mContentLoaded;
    /**
     * When true, the next trackEditionOpened sends no EDITION_OPENED action and resets it;
     * rotations, fit-to-width changes, broadsheet switches and state restore set it, so the
     * reloads they cause are not reported as new openings.
     */
    private boolean alreadyTrackedOpening = false;
    /**
     * Controls whether setupComponents initializes PDFNet and installs the PDF link intercept.
     */
    private boolean mRequirePDFTron = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The touch blocker covers the pager while an overlay is open; a tap closes the
            // overlays through goBack when canGoBack reports one, and otherwise acts as the
            // activity's back press.
            mPagerBlocker = view.findViewById(R.id.readerPager_touchBlocker);
            if(mPagerBlocker != null) {
                mPagerBlocker.setOnClickListener(v -> {
                    if(canGoBack()) {
                        goBack();
                    } else {
                        getActivity().onBackPressed();
                    }
                });
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Keys here mirror onSaveInstanceState. A key missing from the bundle yields null, false
        // or 0 rather than the field defaults, so a missing jump number reads as 0, not -1.
        if(savedInstanceState != null) {
            try {
                alreadyTrackedOpening = savedInstanceState.getBoolean("trackedopening");
                mContentOptions = savedInstanceState.getParcelable("contentoptions");
                mPageType = savedInstanceState.getString("pagetype");
                forceDualPageSpread = savedInstanceState.getBoolean("forcedualpagespread");
                isDualPageSpread = savedInstanceState.getBoolean("dualpagespread");
                isFitToWidth = savedInstanceState.getBoolean("fitToWidth");
                wasFitToWidth = savedInstanceState.getBoolean("wasFitToWidth");
                mPostLoadPageJumpNum = savedInstanceState.getInt("postloadpagejump");
                mCurrentOrientation = savedInstanceState.getInt("currentorientation");
                mPreviousOrientation = savedInstanceState.getInt("previousorientation");
                mCurrentPageId = savedInstanceState.getString("currentpageid");
                mCurrentPageIndex = savedInstanceState.getInt("currentpageindex");
                mPreviouslyViewedPageIndex = savedInstanceState.getInt("previouspageindex");
                String editionGuid = savedInstanceState.getString("editionguid");
                if (!TextUtils.isEmpty(editionGuid)) {
                    // Only the edition guid survives in the bundle, so the edition is fetched
                    // again; the raw-type double cast lets a listener of T stand in for the
                    // PageCollection listener the content manager expects. Delivery continues in
                    // onRestoredEditionObtained, failure goes to the load listener.
                    ReaderManagerInstance.getInstance().getContentManager().getEdition(editionGuid,
                            (IContentManager.IContentListener<PageCollection>) (IContentManager.IContentListener) new IContentManager.IContentListener<T>() {
                        @Override
                        public void deliverContent(final T edition) {
                            onRestoredEditionObtained(edition);
                        }

                        @Override
                        public void failed(final ContentException ex) {
                            if (mLoadListener != null) {
                                mLoadListener.failed(ex);
                            }
                        }
                    });
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    protected void onRestoredEditionObtained(T edition) {
        try {
            // A restored jump number overrides the page in the options, e.g. a saved jump of 12
            // sets pageNum to 12; 0 or -1 leaves the options as they are. updateCollection then
            // either merges into the open edition or replaces it and reloads.
            ContentOptions contentOptions = mContentOptions == null ? new ContentOptions() : mContentOptions;
            if (mPostLoadPageJumpNum > 0) {
                contentOptions.pageNum = mPostLoadPageJumpNum;
            }
            updateCollection(edition, contentOptions);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // Popup fragments go to the parent fragment manager unless one was already supplied
            // through setPopupFragmentManager, which wins because this only fills a null field.
            if (isAdded() && mPopupFragmentManager == null) {
                mPopupFragmentManager = getParentFragmentManager();
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Empty hook for subclasses.
     */
    public void observePages() {
    }

    /**
     * Subclasses return true to have onPause save the current config.
     */
    protected boolean savePSConfig() {
        return false;
    }

    @Override
    protected void doPostOnCreate(boolean wasEnabled) {
        super.doPostOnCreate(wasEnabled);
        try {
            // FLAG_SECURE is requested when config disallows screenshots; init, and with it the
            // first load, runs only when the base fragment reports it was enabled.
            if (wasEnabled) {
                applyFlagSecure(!ReaderManagerInstance.getInstance().getConfigManager().allowScreenshots());
                init();
            } else {
                Log.w(TAG, "doPostOnCreate: NOT INITIALIZED");
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    protected void doOnPostResume(boolean wasEnabled) {
        super.doOnPostResume(wasEnabled);

        // Re-registers for actions turned off in onPause, resumes the page prompt, then replays
        // any pending jump now that the pager may already hold its adapter.
        ReaderManagerInstance.getInstance().getActionManager().enableObserver(this);
        if(mPageSelectPrompt != null) mPageSelectPrompt.onResume();
        doPostLoadPageJump();
    }

    protected void loadReader() {
        try {
            // Settings, page zero and the requested start page are read only on the first load;
            // reloads for rotation or fit-to-width reuse what was read then.
            if (isFirstLoad()) {
                loadSettings();
            }

            // The shared PDF zoom level returns to 0 on every load, so a regrouped layout starts
            // unzoomed.
            PSUtils.setCurrentPDFZoomLevel(0D);

            // updateOrientation runs first on every call and records any rotation in
            // mChangingOrientation. On the first load onOrientationChanged still runs to set the
            // spread, but with sendAction false, so no ORIENTATION_CHANGED action goes out for the
            // initial layout.
            if ((mChangingOrientation = updateOrientation(getResources().getConfiguration().orientation)) || isFirstLoad()) {
                onOrientationChanged(!isFirstLoad());
            }

            if (mChangingFitToWidth) {
                mPageGroupsNeedUpdate = true;
                Log.d(TAG, "loadReader: mChangingFitToWidth true");
            }

            // A collection change or an emptied observed-page map forces a full loadCollection;
            // otherwise the existing groups are rebuilt only when mPageGroupsNeedUpdate is set,
            // and with neither nothing reloads. A map that is still null, before setupComponents,
            // takes the second path.
            if (mChangingCollection || (mObservedPages != null && mObservedPages.size() == 0)) {
                loadCollection();
            } else {
                if (mPageGroupsNeedUpdate) {
                    loadPages(mPageGroups, shouldBeDualPageSpread(), ReaderManagerInstance.getInstance().isRightToLeftMode());
                    return;
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onPause() {
        try {
            if(mCurrentPage != null) {
                // The visible page number becomes the pending jump, stored in preferences too, so
                // the reader reopens on that page after resume or recreation.
                setPostLoadPageJumpNum(Integer.valueOf(mCurrentPage.getPageNum()));
            }

            if(mVideoPlayerView instanceof SimpleMediaPlayer) {
                ((SimpleMediaPlayer)mVideoPlayerView).getMediaPlayer().pause();
            }

            if(ReaderManagerInstance.getInstance() != null && ReaderManagerInstance.getInstance().getEmbeddingManager() != null) {
                ReaderManagerInstance.getInstance().getEmbeddingManager().onPause();
            }
            mPreviousOrientation = mCurrentOrientation;
            if(mPageSelectPrompt != null) mPageSelectPrompt.onPause();
            // Actions are not delivered here while paused; doOnPostResume turns them back on.
            ReaderManagerInstance.getInstance().getActionManager().disableObserver(this);

            // The config is saved under the "renewal_psconfigfile" name only when a subclass opts
            // in through savePSConfig and a config exists.
            if (savePSConfig()) {
                PSConfig config = ReaderManagerInstance.getInstance().getConfigManager().getConfig();
                if (config != null) {
                    ReaderManagerInstance.getInstance().saveReaderConfig(config, "renewal_psconfigfile");
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Only the edition guid is stored, not the collection itself; onViewStateRestored
            // fetches the edition again with this guid.
            outState.putParcelable("contentoptions", mContentOptions);
            outState.putString("pagetype", mPageType);
            outState.putBoolean("forcedualpagespread", forceDualPageSpread);
            outState.putBoolean("dualpagespread", isDualPageSpread);
            outState.putBoolean("fitToWidth", isFitToWidth);
            outState.putBoolean("wasFitToWidth", wasFitToWidth);
            outState.putInt("postloadpagejump", mPostLoadPageJumpNum);
            outState.putInt("currentorientation", mCurrentOrientation);
            outState.putInt("previousorientation", mPreviousOrientation);
            outState.putString("currentpageid", mCurrentPageId);
            outState.putInt("currentpageindex", mCurrentPageIndex);
            outState.putInt("previouspageindex", mPreviouslyViewedPageIndex);
            outState.putBoolean("trackedopening", alreadyTrackedOpening);
            if (mPageCollection != null) {
                outState.putString("editionguid", mPageCollection.getEditionGuid());
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void resetContents() {
        // Returns all position state to no page (-1 and null) and drops groups and adapter. The
        // current collection becomes mPreviousCollection, which shouldResetAdapter compares
        // against, and the cached "arg_edition" entry is removed so onContentsObtained will build
        // groups for the next edition.
        mPostLoadPageJumpNum = -1;
        mCurrentPage = null;
        mCurrentPageId = null;
        mCurrentPageGroup = null;
        mCurrentPageIndex = -1;
        mNextPageGroup = null;
        mNextPageIndex = -1;
        mPreviousPageGroup = null;
        mPreviousPageIndex = -1;
        mPreviouslyViewedPageGroup = null;
        mPreviouslyViewedPageIndex = -1;
        mPageGroups = null;
        mPagesAdapter = null;
        clearObservedPages();
        mPreviousCollection = mPageCollection;
        mPageCollection = null;
        PSDataHolder.getInstance().removeData("arg_edition");
        ReaderManagerInstance.getInstance().getTrackingManager().setCurrentEdition(null);
        ReaderManagerInstance.getInstance().getTrackingManager().setCurrentPage(null);
    }

    protected void clearObservedPages() {
        if(mObservedPages != null) {
            mObservedPages.clear();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Page observers are dropped with the view; the next loadReader sees the empty map and
            // loads the collection again.
            clearObservedPages();
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        try {
            // The close action must come before resetContents, because trackEditionClosed only
            // fires while mPageCollection is still set.
            trackEditionClosed();
            resetContents();
            mLoadListener = null;
            if(mViewPager != null) {
                mViewPager.setAdapter(null);
                mViewPager = null;
            }
            mContentOptions = null;
            if(mPageSelectPrompt != null) mPageSelectPrompt.onDestroy();
            if(mDownloadEditionDialog != null) mDownloadEditionDialog.onDestroy();
            if(mVideoPlayerView instanceof SimpleMediaPlayer) {
                ((SimpleMediaPlayer)mVideoPlayerView).onDestroy();
            }
            if(ReaderManagerInstance.getInstance() != null && ReaderManagerInstance.getInstance().getEmbeddingManager() != null) {
                ReaderManagerInstance.getInstance().getEmbeddingManager().clearEmbedsForList(null);
            }
            mVideoPlayerView = null;
            if(ReaderManagerInstance.getInstance() != null && ReaderManagerInstance.getInstance().getEmbeddingManager() != null) {
                ReaderManagerInstance.getInstance().getEmbeddingManager().setReaderContainer(null);
            }
            mPostLoadPageJumpNum = -1;
            mCurrentOrientation = Configuration.ORIENTATION_UNDEFINED;
            mPreviousOrientation = Configuration.ORIENTATION_UNDEFINED;

            mActionInProgress = false;
            // A reset still queued from a PDF link click is cancelled so it cannot run after
            // destruction.
            mHandler.removeCallbacks(mResetActionInProgressRunnable);
            mPageType = null;
            ReaderManagerInstance.getInstance().getActionManager().removeObserver(this);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            // Configuration changes reload only while the fragment is usable and resumed;
            // otherwise a rotation is picked up by the next loadReader, which compares
            // orientations itself.
            if (usableAndResumed()) {
                loadReader();
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public void onOrientationChanged(boolean sendAction) {
        try {
            // Uses the stored mCurrentOrientation, which loadReader has already updated through
            // updateOrientation before calling this.
            onOrientationChanged(mCurrentOrientation, sendAction);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void onOrientationChanged(int orientation, boolean sendAction) {
        try {
            // The spread is recalculated before the action is built, so listeners of
            // ORIENTATION_CHANGED already see the new layout state and the pending page.
            updateDoublePaged(orientation);

            if (sendAction) {
                Action action = new Action(Action.ActionName.ORIENTATION_CHANGED, TAG);
                action.addParam(Action.ActionParam.ORIENTATION, orientation);
                addPageParams(action, mCurrentPage);
                addDefaultParams(action);
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }

            // Crashlytics logging runs only when at least one FirebaseApp exists.
            if(!FirebaseApp.getApps(getContext()).isEmpty()) {
                FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + ".onOrientationChanged: " + orientation);
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    private void init() {
        try {
            if(ReaderManagerInstance.getInstance().getEmbeddingManager() != null) {
                // The embedding manager places embeds, such as the lightbox video player used in
                // handleAction, into this root view.
                ReaderManagerInstance.getInstance().getEmbeddingManager().setReaderContainer(mRootView);
            }

            ReaderManagerInstance.getInstance().setParent(getActivity());
            ReaderManagerInstance.getInstance().setReader(this);
            // Orientation is read fresh here, so loadReader only sees a rotation if one happens
            // after init; the first-load check still triggers the spread setup.
            mCurrentOrientation = getResources().getConfiguration().orientation;

            mChangingOrientation = false;
            mChangingFitToWidth = false;
            mHandler.removeCallbacks(mResetActionInProgressRunnable);
            mActionInProgress = false;
            // A blocked load is used up: the flag is cleared and this init skips loadReader just
            // this once.
            if(!mBlockReaderLoad) {
                loadReader();
            } else {
                mBlockReaderLoad = false;
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public T getPageCollection() {
        return mPageCollection;
    }

    /**
     * Replaces the collection without loading it; callers such as updateCollection follow with
     * loadReader, which sees mChangingCollection and calls loadCollection.
     */
    public void setPageCollection(T edition) {
        try {
            Log.d(TAG, "setEdition: " + edition.getEditionGuid());
            // The outgoing collection is reported closed before it is replaced.
            trackEditionClosed();
            mChangingCollection = true;

            // Read before resetContents clears mCurrentPage. The jump is stored while
            // mPageCollection is still the old edition, so it lands under the old edition's
            // preference key and reopening that edition lands on the same page.
            int currentPageNum = getCurrentPageNum();
            //if this parameter is set, then we save the current page number as last opened page for this edition
            //so that when the edition is opened again, the reader can jump to that page without the need of manually jumping to page
            if(currentPageNum > -1 && getResources().getBoolean(R.bool.save_last_viewed_pnum)) {
                setPostLoadPageJumpNum(currentPageNum);
            }
            resetContents();

            // The edition must be non-null; a null one fails at the log line above and the
            // exception is reported, leaving the old state partly unchanged.
            mPageCollection = edition;

            if(!FirebaseApp.getApps(getContext()).isEmpty()) {
                FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + ".setPageCollection: " + mPageCollection.getId());
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void updateCollection(final T edition) {
        try {
            // Reuses the current options, or a blank set, for callers that pass none.
            updateCollection(edition, mContentOptions == null ? new ContentOptions() : mContentOptions);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void updateCollection(final T edition, final ContentOptions contentOptions) {
        try {
            mContentOptions = contentOptions;

            // Same id with loaded groups and pages means an update to the open edition, so only
            // its state is merged; anything else, including the very first load, replaces the
            // collection and runs loadReader.
            if (mPageGroups != null &&
                    mPageCollection != null &&
                    mPageCollection.getPages() != null &&
                    mPageCollection.getPages().size() > 0 &&
                    mPageCollection.getId().equals(edition.getId())) {
                updateCollectionState(edition);
            } else {
                setPageCollection(edition);
                loadReader();
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void updateCollectionState(final T edition) {
        try {
            // Only the open edition can be updated; an edition with another id is ignored. A
            // same-id edition whose simple class name differs, ignoring case, replaces the
            // collection instead of merging, and no reload follows here.
            if (mPageCollection != null && mPageCollection.getId().equals(edition.getId())) {
                //Check edition type is the same
                if (mPageCollection.getClass().getSimpleName().equalsIgnoreCase(edition.getClass().getSimpleName())) {
                    mPageCollection.mergeWith(edition);
                } else {
                    setPageCollection(edition);
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public int doPostLoadPageJump() {
        // Returns -1 when no jump was tried; otherwise the computed index, which is returned even
        // when it fails the range check below.
        int jumped = -1;

        try {
            if (hasContent()) {
                int firstIndex = mPageGroups.getFirstPageIndex();
                int lastIndex = mPageGroups.getLastPageIndex();

                // Reading the jump may already clear it when the pager is ready; the value read
                // here is still the one acted on.
                int pageNum = getPostLoadPageJumpNum();

                // A jump is tried only once the pager has its adapter, and only when a page number
                // is pending or this is the first load, where a missing number sends the reader to
                // the first group.
                if (mViewPager != null &&
                        mViewPager.getAdapter() != null &&
                        mPagesAdapter != null &&
                        (pageNum > -1 || mIsFirstLoad)) {

                    BaseReaderPage targetContent = null;
                    // Target page: the current page if it already has that number, else a group
                    // lookup for numbers from 1 to below the page count, else a full scan by
                    // findContentByPnum, which returns the current page for numbers of 0 or less.
                    if (mCurrentPage != null && pageNum == mCurrentPage.getPageNum()) {
                        targetContent = mCurrentPage;
                    } else if (pageNum > 0 && pageNum < mPageGroups.getPageCount()) {
                        targetContent = mPageGroups.getPageByPnum(pageNum);
                    }

                    if (targetContent == null) {
                        targetContent = findContentByPnum(pageNum);
                    }

                    // With no page found the first group is used. Example: a pending 40 in a 24
                    // page edition fails both lookups, so jumped becomes firstIndex.
                    jumped = targetContent == null ? firstIndex : mPageGroups.getIndexForPage(targetContent);

                    //Validate target page index
                    boolean withinValidRange;

                    // In a reversed layout the first page sits at the higher index, so the bounds
                    // swap; e.g. with firstIndex 11 and lastIndex 0, index 4 passes and 13 fails,
                    // sending the reader to the first group.
                    if (mPageGroups.isReversed()) {
                        withinValidRange = jumped <= firstIndex && jumped >= lastIndex;
                    } else {
                        withinValidRange = jumped >= firstIndex && jumped <= lastIndex;
                    }

                    if (withinValidRange) {
                        // The pager moves without animation, and onPageChanged runs with
                        // userInteraction false, so a jump sends no PAGE_CHANGED action and no
                        // page tracking. Both calls are skipped when pager and index already
                        // match.
                        if (mViewPager.getCurrentItem() != jumped) {
                            mViewPager.setCurrentItem(jumped, false);
                        }
                        if (mCurrentPageIndex != jumped) {
                            onPageChanged(jumped, false);
                        }
                    } else {
                        //First Page
                        onPageChanged(firstIndex, false);
                    }

                    // Clearing also removes the preference entry, so the next resume does not
                    // replay the same jump.
                    clearPostLoadPageJumpNum();
                }
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return jumped;
    }

    public void updateDoublePaged(final int orientation) {
        try {
            Log.d(TAG, "updateDoublePaged: ");
            // Any recalculation after the first load suppresses the next EDITION_OPENED report.
            if (!isFirstLoad()) alreadyTrackedOpening = true;
            // Popup readers keep their spread; all others go dual only in landscape while not
            // fitting to width, and their groups are marked for rebuilding.
            if (!"popup".equals(mPageType)) {
                setDualPageSpread(isLandscape(orientation) && !isFitToWidth(), false);
                mPageGroupsNeedUpdate = true;
            }

            // Page zero takes the first left slot only in dual spread, so a spread change also
            // moves it.
            if (mPageZero != null) {
                mInsertPageZero = isDualPageSpread();
                mPageGroupsNeedUpdate = true;
            }

            // With no jump pending (below 1), the current page becomes the jump so the regrouped
            // layout reopens on it; e.g. on page 7 in portrait, rotating stores 7 and
            // doPostLoadPageJump later finds its new group.
            if (mCurrentPage != null && mPostLoadPageJumpNum < 1) //No jump number specified
            {
                int pageNum = mCurrentPage.getPageNum();
                setPostLoadPageJumpNum(pageNum);
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Hook returning false; subclasses can report a forced dual spread for an orientation.
     */
    protected boolean checkForceDPS(int orientation) {
        return false;
    }

    public int getPageCount() {
        int pageCount = 0;
        try {
            // Zero until both the collection and its groups exist.
            if (hasContent()) {
                pageCount = mPageCollection.getPageCount();
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return pageCount;
    }

    public void setBlockReaderLoad(boolean blockReaderLoad) {
        mBlockReaderLoad = blockReaderLoad;
    }

    public boolean isReaderLoadBlocked() {
        return mBlockReaderLoad;
    }

    /**
     * Both the collection and its groups are needed before jumping, counting pages or comparing
     * adapters.
     */
    public boolean hasContent() {
        return mPageCollection != null && mPageGroups != null;
    }

    /**
     * Forced dual gives true here because isFitToWidth reports false then; forced single gives
     * false.
     */
    public boolean shouldBeDualPageSpread() {
        return isDualPageSpread() && !isFitToWidth();
    }

    public boolean isForcedDualPageSpread() {
        return forceDualPageSpread;
    }

    public void setForcedDualPageSpread(boolean newSetting) {
        forceDualPageSpread = newSetting;
        // Turning one forcing flag on turns the other off; the nested call passes false, so the
        // pair never recurse more than one level.
        if (newSetting) setForcedSinglePageSpread(false);
    }

    public boolean isForceSinglePageSpread() {
        return forceSinglePageSpread;
    }

    public void setForcedSinglePageSpread(final boolean newSetting) {
        forceSinglePageSpread = newSetting;
        if (newSetting) setForcedDualPageSpread(false);
    }

    public boolean isDualPageSpread() {
        // Forced dual outranks forced single, which outranks the computed value.
        if (forceDualPageSpread) return true;
        if (forceSinglePageSpread) return false;
        return isDualPageSpread;
    }

    public void setDualPageSpread(boolean newSetting, boolean userInterface) {
        isDualPageSpread = newSetting;
    }

    public boolean isFitToWidth() {
        // Forced dual spread turns fit-to-width off regardless of the stored flag.
        if (forceDualPageSpread) return false;
        if (forceSinglePageSpread) return isFitToWidth;
        return isFitToWidth;
    }

    public void setFitToWidth(boolean newSetting, boolean userInterface) {
        try {
            Log.d(TAG, "setFitToWidth: ");
            // Marks the coming reload as not a new opening.
            alreadyTrackedOpening = true;

            // On the first load the old value is taken to equal the new one, but the first-load
            // test below still forces the update. Example after loading: fit true and a request
            // for false gives wasFitToWidth true, which differs, so the spread is recalculated and
            // UPDATED_FIT_TO_WIDTH is sent; a request for true changes nothing.
            if (isFirstLoad()) {
                wasFitToWidth = newSetting;
            } else {
                wasFitToWidth = isFitToWidth;
            }

            isFitToWidth = newSetting;
            if (wasFitToWidth != newSetting || isFirstLoad()) {
                updateDoublePaged(mCurrentOrientation);
                // loadReader reads this flag to regroup pages, and loadContent to jump to the
                // pending page instead of refreshing in place.
                mChangingFitToWidth = true;

                Action action = new Action(Action.ActionName.UPDATED_FIT_TO_WIDTH, TAG);
                action.addParam(Action.ActionParam.FIT_TO_WIDTH, this.isFitToWidth);
                addPageParams(action, mCurrentPage);
                addDefaultParams(action);

                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public BasePagerAdapter getPagesAdapter() {
        return mPagesAdapter;
    }

    @Override
    public BaseReaderPage getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public String getCurrentPageId() {
        return mCurrentPageId;
    }

    @Override
    public int getCurrentPageIndex() {
        return mCurrentPageIndex;
    }

    public int getCurrentPageNum() {
        // -1 when no page is current.
        return mCurrentPage == null ? -1 : mCurrentPage.getPageNum();
    }

    public void updateCurrentPage(BaseReaderPage currentPage, int currentPageIndex, final PageGroup currentPageGroup) {
        try {
            int direction = 0;
            // The last swipe sets a direction: LEFT counts as forward (+1) and RIGHT as back (-1);
            // any other value gives 0 and no observers are dropped.
            PSViewPager.SwipeDirection swipeDirection = mViewPager.getLastSwipeDirection();

            if (swipeDirection == PSViewPager.SwipeDirection.LEFT) {
                direction = 1; //forward
            } else if (swipeDirection == PSViewPager.SwipeDirection.RIGHT) {
                direction = -1; //back
            }

            if (direction != 0) {
                //Swiping - check previous page
                int previousIdx = mPreviouslyViewedPageIndex + direction;

                // The group one step from the previously viewed index in swipe direction loses its
                // map entries; e.g. after moving from 3 to 4, a forward swipe drops group 4's page
                // ids. With the entries gone, observePage registers those ids again when they come
                // back into range.
                if (previousIdx >= 0 && previousIdx < mPageGroups.size()) {
                    PageGroup previousGroup = mPageGroups.get(previousIdx);
                    if (previousGroup != null) {
                        if (previousGroup.hasLeft()) {
                            mObservedPages.remove(previousGroup.getLeft().getId());
                        }
                        if (previousGroup.hasRight()) {
                            mObservedPages.remove(previousGroup.getRight().getId());
                        }
                    }
                }
            }

            // The outgoing position becomes the previously viewed one before the new page is
            // stored.
            mPreviouslyViewedPageIndex = mCurrentPageIndex;
            mPreviouslyViewedPageGroup = mCurrentPageGroup;

            mCurrentPage = currentPage;
            mCurrentPageId = mCurrentPage.getId();
            mCurrentPageIndex = currentPageIndex;
            mCurrentPageGroup = currentPageGroup;

            // Both pages of the current group and of its two neighbours are observed, so updates
            // reach every page a single swipe can show; observePage skips null pages, ids already
            // in the map and pages whose fragment is not created yet.
            observePage(mCurrentPageGroup.getLeft(), mCurrentPageIndex);
            observePage(mCurrentPageGroup.getRight(), mCurrentPageIndex);

            // A neighbour index outside 0 to size-1 leaves that neighbour null; at index 0 the
            // previous index becomes -1 and there is no previous group.
            if ((mCurrentPageIndex - 1) >= 0) {
                mPreviousPageIndex = (mCurrentPageIndex - 1);
            } else {
                mPreviousPageIndex = -1;
            }
            if (mPreviousPageIndex >= 0 && mPreviousPageIndex < mPageGroups.size()) {
                mPreviousPageGroup = mPageGroups.get(mPreviousPageIndex);
                observePage(mPreviousPageGroup.getLeft(), mPreviousPageIndex);
                observePage(mPreviousPageGroup.getRight(), mPreviousPageIndex);
            } else {
                mPreviousPageGroup = null;
            }

            if ((mCurrentPageIndex + 1) >= 0) {
                mNextPageIndex = (mCurrentPageIndex + 1);
            } else {
                mNextPageIndex = -1;
            }
            if (mNextPageIndex >= 0 && mNextPageIndex < mPageGroups.size()) {
                mNextPageGroup = mPageGroups.get(mNextPageIndex);
                observePage(mNextPageGroup.getLeft(), mNextPageIndex);
                observePage(mNextPageGroup.getRight(), mNextPageIndex);
            } else {
                mNextPageGroup = null;
            }

            //Update PageGroups - overwrite existing PG
            mPageGroups.set(currentPageIndex, currentPageGroup);

            // Tracking always points at the current collection and page after a change.
            ReaderManagerInstance.getInstance().getTrackingManager().setCurrentEdition(mPageCollection);
            ReaderManagerInstance.getInstance().getTrackingManager().setCurrentPage(mCurrentPage);
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Builds the deferred focus step: accessibility focus is moved only if the view can take
     * focus, does not already hold accessibility focus, and its fragment is still resumed when the
     * runnable runs.
     */
    private Runnable getContentFocusableRunnable(View view, final PageFragment currentFragment) {
        return () -> {
            try {
                boolean isFocusable = view.isFocusable();
                boolean hasFocus = view.hasFocus();
                boolean isFocused = view.isAccessibilityFocused();

                if (isFocusable && !isFocused && currentFragment.usableAndResumed()) {
                    view.requestFocus();
                    view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                }
            } catch (Exception e) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
            }
        };
    }

    public void requestContentFocus() {
        try {
            if (mViewPager != null) {
                // Only a fragment the adapter has already created can receive focus; none is
                // created here.
                Fragment current = mPagesAdapter.getExistingFragment(mCurrentPageIndex);
                if (current instanceof PageFragment) {
                    PageFragment currentFragment = (PageFragment) current;
                    View view = currentFragment.getContentView();
                    if (view != null) {
                        // Focus moves 100 ms later through the view's message queue; the runnable
                        // checks the fragment again because it may have paused in between.
                        view.postDelayed(getContentFocusableRunnable(view, currentFragment), 100);
                    }
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public boolean updateOrientation(final int currentOrientation) {
        //Check for change of orientation
        boolean changedOrientation = mCurrentOrientation != currentOrientation;
        if (changedOrientation) {
            mPreviousOrientation = mCurrentOrientation;
            mCurrentOrientation = currentOrientation;
        }
        return changedOrientation;
    }

    public int getLayout() {
        return R.layout.ps_reader_fragment;
    }

    public PageGroups getPageGroups() {
        PageGroups pageGroups;
        // Prefers the groups built by loadPages, then the collection's own groups, else null.
        if (mPageGroups != null) return mPageGroups;
        if (mPageCollection != null) {
            pageGroups = mPageCollection.getPageGroups();
        } else {
            return null;
        }
        return pageGroups;
    }

    public String getPageNumberLabel() {
        return getPageNumberLabel(mCurrentPageIndex);
    }

    public String getPageNumberLabel(int pageIndex) {
        try {
            if (usable()) {
                String pageNumber = getPageNumberString(pageIndex);
                if (TextUtils.isEmpty(pageNumber)) pageNumber = "";
                // The resource template has {PAGENUM} and {TOTALNUM} replaced; e.g. the group
                // label "4 & 5" in a 24 page edition fills them with "4 & 5" and "24". An unusable
                // fragment gets an empty string.
                return getResources().getString(R.string.reader_format_pagenumberlabel).replace(
                        "{PAGENUM}",
                        pageNumber
                ).replace(
                        "{TOTALNUM}",
                        Integer.toString(getPageCount())
                );
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return "";
    }

    public String getPageNumberString(int pageIndex) {
        StringBuilder sb = new StringBuilder();
        try {
            if (usable() && pageIndex > -1 && mPageGroups != null && pageIndex < mPageGroups.size()) {
                PageGroup pageGroup = mPageGroups.get(pageIndex);
                BaseReaderPage left = pageGroup.getLeft();
                BaseReaderPage right = pageGroup.getRight();
                // A page zero in the left slot adds no number, and the separator is added only for
                // a dual group with a left page. Examples: dual 4 and 5 gives "4 & 5"; page zero
                // beside page 1 gives "1"; an out-of-range index gives an empty label.
                if (left != null && !(left instanceof PageZero)) {
                    sb.append(left.getPageNum());
                    if (pageGroup.isDualPage()) sb.append(PAGE_NUM_DPS);
                }
                if (right != null) sb.append(right.getPageNum());
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return sb.toString();
    }

    public int getPostLoadPageJumpNum() {
        try {
            // The stored preference wins over the field, which only serves as the default when no
            // entry exists for this edition.
            int ret = ReaderPreferences.getInternalPrefs().
                    getInt(
                            getPostLoadPageJumpNumKey(),
                            mPostLoadPageJumpNum);

            // Reading uses the jump up once the pager can act on it, so a second read returns -1;
            // the caller works with the value already read.
            if (mViewPager != null &&
                    mViewPager.getAdapter() != null &&
                    mPagesAdapter != null &&
                    (ret > -1 || mIsFirstLoad)) {
                clearPostLoadPageJumpNum();
            }

            return ret;
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        // -1 also results when the key cannot be built, e.g. with no collection open.
        return -1;
    }

    public void setPostLoadPageJumpNum(int pageNum) {
        // Negative numbers are ignored while 0 is kept; both the field and the per-edition
        // preference are written.
        if (pageNum < 0) return;
        try {
            mPostLoadPageJumpNum = pageNum;
            ReaderPreferences.addInternalPref(getPostLoadPageJumpNumKey(), pageNum);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void setPostLoadPageJumpNum(int pageNum, String pageType) {
        if (pageNum < 0) return;
        // Writes only the preference, under the same key as the one-argument form; since reads
        // prefer the preference, this value is still the one jumped to next.
        ReaderPreferences.addInternalPref(getPostLoadEditionPageJumpNumKey(), pageNum);
    }

    public void clearPostLoadPageJumpNum() {
        try {
            mPostLoadPageJumpNum = -1;
            ReaderPreferences.removeInternalPref(getPostLoadPageJumpNumKey());
            // When last-viewed pages are not kept, every key ending in "_savedPageRef" is removed,
            // clearing saved pages of all editions, not just this one; commit writes
            // synchronously.
            if (!getResources().getBoolean(R.bool.save_last_viewed_pnum)) {
                SharedPreferences sharedPrefs = ReaderPreferences.getInternalPrefs();
                Set<String> keys = sharedPrefs.getAll().keySet();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                for (String key : keys) {
                    //Clear the values holding the last viewed page for any previously opened editions that may have been left in the pref
                    if (key.endsWith("_savedPageRef")) {
                        editor.remove(key);
                    }
                }
                editor.commit();
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * One key per edition guid; with no collection this throws, and each caller catches and
     * reports it.
     */
    protected String getPostLoadPageJumpNumKey() {
        return mPageCollection.getEditionGuid() + "_savedPageRef";
    }

    private String getPostLoadEditionPageJumpNumKey() {
        return mPageCollection.getEditionGuid() + "_savedPageRef";
    }

    @Override
    public int getPreviouslyViewedPageIndex() {
        return mPreviouslyViewedPageIndex;
    }

    public BaseReaderPage getReaderPage(int pageIndex) {
        try {
            if (mPageGroups != null) {
                int pageGrpIdx = 0;
                // In dual spread the parity of the index picks the slot in the group: index 5
                // reads slot 1 and index 4 slot 0; single spread always reads slot 0.
                if (shouldBeDualPageSpread()) {
                    pageGrpIdx = pageIndex % 2;
                }
                return mPageGroups.get(pageIndex).getPage(pageGrpIdx);
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return null;
    }

    public ReaderPager getViewPager() {
        return mViewPager;
    }

    public void goToDirection(int direction) {
        try {
            // Relative move from the current index; bounds and readiness are checked in goToIndex.
            goToIndex(mCurrentPageIndex + direction);

        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void goToEndPage() {
        try {
            if(mViewPager != null) {
                // Targets the last adapter position.
                goToIndex(getPagesAdapter().getCount() - 1);
            }

        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void goToNextPage() {
        try {
            goToDirection(1);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void goToPage(int pageNum) {
        try {
            // Page numbers start at 1; while not resumed the number is kept as a pending jump
            // instead of moving the pager.
            if (mViewPager != null && pageNum > 0) {
                if (usableAndResumed()) {
                    int pageIndex = mPageGroups.getIndexForPnum(pageNum);
                    goToIndex(pageIndex);
                } else {
                    setPostLoadPageJumpNum(pageNum);
                }
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public void goToIndex(final int pageIndex) {
        try {
            if (mPageGroups != null) {
                // Moves only to an index within the adapter's count while resumed with a pager; in
                // any other case the index's page number is stored as the pending jump, which
                // doPostLoadPageJump replays after the next load.
                if (pageIndex > -1 && usableAndResumed() && mViewPager != null && mPagesAdapter != null && mPagesAdapter.getCount() > pageIndex) {
                    ISecurityManager securityManager = ReaderManagerInstance.getInstance().getSecurityManager();
                    if (securityManager != null) {
                        // With a security manager, access to the target page is checked first; on
                        // a failed check nothing happens and the pager stays where it is.
                        securityManager.allowPageAccess(mPageCollection.getPublicationId(), mPageCollection.getEditionGuid(),
                                mPageGroups.getPageByIndex(pageIndex).getPageId(), new ISecurityCheckListener() {
                                    @Override
                                    public void success() {
                                        try {
                                            // A granted move cancels any pending jump so it cannot
                                            // pull the reader back later.
                                            clearPostLoadPageJumpNum();
                                            mViewPager.post(() -> {
                                                try {
                                                    // Smooth scrolling only to a neighbouring position:
                                                    // from 3 to 4 animates, from 3 to 10 switches at
                                                    // once. The move is posted to the pager's queue, so
                                                    // it runs after the current work on the UI thread.
                                                    mViewPager.setCurrentItem(pageIndex, Math.abs(mViewPager.getCurrentItem() - pageIndex) == 1);
                                                } catch (Throwable e) {
                                                    readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                                                }
                                            });
                                        } catch (Throwable e) {
                                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                                        }
                                    }

                                    @Override
                                    public void failed(ContentException e) {
                                    }
                                });
                    } else {
                        mViewPager.post(() -> {
                            try {
                                mViewPager.setCurrentItem(pageIndex, Math.abs(mViewPager.getCurrentItem() - pageIndex) == 1);
                            } catch (Throwable e) {
                                readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                            }
                        });
                    }
                } else {
                    Log.e("Robin", "Not Ready!: " + pageIndex);
                    setPostLoadPageJumpNum(mPageGroups.getPageByIndex(pageIndex).getPageNum());
                }
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public void goToPrevPage() {
        try {
            goToDirection(-1);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void goToStartPage() {
        try {
            goToIndex(0);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    protected BaseContent findContentByPageId(String pageId) {
        try {
            if (!TextUtils.isEmpty(pageId)) {
                // Returns the first match; an empty or null id returns null without scanning.
                for (PageGroup group : mPageGroups) {
                    BaseReaderPage foundContent = group.getPageById(pageId);
                    if (foundContent != null) {
                        return foundContent;
                    }
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return null;
    }

    protected BaseReaderPage findContentByPnum(int pageNum) {
        try {
            // Numbers of 0 or less mean the current page; otherwise the first group holding that
            // number wins.
            if (pageNum <= 0 && mCurrentPage != null) {
                return mCurrentPage;
            }
            for (PageGroup group : mPageGroups) {
                BaseReaderPage foundContent = group.getPageByPnum(pageNum);
                if (foundContent != null) {
                    return foundContent;
                }
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return null;
    }

    @Override
    public FragmentManager getPopupFragmentManager() {
        return mPopupFragmentManager;
    }

    @Override
    public void setPopupFragmentManager(final FragmentManager popupFragmentManager) {
        mPopupFragmentManager = popupFragmentManager;
    }

    @Override
    public BaseFragment getBaseFragment() {
        return this;
    }

    /**
     * Returns true when this reader consumed the action and false otherwise, including some cases
     * that act but still return false.
     */
    @Override
    public boolean handleAction(Action action) {
        if (action != null) {
            try {
                Action.ActionName actionType = action.getName();
                HashMap<Action.ActionParam, Object> params = action.getParams();
                boolean hasParams = params != null;

                // Cases are Action.ActionName ordinals
                switch (actionType.ordinal()) {
                    // These four cases step one group forward, go to the start, go to the end, and
                    // step one group back.
                    case 5: {
                        goToNextPage();
                        Log.d(TAG, "Action: " + actionType);
                        return true;
                    }
                    case 2: {
                        goToStartPage();
                        Log.d(TAG, "Action: " + actionType);
                        return true;
                    }
                    case 6: {
                        goToEndPage();
                        Log.d(TAG, "Action: " + actionType);
                        return true;
                    }
                    case 3: {
                        goToPrevPage();
                        Log.d(TAG, "Action: " + actionType);
                        return true;
                    }
                    case 9: {
                        // Go to a page by id, index or number
                        if (hasParams) {
                            // Target priority: a page guid string, then an integer index; if that
                            // yields -1, including for an unknown guid, a page number is tried
                            // through goToPage.
                            Object pPageId = params.get(Action.ActionParam.PAGE_GUID);
                            int pageIndex;
                            if (pPageId instanceof String) {
                                pageIndex = mPageGroups.getIndexForId((String) pPageId);
                            } else {
                                Object pPageIndex = params.get(Action.ActionParam.PAGE_INDEX);
                                pageIndex = pPageIndex instanceof Integer ? (int) pPageIndex : -1;
                            }
                            if (pageIndex > -1) {
                                goToIndex(pageIndex);
                            } else {
                                Object pPageNum = params.get(Action.ActionParam.PAGE_NUM);
                                if (pPageNum instanceof Integer) {
                                    goToPage((int) pPageNum);
                                }
                            }
                        }
                        Log.d(TAG, "Action: " + actionType);
                        return true;
                    }
                    case 10: {
                        // Go to a page by index or number
                        if (hasParams) {
                            // Here an integer index wins over a page number, and no guid is read.
                            Object pPageIndex = params.get(Action.ActionParam.PAGE_INDEX);
                            if (pPageIndex instanceof Integer) {
                                goToIndex((int) pPageIndex);
                            } else {
                                Object pPageNum = params.get(Action.ActionParam.PAGE_NUM);
                                if (pPageNum instanceof Integer) {
                                    goToPage((int) pPageNum);
                                }
                            }
                        }
                        Log.d(TAG, "Action: " + actionType);
                        return true;
                    }

                    // A page number other than -1 is sent again as a GOTOPAGE action and consumed;
                    // without one the case falls through to the zoom handling below.
                    case 86: {
                        if (hasParams) {
                            Object pPageNum = params.get(Action.ActionParam.PAGE_NUM);
                            if (pPageNum instanceof Integer) {
                                int pageNum = (int) pPageNum;
                                if (pageNum != -1) {
                                    Action newPageAction = new Action(Action.ActionName.GOTOPAGE, TAG, Action.ActionParam.PAGE_NUM, pageNum);
                                    ReaderManagerInstance.getInstance().getActionManager().notify(newPageAction);
                                    return true;
                                }
                            }
                        }
                    }
                    // fall through
                    case 87: {
                        if (hasParams) {
                            Object pDisplayScale = params.get(Action.ActionParam.PDF_ZOOM_LEVEL);
                            if (pDisplayScale instanceof Double) {
                                double displayScale = (double) pDisplayScale;
                                // A zoom above 1 with zoom persistence on refreshes the adapter as
                                // an action-driven update; the case returns false either way.
                                if (displayScale > 1 && getConfig().getSettings().persistPDFPageZoomState) {
                                    updateAdapter(true);
                                }
                            }
                        }
                        return false;
                    }
                    case 81: {
                        Object pFlag = params.get(Action.ActionParam.VISIBILITY);
                        if (pFlag instanceof Integer) {
                            int flag = (int) pFlag;
                            // GONE hides the blocker; the case then falls through and also applies
                            // any FLAG parameter.
                            if (flag == View.GONE) {
                                hidePageBlocker();
                            }
                        }
                    }
                    // fall through
                    case 82: {
                        if (hasParams) {
                            Object pFlag = params.get(Action.ActionParam.FLAG);
                            if (pFlag instanceof Boolean) {
                                boolean flag = (boolean) pFlag;
                                if (flag) {
                                    showPageBlocker();
                                } else {
                                    hidePageBlocker();
                                }
                            }
                        }
                        return true;
                    }
                    case 76:
                    case 77:
                    case 78:
                    case 79: {
                        if (hasParams) {
                            Object pPage = params.get(Action.ActionParam.PAGE);

                            // Only ReaderPage payloads are applied; updatePageContent merges them
                            // into the groups.
                            if (pPage instanceof ReaderPage) {
                                updatePageContent((ReaderPage) pPage);
                            }
                        }
                        return true;
                    }
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                        // Bookmark and download actions share one handler, which reads the action
                        // name to choose the message and whether to bookmark.
                        bookmarkSavePageAction(action);
                        return true;

                    case 0: {
                        // Without a FIT_TO_WIDTH boolean the flag toggles; e.g. currently true
                        // with no parameter gives false. loadReader then regroups when
                        // setFitToWidth reported a change through mChangingFitToWidth.
                        boolean newFlagValue = !isFitToWidth;
                        if (params != null) {
                            Object fitToWidth = params.get(Action.ActionParam.FIT_TO_WIDTH);
                            newFlagValue = fitToWidth instanceof Boolean ? (boolean) fitToWidth : !isFitToWidth;
                        }
                        setFitToWidth(newFlagValue, true);
                        loadReader();
                        Log.d(TAG, "Action: " + actionType);
                        return true;
                    }
                    case 40: {
                        // Prints what the pager currently shows, if that position's fragment
                        // exists as a PageFragment.
                        Fragment fragment = mPagesAdapter.getExistingFragment(mViewPager.getCurrentItem());
                        if (fragment instanceof PageFragment) {
                            ((PageFragment) fragment).printPage();
                        }
                        Log.d(TAG, "Action: " + actionType);
                        return true;
                    }
                    case 38: {
                        if (usable() && !ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings().disableNativeShare) {
                            // Shares the edition link for page 1, with empty title and
                            // description.
                            Uri shareLink = ReaderManagerInstance.getInstance().getEndpointManager().getShareLink(getPageCollection().getId(), 1);
                            ReaderManagerInstance.getInstance().getSharingManager().share(getActivity(), "", "", shareLink.toString(), mRootView);
                        }
                        Log.d(TAG, "Action: " + actionType);
                        return true;
                    }
                    case 39: {
                        // With native share disabled the action is left unhandled by returning
                        // false.
                        if (ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings().disableNativeShare) {
                            return false;
                        } else {
                            sharePageAction(action);
                            return true;
                        }
                    }
                    case 18: {
                        if (params != null) {
                            Object pUri = params.get(Action.ActionParam.URI);
                            if (pUri instanceof String) {
                                String uri = (String) pUri;
                                if (!TextUtils.isEmpty(uri)) {
                                    // Opens the URI externally, typed with MIME_TYPE when given;
                                    // an empty URI is ignored. A missing handler throws
                                    // ActivityNotFoundException, which the catch below handles.
                                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                                    Object pMimeType = params.get(Action.ActionParam.MIME_TYPE);
                                    if (pMimeType instanceof String) {
                                        String mimeType = (String) pMimeType;
                                        intent.setDataAndType(Uri.parse(uri), mimeType);
                                    } else {
                                        intent.setData(Uri.parse(uri));
                                    }
                                    startActivity(intent);
                                }
                            }
                        }
                        return true;
                    }
                    case 24: {
                        if (params != null) {
                            Object pMediaObject = params.get(Action.ActionParam.MEDIA_OBJECT);
                            if (pMediaObject instanceof MediaObject) {
                                MediaObject mediaObject = (MediaObject) pMediaObject;
                                // VIMEO media: scheme prefixes are stripped from the target to get
                                // the id, which replaces {{{ID}}} in the urls_vimeo template
                                // before the link is opened externally.
                                if ("VIMEO".equalsIgnoreCase(mediaObject.getMediaType())) {
                                    String videoId = mediaObject.getTarget().replace("http://", "").replace("tel://", "").replace("https://", "");
                                    if (!TextUtils.isEmpty(videoId)) {
                                        String vimeoLink = getString(R.string.urls_vimeo).replace("{{{ID}}}", videoId);

                                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                                        Object pMimeType = params.get(Action.ActionParam.MIME_TYPE);
                                        if (pMimeType instanceof String) {
                                            String mimeType = (String) pMimeType;
                                            intent.setDataAndType(Uri.parse(vimeoLink), mimeType);
                                        } else {
                                            intent.setData(Uri.parse(vimeoLink));
                                        }
                                        startActivity(intent);
                                    }
                                } else if ("VIDEO".equalsIgnoreCase(mediaObject.getMediaType())) {
                                    // VIDEO media: the embedding manager's lightbox player is
                                    // added to the reader container and kept in mVideoPlayerView,
                                    // so back closes it; without a player or embedding manager the
                                    // target opens externally.
                                    if(ReaderManagerInstance.getInstance() != null && ReaderManagerInstance.getInstance().getEmbeddingManager() != null) {
                                        mVideoPlayerView = ReaderManagerInstance.getInstance().getEmbeddingManager().getLightboxVideoPlayerEmbed(getContext(), mediaObject);
                                        if(mVideoPlayerView != null) {
                                            ReaderManagerInstance.getInstance().getEmbeddingManager().getReaderContainer().addView(mVideoPlayerView);
                                        } else {
                                            String target = mediaObject.getTarget();
                                            if(!TextUtils.isEmpty(target)) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
                                            }
                                        }
                                    } else {
                                        String target = mediaObject.getTarget();
                                        if(!TextUtils.isEmpty(target)) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
                                        }
                                    }
                                }
                            }
                        }
                        return true;
                    }
                    case 21: {
                        if (params != null) {
                            Object pMediaObject = params.get(Action.ActionParam.MEDIA_OBJECT);
                            if (pMediaObject instanceof MediaObject) {
                                MediaObject mediaObject = (MediaObject) pMediaObject;
                                // Only logs the media type; the action still counts as consumed.
                                Log.w(TAG, "Handling MediaObject: " + mediaObject.getMediaType());
                            }
                        }
                        return true;
                    }
                    case 19: {
                        if (params != null) {
                            Object pEmail = params.get(Action.ActionParam.EMAIL);
                            if (pEmail instanceof String) {
                                String email = (String) pEmail;
                                String title = null;
                                Object pTitle = params.get(Action.ActionParam.TITLE);
                                String content = null;
                                Object pContent = params.get(Action.ActionParam.CONTENT);
                                if (pTitle instanceof String) title = (String) pTitle;
                                if (pContent instanceof String) content = (String) pContent;

                                // Title and content are optional; an empty address sends nothing.
                                if (!TextUtils.isEmpty(email)) {
                                    ReaderManagerInstance.getInstance().getSharingManager().email(getActivity(), email, title, content);
                                }
                            }
                        }
                        return true;
                    }
                    case 20: {
                        if (params != null) {
                            Object pPopupId = params.get(Action.ActionParam.POPUP_ID);
                            if (pPopupId instanceof String) {
                                String popupId = (String) pPopupId;
                                PageGroups popups = getPopups();
                                // No popups yet: a toast when a download for additionalUrl is
                                // active, otherwise the load listener gets INVALID_ARTICLES. With
                                // popups, an unknown id gives the same failure and a known one
                                // opens the list.
                                if (TextUtils.isEmpty(popupId) || popups == null || popups.size() <= 0) {
                                    if (ReaderManagerInstance.getInstance().getDownloadsManager().getActiveRequest(mContentOptions.additionalUrl) != null) {
                                        displayToast(getString(R.string.reader_popups_downloading));
                                    } else {
                                        if (mLoadListener != null) {
                                            mLoadListener.failed(new ContentException(ContentException.Reason.INVALID_ARTICLES, getString(R.string.reader_popups_unavailable), TAG));
                                        }
                                    }
                                } else {
                                    BaseReaderPage page = popups.getPageById(popupId);
                                    if (page != null) {
                                        openPopupsList(page);
                                    } else {
                                        if (mLoadListener != null) {
                                            mLoadListener.failed(new ContentException(ContentException.Reason.INVALID_ARTICLES, getString(R.string.reader_popups_unavailable), TAG));
                                        }
                                    }
                                }
                            }
                        }
                        return true;
                    }
                    case 23: {
                        if (params != null) {
                            Object mediaObject = action.getParam(Action.ActionParam.MEDIA_OBJECT);
                            if (mediaObject instanceof MediaObject) {
                                String url = ((MediaObject) mediaObject).getTarget();
                                // The feed is fetched and parsed to check that the gallery has
                                // images before the gallery activity is started with its url; the
                                // case returns false before that asynchronous result arrives.
                                ReaderManagerInstance.getInstance().getContentManager().getFeed(url, new IContentManager.IContentListener<Feed>() {
                                    @Override
                                    public void deliverContent(final Feed feed) {
                                        try {
                                            if (usable()) {
                                                JSONObject jo = new JSONObject(feed.getContent());
                                                ImageGallery imageGallery = ReaderManagerInstance.getInstance().getParserManager().parse(new ImageGalleryParser(), jo, null);
                                                if (imageGallery != null && imageGallery.getGallerySize() > 0) {
                                                    Intent galleryIntent = new Intent(getActivity(), ImageGalleryActivity.class);
                                                    galleryIntent.putExtra("arg_url", url);
                                                    galleryIntent.putExtra("arg_manual_load", true);
                                                    getActivity().startActivity(galleryIntent);
                                                }
                                            }
                                        } catch (Throwable e) {
                                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                                        }
                                    }

                                    @Override
                                    public void failed(final ContentException ex) {
                                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                                    }
                                });
                            }
                        }
                        return false;
                    }
                    case 16: {
                        // Handed to the action manager's not-supported handling.
                        ReaderManagerInstance.getInstance().getActionManager().handleNotSupported(getContext(), action);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            } catch (Throwable e) {
                // A missing app for audio/mpeg gets a user message; every failure is also
                // reported.
                if(e instanceof ActivityNotFoundException) {
                    Object mimeType = action.getParam(Action.ActionParam.MIME_TYPE);
                    if(mimeType instanceof String && "audio/mpeg".equalsIgnoreCase((String)mimeType)) {
                        PSUtils.displayToast(getContext(), getResources().getString(R.string.error_no_audio_app));
                    }
                }
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
        return false;
    }

    @Override
    public void addParams(final Action action) {
        // Adds edition guid, page guid and page number to the listed action kinds, creating the
        // map when none exists. It needs a current page; without one the exception is reported and
        // the remaining values are not added.
        if (action != null) {
            try {
                HashMap<Action.ActionParam, Object> params = action.getParams();
                if(params == null) {
                    params = new HashMap<>();
                }

                Action.ActionName actionType = action.getName();

                // Cases are Action.ActionName ordinals
                switch (actionType.ordinal()) {
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 33:
                    case 34:
                    case 39:
                    case 40: {
                        params.put(Action.ActionParam.EDITION_GUID, mPageCollection.getEditionGuid());
                        params.put(Action.ActionParam.PAGE_GUID, getCurrentPage().getPageId());
                        params.put(Action.ActionParam.PAGE_NUM, getCurrentPage().getPageNum());
                        break;
                    }
                }
                action.setParams(params);
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    /**
     * Popups grouped like pages; null or empty means none are available yet.
     */
    protected abstract PageGroups getPopups();

    protected abstract void openPopupsList(BaseReaderPage popupPage);

    protected PopupPage getPopupById(String popupId) {
        PageGroups popups = getPopups();
        // Null for an empty id or no popups; otherwise the match cast to PopupPage.
        PopupPage popup = !TextUtils.isEmpty(popupId) && popups != null && popups.size() > 0 ? (PopupPage)popups.getPageById(popupId) : null;
        return popup;
    }

    public boolean shouldResetAdapter() {
        try {
            // A pager without an adapter always needs one.
            if (mViewPager.getAdapter() == null) {
                return true;
            }
            //If new edition, reset adapter
            if (hasContent()) {
                // With content, reset only when the collection differs from the previous one and
                // the adapter holds a different edition; reopening the same edition after
                // resetContents keeps the pager's adapter. Without content the answer is false.
                return (mPreviousCollection == null ||
                        !mPageCollection.getId().equals(mPreviousCollection.getId())) &&
                        (mPagesAdapter.getEdition() == null ||
                                !mPagesAdapter.getEdition().getEditionGuid().equals(mPageCollection.getEditionGuid()));
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return false;
    }

    protected LiveData<T> getLiveCollection(final String editionGuid) {
        return getLiveCollection(editionGuid, new ContentOptions());
    }

    protected LiveData<T> getLiveCollection(final String editionGuid, ContentOptions contentOptions) {
        // Casts through the raw type to retype the content manager's distinct live edition as
        // LiveData of T.
        return (LiveData<T>) (LiveData) ReaderManagerInstance.getInstance().getContentManager().getDistinctLiveEdition(editionGuid, contentOptions);
    }

    protected void loadSettings() {
        try {
            if (mPageCollection != null) {
                // Page zero is fetched asynchronously; on success its image download starts and
                // pageZeroLoaded runs at once, before the image bytes arrive. On failure page zero
                // is dropped and never inserted.
                ReaderManagerInstance.getInstance().getContentManager().getPageZero(mPageCollection.getId(), new IContentManager.IContentListener<PageZero>() {
                    @Override
                    public void deliverContent(final PageZero content) {
                        mPageZero = content;
                        ReaderManagerInstance.getInstance().getImageManager().downloadImage(getContext(), mPageZero.getOfflineImage(), new IContentManager.IContentListener<ByteContent>() {
                            @Override
                            public void deliverContent(final ByteContent content) {
                                mPageZero.setPageContent(content);
                            }

                            @Override
                            public void failed(final ContentException ex) {
                                Log.d(TAG, "failed: ");
                            }
                        });
                        pageZeroLoaded();
                    }

                    @Override
                    public void failed(final ContentException ex) {
                        mPageZero = null;
                        mInsertPageZero = false;
                    }
                });
            }

            PSConfig config = ReaderManagerInstance.getInstance().getConfigManager().getConfig();
            if (config != null) {
                PSConfigGenericReader reader = config.getReader();
                if (reader != null) {
                    PSConfigGenericReaderSettings readerSettings = reader.getSettings();
                    if (readerSettings != null) {
                        // Broadsheet editions turn fit-to-width on, only while a collection change
                        // is in progress and only if it is off, keeping the current page as the
                        // jump so the regrouped layout stays on it.
                        if (readerSettings.broadsheet && mChangingCollection) {
                            isBroadsheet = readerSettings.broadsheet;
                            if (!isFitToWidth) {
                                if (!isFirstLoad()) alreadyTrackedOpening = true;

                                if (isFirstLoad()) {
                                    wasFitToWidth = true;
                                } else {
                                    wasFitToWidth = isFitToWidth;
                                }

                                isFitToWidth = true;

                                if (mCurrentPage != null) {
                                    //Update post load page jump number with the current one so that we stay on the same page
                                    setPostLoadPageJumpNum(mCurrentPage.getPageNum());
                                }
                            }
                        }
                    }
                }
            }

            if (mContentOptions != null) {
                int pageNum = 0;
                // A requested page number is used once and then zeroed, so later reloads do not
                // jump back to it; a page id needs built groups to resolve to a number. A result
                // of 0 leaves any pending jump in place.
                if (mContentOptions.pageNum > 0) {
                    pageNum = mContentOptions.pageNum;
                    mContentOptions.pageNum = 0; //Clear
                } else if (!TextUtils.isEmpty(mContentOptions.pageId)) {
                    BaseReaderPage page = mPageGroups.getPageById(mContentOptions.pageId);
                    if (page != null) {
                        pageNum = page.getPageNum();
                    }
                }

                if (pageNum > 0) {
                    setPostLoadPageJumpNum(pageNum);
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public boolean isContentReady(final T edition) {
        // Ready once the edition has a page list, even an empty one.
        return edition != null && edition.getPages() != null;
    }

    public void onCollectionObtained(final T edition) {
        try {
            // On a switch to a different edition with content, after the first load, the current
            // collection is recorded as the previous one.
            if (mChangingCollection && !edition.equals(mPageCollection) && edition.hasContent() && !isFirstLoad()) {
                mPreviousCollection = mPageCollection;
            }
            // Live observation starts before the pages are grouped, so later updates reach
            // onCollectionObserved.
            observeCollection(getLiveCollection(edition.getId(), mContentOptions));
            List<BaseReaderPage> pages = edition.getPages();
            // Pages already present go straight on; otherwise obtainPages, which here delivers the
            // list synchronously or fails.
            if (pages != null && !pages.isEmpty()) {
                onContentsObtained(edition);
            } else {
                obtainPages(edition, new IContentManager.IContentListListener<List<? extends BaseReaderPage>>() {
                    @Override
                    public void deliverContent(final List<? extends BaseReaderPage> pages) {
                        onContentsObtained(edition);
                    }

                    @Override
                    public void failed(final ContentException ex) {
                        onContentException(ex);
                    }
                });
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public void onContentsObtained(final T edition) {
        try {
            Object obj = PSDataHolder.getInstance().getData("arg_edition");
            T cachedEdition = obj instanceof PageCollection ? (T) obj : null;
            // The edition is cached under "arg_edition" and grouped only when no cached edition
            // shares its id, so a repeat delivery of the same edition does not rebuild the groups;
            // resetContents removes the entry to allow the next load.
            if (isContentReady(edition) && (cachedEdition == null || !edition.getId().equals(cachedEdition.getId()))) {
                //Cache the edition
                PSDataHolder.getInstance().saveData("arg_edition", edition);
                loadPages(getPageGroups(), shouldBeDualPageSpread(), ReaderManagerInstance.getInstance().isRightToLeftMode());
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public void obtainCollection(final T edition, IContentManager.IContentListener<T> contentListener) {
        try {
            // On delivery the reader updates itself first, then the caller's listener runs;
            // failures go only to the caller.
            IContentManager.IContentListener<T> listener = new IContentManager.IContentListener<T>() {
                @Override
                public void deliverContent(T obtainedEdition) {
                    try {
                        updateCollection(obtainedEdition);
                        if (contentListener != null) {
                            contentListener.deliverContent(obtainedEdition);
                        }
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }

                @Override
                public void failed(ContentException exception) {
                    if (contentListener != null) {
                        contentListener.failed(exception);
                    }
                }
            };
            // Blank options are filled from the open collection: the unique id from its
            // publication id and the path from its content directory or the path manager. These
            // writes stay in mContentOptions, which must be set here.
            if(TextUtils.isEmpty(mContentOptions.uniqueId)) {
                mContentOptions.uniqueId = mPageCollection.getPublicationId();
            }

            if(TextUtils.isEmpty(mContentOptions.requestedPath)) {
                String collectionPath = mPageCollection.getContentDir();
                if(TextUtils.isEmpty(collectionPath)) {
                    collectionPath = ReaderManagerInstance.getInstance().getPathManager().getCurrentPathForContent(mPageCollection);
                }
                mContentOptions.requestedPath = collectionPath;
            }

            // Subclass hook to adjust the options before the request.
            addExtraContentOptions(mContentOptions);
            ReaderManagerInstance.getInstance().getContentManager().getEdition(edition.getId(), mContentOptions,
                    (IContentManager.IContentListener<PageCollection>) (IContentManager.IContentListener) listener);
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public void addExtraContentOptions(final ContentOptions contentOptions) {
    }

    public void obtainPages(final T edition, final IContentManager.IContentListListener<List<? extends BaseReaderPage>> listener) {
        try {
            // A null edition or page list fails with INVALID_PAGES; otherwise the existing list is
            // delivered on the calling thread.
            if (edition == null || edition.getPages() == null) {
                if (listener != null) {
                    listener.failed(new ContentException(ContentException.Reason.INVALID_PAGES, TAG));
                }
            } else if (listener != null) {
                listener.deliverContent(edition.getPages());
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public void obtainSections(final T edition, final IContentManager.IContentListListener<List<? extends IContent>> listener) {
        try {
            if (edition == null || edition.getPages() == null) {
                if (listener != null) {
                    listener.failed(new ContentException(ContentException.Reason.INVALID_PAGES, TAG));
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public void loadCollection() {
        try {
            if (mPageCollection != null) {
                String editionId = mPageCollection.getId();
                // Collections without groups are fetched through obtainCollection first; those
                // with groups are passed on directly.
                if (mPageCollection.getPageGroups() == null) {
                    obtainCollection(mPageCollection, new IContentManager.IContentListener<T>() {
                        @Override
                        public void deliverContent(final T edition) {
                            onCollectionObtained(edition);
                        }

                        @Override
                        public void failed(final ContentException ex) {
                            onContentException(ex);
                        }
                    });
                } else {
                    onCollectionObtained(mPageCollection);
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public void observeCollection(final LiveData<T> liveCollection) {
        // The opening is reported first; the report is skipped once when alreadyTrackedOpening was
        // set by a reload.
        trackEditionOpened();
        // LiveData can only be observed on the main thread, so registration is posted there;
        // removeObservers(this) first drops this fragment's earlier observers on the same LiveData
        // so repeated calls do not stack.
        PSThreadManager.getInstance().submitOnUiThread(() -> {
            try {
                if (liveCollection != null) {
                    if (liveCollection.hasObservers()) {
                        liveCollection.removeObservers(this);
                    }

                    liveCollection.observe(this, observedEdition -> {
                        Log.d(TAG, "observeCollection: ");
                        // Each emission is handled off the UI thread through the thread manager;
                        // null emissions are only logged.
                        PSThreadManager.getInstance().submit(() -> {
                            try {
                                if (observedEdition != null) {
                                    onCollectionObserved(observedEdition);
                                } else {
                                    Log.d(TAG, "observeCollection: else");
                                }
                            } catch (Throwable t) {
                                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                contentException.setInternalException(t);
                                ReaderManager.reportError(contentException);
                            }
                        }, "observeCollection");
                    });
                } else {
                    if (PSUtils.isDebug()) {
                        Log.w(TAG, "liveCollection was null, is content still observed?");
                    }
                }
            } catch (Throwable t) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        });
    }

    public void onCollectionObserved(final T observedEdition) {
        try {
            // Only an edition with the open id, and only once groups exist, is merged; this also
            // ends the collection change begun in setPageCollection.
            if (mPageCollection.getId().equals(observedEdition.getId()) && mPageGroups != null) {
                updateCollectionState(observedEdition);
                mChangingCollection = false;
            } else {
                Log.d(TAG, "onCollectionObserved: else");
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    public void observePage(final BaseReaderPage readerPage, final int pageIndex) {
        if (readerPage != null) {
            try {
                String pageId = readerPage.getId();

                // One registration per page id. The owner is the adapter's existing fragment at
                // the index, so the observer lives as long as that fragment; with no fragment yet
                // nothing is stored and a later call can try again.
                if (!mObservedPages.containsKey(pageId)) {
                    final LifecycleOwner owner = mPagesAdapter.getExistingFragment(pageIndex);
                    if (owner != null) {
                        ContentOptions contentOptions = new ContentOptions();
                        contentOptions.pageType = readerPage.getPageType();
                        contentOptions.pageId = pageId;

                        final LiveData<ReaderPage> livePage = getLivePageObserver(contentOptions);

                        if (livePage != null) {
                            // The entry is stored before the UI-thread registration runs, so a
                            // second call for the same id in between is skipped.
                            mObservedPages.put(pageId, livePage);
                            final Observer<ReaderPage> observer = (pPage) -> {
                                try {
                                    // Emissions for pages other than the current one are ignored.
                                    if (pPage != null && pPage.getId().equals(mCurrentPageId)) {
                                        updatePageContent(pPage);
                                    }
                                } catch (Exception e) {
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(e);
                                    ReaderManager.reportError(contentException);
                                }
                            };

                            PSThreadManager.getInstance().submitOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        livePage.observe(owner, observer);
                                    } catch (Exception e) {
                                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
            }
        }
    }

    protected void updatePageContent(ReaderPage readerPage) {
        if (readerPage != null) {
            try {
                if (mPageGroups != null && mPageGroups.size() > 0) {
                    // The stored page's content is added to the incoming page before that page
                    // replaces it in the groups.
                    BaseReaderPage existingPage = mPageGroups.getPageById(readerPage.getPageId());
                    if (existingPage != null) {
                        readerPage.addContent(existingPage);
                    }

                    int pageIndex = mPageGroups.setPage(readerPage);
                    // When the replaced page is in the current group, the page is selected again
                    // quietly, with userInteraction false.
                    if (pageIndex > -1 && mCurrentPageIndex == pageIndex) {
                        onPageChanged(pageIndex, false);
                    }
                }
            } catch (Throwable e) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
            }
        }
    }

    protected LiveData<ReaderPage> getLivePageObserver(ContentOptions contentOptions) {
        return new DistinctLiveData<ReaderPage>() {
            @Override
            protected boolean equals(ReaderPage newObj, ReaderPage lastObj) {
                // A null new value is never treated as equal to the last one; load supplies the
                // content manager's live page for this collection and options.
                return newObj != null ? newObj.equals(lastObj) : false;
            }

            @Override
            protected LiveData<ReaderPage> load() {
                return ReaderManagerInstance.getInstance().getContentManager()
                        .getLivePage(mPageCollection.getId(), contentOptions);
            }
        }.asLiveData();
    }

    public void loadContent(boolean sendAction) {
        try {
            // Needs a usable fragment, a pager and built groups; otherwise the load listener gets
            // CANT_RECOVER.
            if (usable() && mViewPager != null && mPageGroups != null) {
                // The adapter is created lazily and set on the pager only when shouldResetAdapter
                // reports a missing adapter or a new edition; updateAdapter then pushes the
                // current groups into it.
                if (mPagesAdapter == null) {
                    loadAdapter();
                }

                if (shouldResetAdapter()) {
                    mViewPager.setAdapter(mPagesAdapter);
                }
                updateAdapter(false);

                int pageIndex = mCurrentPageIndex;

                // A plain reload with a known index refreshes the current group in place from its
                // left page when it has one; the first load, a rotation, a fit-to-width change or
                // a missing index jump to the pending page instead.
                if (!mIsFirstLoad && !mChangingOrientation && !mChangingFitToWidth) {
                    if (pageIndex > -1) {
                        PageGroup currentPagesGrp = mPageGroups.get(mCurrentPageIndex);

                        BaseReaderPage left = currentPagesGrp.getLeft();
                        if (left != null) {
                            updateCurrentPage(left, pageIndex, currentPagesGrp);
                        }
                    } else {
                        int jumpNum = doPostLoadPageJump();
                        if (jumpNum != -1) {
                            pageIndex = jumpNum;
                        }
                    }
                } else {
                    int jumpNum = doPostLoadPageJump();
                    if (jumpNum != -1) {
                        pageIndex = jumpNum;
                    }
                }

                // EDITION_LOADED reuses the page change action's parameters plus fit-to-width, and
                // is not sent during a rotation.
                if (sendAction && !mChangingOrientation && mCurrentPage != null && mPageGroups != null && mPageGroups.size() > 0) {
                    Action pageAction = createPageChangeAction(pageIndex, mCurrentPage);
                    if (pageAction != null) {
                        pageAction.setName(Action.ActionName.EDITION_LOADED);
                        pageAction.addParam(Action.ActionParam.FIT_TO_WIDTH, isFitToWidth);
                        ReaderManagerInstance.getInstance().getActionManager().notify(pageAction);
                    }
                }

                if (getVisibility() != View.VISIBLE) {
                    setVisibility(View.VISIBLE);
                }

                // Completion resets the first-load and change flags, so later loads take the
                // refresh path; the download prompt comes last.
                if (mIsFirstLoad) mIsFirstLoad = false;

                mChangingOrientation = false;
                mChangingFitToWidth = false;
                promptForDownload();
            } else {
                if (mLoadListener != null) {
                    mLoadListener.failed(new ContentException(ContentException.Reason.CANT_RECOVER, TAG));
                }
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public void loadPages(final List<BaseReaderPage> pages, boolean sendAction) {
        try {
            loadPages(pages, shouldBeDualPageSpread(), ReaderManagerInstance.getInstance().isRightToLeftMode());
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    protected void loadPages(final List<BaseReaderPage> pages, final boolean forceSinglePaged, final boolean reversed) {
        try {
            // A page list is wrapped in a new PageGroups before grouping.
            loadPages(new PageGroups(pages), forceSinglePaged, reversed);
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    protected void loadPages(final PageGroups pageGroups, final boolean forceSinglePaged, final boolean reversed) {
        try {
            // Existing groups are updated in place with the new list and mode; a fresh PageGroups
            // is adopted, given the mode, and reversed if its direction differs from the
            // right-to-left setting. Every caller here passes shouldBeDualPageSpread as the mode.
            if (mPageGroups != null) {
                mPageGroups.update(pageGroups.getPageList(), forceSinglePaged, false);
            } else if (pageGroups != null) {
                mPageGroups = pageGroups;
                mPageGroups.setDualPageMode(forceSinglePaged);
                if (reversed != mPageGroups.isReversed()) {
                    mPageGroups.reversePages();
                }
            }

            // Page zero takes or leaves the first group's left slot according to mInsertPageZero.
            if (mPageZero != null) {
                PageGroup firstGroup = mPageGroups.get(0);
                if (mInsertPageZero) {
                    firstGroup.setLeft(mPageZero);
                } else {
                    firstGroup.setLeft(null);
                }
            }

            if (mPageGroups != null) {
                // The collection keeps the groups, so getPageGroups and later loadCollection calls
                // find them.
                mPageCollection.setPageGroups(mPageGroups);
            }

            mPageGroupsNeedUpdate = false;

            // Groups are marked current and loadContent is posted to the UI thread through the
            // shared runnable.
            PSThreadManager.getInstance().submitOnUiThread(mLoadContentRunnable);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    protected void promptForDownload() {
        try {
            // Only for an edition not yet downloaded, with the config option on and the dialog
            // present.
            if (getConfig().showEditionDownloadOnRead && mDownloadEditionDialog != null && mPageCollection != null && !mPageCollection.isDownloaded()) {
                //Edition is not downloaded
                if (mDownloadEditionDialog.shouldShow(mPageCollection.getEditionGuid())) {
                    // When the dialog should show for this guid, a yes starts the download;
                    // otherwise an auto-download setting starts it without asking. Both paths
                    // check isInProgress so an edition already downloading is not requested twice.
                    mDownloadEditionDialog.setEditionGuid(mPageCollection.getEditionGuid());
                    mDownloadEditionDialog.setDecisionListener(new Listeners.CompleteFailedListener() {
                        @Override
                        public void complete() {
                            try {
                                //Download edition
                                Log.w("Robin", "Yes selected, triggering edition download");
                                if(!ReaderManagerInstance.getInstance().getEditionManager().isInProgress(mPageCollection)) {
                                    ReaderManagerInstance.getInstance().getEditionManager().get(mPageCollection, null);
                                }

                            } catch (Throwable e) {
                                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                contentException.setInternalException(e);
                                ReaderManager.reportError(contentException);
                            }
                        }

                        @Override
                        public void failed() {
                        }
                    });
                    mDownloadEditionDialog.showView();
                } else {
                    //Not prompting user, just autodownload
                    if (mDownloadEditionDialog.shouldAutoDownload()) {
                        Log.w("Robin", "Downloading edition automatically...");
                        if(!ReaderManagerInstance.getInstance().getEditionManager().isInProgress(mPageCollection)) {
                            ReaderManagerInstance.getInstance().getEditionManager().get(mPageCollection, null);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public boolean isLandscape() {
        return isLandscape(getResources().getConfiguration());
    }

    public boolean isLandscape(Configuration configuration) {
        return isLandscape(configuration.orientation);
    }

    public boolean isLandscape(int orientation) {
        // Only ORIENTATION_LANDSCAPE counts; undefined and square count as not landscape.
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void updateAdapter(boolean fromAction) {
        try {
            if (mPagesAdapter != null) {
                // A fit-to-width change, compared against the raw field, makes the adapter reload
                // all pages; the adapter receives a new PageGroups built from the current one.
                boolean reloadAllPages = mPagesAdapter.getFitToWidth() != isFitToWidth;
                mPagesAdapter.setEdition((ReaderEdition) mPageCollection);
                mPagesAdapter.setDualPageSpread(isDualPageSpread());
                mPagesAdapter.setFitToWidth(isFitToWidth());
                mPagesAdapter.updateContents(reloadAllPages, new PageGroups(mPageGroups), fromAction);
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public void onPageChanged(int pageIndex, boolean userInteraction) {
        if (pageIndex > -1) {
            try {
                if (mPageGroups != null && mPageGroups.size() > 0) {
                    // A popup page with a parent page stores the parent's number as the pending
                    // jump in preferences.
                    PageGroup targetPagesGrp = mPageGroups.get(pageIndex);
                    BaseReaderPage currentPage = targetPagesGrp.getPage();

                    if (currentPage != null) {
                        if (currentPage.getPageType().equals("popup") && currentPage.getParentPage() > 0) {
                            int parentPage = currentPage.getParentPage();
                            setPostLoadPageJumpNum(parentPage, "popup");
                        }

                        // Position state is updated first because the neighbour groups checked
                        // below are set by updateCurrentPage.
                        updateCurrentPage(currentPage, pageIndex, targetPagesGrp);
                        PSViewPager.SwipeDirection swipeDirection = PSViewPager.SwipeDirection.BOTH;
                        requestContentFocus();

                        // Locked neighbours limit swiping: both locked gives NONE, only the next
                        // gives LEFT, only the previous gives RIGHT, neither gives BOTH. A missing
                        // neighbour counts as unlocked.
                        boolean isNextPageLocked = mNextPageGroup == null ? false : ReaderManagerInstance.getInstance().getSecurityManager().isPageLocked(mNextPageGroup.getPage());
                        boolean isPreviousPageLocked = mPreviousPageGroup == null ? false : ReaderManagerInstance.getInstance().getSecurityManager().isPageLocked(mPreviousPageGroup.getPage());

                        if (isNextPageLocked && isPreviousPageLocked) {
                            swipeDirection = PSViewPager.SwipeDirection.NONE;
                        } else if (isNextPageLocked) {
                            swipeDirection = PSViewPager.SwipeDirection.LEFT;
                        } else if (isPreviousPageLocked) {
                            swipeDirection = PSViewPager.SwipeDirection.RIGHT;
                        }

                        mViewPager.setAllowedDirection(swipeDirection);

                        // Only user-driven changes send PAGE_CHANGED and page tracking; jumps and
                        // refreshes pass false.
                        if (userInteraction) {
                            Action action = createPageChangeAction(pageIndex, currentPage);
                            if (action != null) {
                                ReaderManagerInstance.getInstance().getActionManager().notify(action);
                            }

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("dualpagespread", isDualPageSpread());
                            ReaderManagerInstance.getInstance().getTrackingManager().trackPageChanged(getContext(), getPageCollection(), getCurrentPage(), bundle);
                        }
                    }
                }
            } catch (Throwable t) {
                readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
    }

    protected Action createPageChangeAction(int pageIndex, BaseReaderPage currentPage) {
        try {
            String newPageNumberString = getPageNumberLabel(pageIndex);
            Action action = new Action(Action.ActionName.PAGE_CHANGED, TAG);
            action.addParam(Action.ActionParam.PAGE_NUM_LABEL, newPageNumberString);
            action.addParam(Action.ActionParam.PAGE_INDEX, pageIndex);

            // Each flag maps to a button state: bookmarked and downloaded give ACTIVE, the first
            // page gives previous INACTIVE and the last page next INACTIVE; all else stays
            // DEFAULT. Example: an unbookmarked last page gives bookmark DEFAULT and next
            // INACTIVE.
            PSConfigItemState.ITEM_STATE bookmarkEnabledState = PSConfigItemState.ITEM_STATE.DEFAULT;
            boolean isBookmarked = currentPage.isBookmarked();
            action.addParam(Action.ActionParam.IS_BOOKMARKED, isBookmarked);
            if (isBookmarked) {
                bookmarkEnabledState = PSConfigItemState.ITEM_STATE.ACTIVE;
            }

            PSConfigItemState.ITEM_STATE downloadEnabledState = PSConfigItemState.ITEM_STATE.DEFAULT;
            boolean isDownloaded = currentPage.isDownloaded();
            action.addParam(Action.ActionParam.IS_DOWNLOADED, isDownloaded);
            if (isDownloaded) {
                downloadEnabledState = PSConfigItemState.ITEM_STATE.ACTIVE;
            }

            PSConfigItemState.ITEM_STATE previousEnabledState = PSConfigItemState.ITEM_STATE.DEFAULT;
            boolean isFirstPage = mPageGroups.isFirstPage(currentPage);
            if (isFirstPage) {
                previousEnabledState = PSConfigItemState.ITEM_STATE.INACTIVE;
            }
            action.addParam(Action.ActionParam.IS_FIRSTPAGE, isFirstPage);
            PSConfigItemState.ITEM_STATE nextEnabledState = PSConfigItemState.ITEM_STATE.DEFAULT;
            boolean isLastPage = mPageGroups.isLastPage(currentPage);
            if (isLastPage) {
                nextEnabledState = PSConfigItemState.ITEM_STATE.INACTIVE;
            }
            action.addParam(Action.ActionParam.IS_LASTPAGE, isLastPage);
            action.addParam(Action.ActionParam.IS_BOOKMARKED_STATE, bookmarkEnabledState);
            action.addParam(Action.ActionParam.IS_DOWNLOADED_STATE, downloadEnabledState);
            //First and Last page state - if false default state is enabled
            if (ReaderManagerInstance.getInstance().getConfigManager().getReaderSettings() != null &&
                    !ReaderManagerInstance.getInstance().getConfigManager().getReaderSettings().showPrevNextBtns) {
                // Omitted when reader settings are absent or show the buttons.
                action.addParam(Action.ActionParam.IS_FIRSTPAGE_STATE, previousEnabledState);
                action.addParam(Action.ActionParam.IS_LASTPAGE_STATE, nextEnabledState);
            }
            addPageParams(action, currentPage);
            addDefaultParams(action);
            return action;
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
            // Any failure yields null, which every caller checks before notifying.
            return null;
        }
    }
    
    public void onPageLoaded(final PageGroup loadedPageGroup, final boolean isActiveFragment) {
        try {
            // The load listener hears loaded once, for whichever group finishes first.
            if(!mContentLoaded) {
                if (mLoadListener != null) {
                    mLoadListener.loaded();
                }
                mContentLoaded = true;
            }

            // An active group updates the current state at the current index; any other group only
            // overwrites its stored entry, found by the group's id.
            if (isActiveFragment) {
                //Update details from new rendition
                updateCurrentPage(loadedPageGroup.getPage(), mCurrentPageIndex, loadedPageGroup);
                requestContentFocus();
            } else {
                //Update PageGroups - overwrite RF
                int pageGroupIndex = mPageGroups.getIndexForId(loadedPageGroup.getId());
                mPageGroups.set(pageGroupIndex, loadedPageGroup);
            }

            // PAGE carries the group, and addPageParams keeps it because it only sets PAGE when
            // the parameter is absent.
            Action action = new Action(Action.ActionName.PAGE_LOADED, TAG);
            action.addParam(Action.ActionParam.PAGE, loadedPageGroup);
            addPageParams(action, loadedPageGroup.getPage());
            addDefaultParams(action);
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Empty by default; doSharePage then shares an empty description and falls back to the
     * endpoint share link.
     */
    protected String getShareDescription(SimpleContent<?> readerPage) {
        return "";
    }

    protected String getShareLink(SimpleContent<?> readerPage) {
        return "";
    }

    /**
     * Runs as soon as page zero's metadata arrives, before its image is set.
     */
    protected void pageZeroLoaded() {

    }

    protected Action addSectionName(Action action, BaseReaderPage targetPage) {
        try {
            String targetSection = null;

            // A template page's own section wins; otherwise sections are scanned from last to
            // first for the first start page at or below the page number. Example: starts 1, 5 and
            // 12 with page 7 check 12, then 5, and pick the second section.
            if (targetPage instanceof TemplatePage && !TextUtils.isEmpty(((TemplatePage) targetPage).getSection())) {
                targetSection = ((TemplatePage) targetPage).getSection();
            } else {
                if (mPageCollection instanceof ReaderEdition) {
                    List<ReaderSection> sections = ((ReaderEdition) mPageCollection).getSections();
                    if (sections != null) {
                        ReaderSection targetSect;
                        for (int i = sections.size() - 1; i >= 0; i--) {
                            targetSect = sections.get(i);
                            if (targetPage.getPageNum() >= targetSect.startPage) {
                                targetSection = targetSect.name;
                                break;
                            }
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(targetSection)) {
                action.addParam(Action.ActionParam.SECTION_NAME, targetSection);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return action;
    }

    protected void handleOverlayClicked(MediaObject mediaObject) {
        try {
            // The collection's last modified time goes with the media object to the media loader.
            ReaderManagerInstance.getInstance().getMediaLoader().loadMediaObject(getActivity(), mediaObject, mPageCollection, mPageCollection.getLastModified());
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * A single instance, so every post from loadPages runs the same loadContent(true).
     */
    protected final Runnable mLoadContentRunnable = new Runnable() {
        @Override
        public void run() {
            loadContent(true);
        }
    };

    protected void loadAdapter() {
        try {
            mPagesAdapter = createPagesAdapter();

            mPagesAdapter.setPageCallback(mPageCallback);
            // The adapter reads the open edition's guid through this callback each time it asks,
            // getting an empty string without a collection.
            mPagesAdapter.setUniqueIdChecker(() -> {
                try {
                    return mPageCollection != null ? mPageCollection.getEditionGuid() : "";
                } catch (Throwable e) {
                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    contentException.setInternalException(e);
                    ReaderManager.reportError(contentException);
                }
                return "";
            });

            mPagesAdapter.setDualPageSpread(isDualPageSpread());
            mPagesAdapter.setFitToWidth(isFitToWidth());
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    protected PagesAdapter createPagesAdapter() {
        // Pages are child fragments of this reader, so their lifecycles follow it.
        return new PSPagesAdapter(getChildFragmentManager());
    }

    public void setupArguments(final Bundle args) {
        try {
            if (args != null) {
                // Page type defaults to "normal" when the argument is missing.
                mPageType = args.getString("arg_page_type", "normal");
            }
            // The background color comes from config only while unset (0), so an earlier
            // setBackgroundColorValue wins.
            if (mBgColor == 0) {
                String readerBgColor = ReaderManagerInstance.getInstance().getConfigManager().getReaderBackgroundColor();
                setBackgroundColorValue(readerBgColor);
            }
            // Dual is applied before single; if config forces both, forcing single clears dual, so
            // single wins.
            setForcedDualPageSpread(ReaderManagerInstance.getInstance().getConfigManager().isForceDoublePageSpread());
            setForcedSinglePageSpread(ReaderManagerInstance.getInstance().getConfigManager().isForceSinglePageSpread());

        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void setupComponents() {
        try {
            // observePage and updateCurrentPage use this map, so it must exist before pages load.
            mObservedPages = new HashMap<>();
            ReaderManagerInstance.getInstance().getActionManager().addObserver(this);

            mLoadListener = ReaderManagerInstance.getInstance().sReaderLoadListener;

            mCurrentOrientation = getResources().getConfiguration().orientation;

            // Adapter load callbacks resolve to a group: a group is used as is, a page is looked
            // up to its group and ignored if absent. A group is active when its page id matches
            // the current page.
            mPageCallback = new PageCallback() {
                @Override
                public void onPageLoaded(final IContent pageContent) {
                    if(pageContent instanceof PageGroup) {
                        PageGroup pageGroup = (PageGroup)pageContent;
                        boolean isActiveFragment = mCurrentPage == null ? false : pageGroup.getPage().getId().equals(mCurrentPage.getId());
                        PSReader.this.onPageLoaded(pageGroup, isActiveFragment);
                    } else if(pageContent instanceof BaseReaderPage){
                        int pageGroupIndex = mPageGroups.getIndexForPage((BaseReaderPage) pageContent);
                        if(pageGroupIndex > -1) {
                            PageGroup pageGroup = mPageGroups.get(pageGroupIndex);
                            boolean isActiveFragment = mCurrentPage == null ? false : pageContent.getId().equals(mCurrentPage.getId());
                            PSReader.this.onPageLoaded(pageGroup, isActiveFragment);
                        }
                    }
                }

                @Override
                public void onPageLoadFailed(final Throwable throwable) {
                    readerLoadFailure(new ContentException(ContentException.Reason.INVALID_PAGES, TAG, throwable));
                }
            };

            try {
                if (mRequirePDFTron) {
                    // PDFNet is initialized only if it has not been already; a failure is reported
                    // and setup goes on.
                    if (!PDFNet.hasBeenInitialized()) {
                        try {
                            PDFNet.initialize(ReaderManagerInstance.getInstance().getApplicationContext(), com.pdftron.pdfnet.R.raw.pdfnet, "YOUR_PDFNET_LICENSE_KEY");
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }

                    // Intercept the link clicks of PDF and handle it in the Reader's API.
                    ActionUtils.ActionInterceptCallback actionInterceptCallback = (ActionParameter param, PDFViewCtrl ctrl) -> {
                        // Clicks arriving while the gate is set are dropped; a reset is posted
                        // after every intercepted click, dropped ones included.
                        if(!mActionInProgress) {
                            mActionInProgress = true;
                            try {
                                com.pdftron.pdf.Action action = param.getAction();
                                if (action.getType() == com.pdftron.pdf.Action.e_URI) {
                                    Obj obj = action.getSDFObj().findObj("URI");
                                    if (obj != null) {
                                        String uri = obj.getAsPDFText();
                                        if (!TextUtils.isEmpty(uri)) {
                                            if (uri.startsWith("http://{")) {
                                                uri = uri.replaceFirst("http://", "");
                                            }

                                            if (uri.startsWith("{")) {
                                                MediaObject mediaObject = MediaObject.fromString(uri);
                                                if (mediaObject != null) {
                                                    handleOverlayClicked(mediaObject);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                contentException.setInternalException(e);
                                ReaderManager.reportError(contentException);
                            }
                        }
                        //Return true to suppress default handling of link click
                        mHandler.postDelayed(mResetActionInProgressRunnable, Consts.ACTION_DELAY);
                        // Every link returns true, including non-URI actions and payloads that did
                        // not parse, so none reach the viewer's own link handling.
                        return true;
                    };

                    //Set callback
                    ActionUtils.getInstance().setActionInterceptCallback(actionInterceptCallback);
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void setupViews(View rootView) {
        if (rootView != null) {
            try {
                // The listener is built once and reused; clearing the pager's listeners first
                // keeps repeated setupViews calls from adding it twice.
                if (mOnPageChangeListener == null) {
                    mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(final int pageIndex) {
                            onPageChanged(pageIndex, true);
                        }

                        @Override
                        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageScrollStateChanged(final int state) {
                        }
                    };
                }
                mViewPager = rootView.findViewById(R.id.readerPager);
                mViewPager.clearOnPageChangeListeners();
                mViewPager.addOnPageChangeListener(mOnPageChangeListener);
                // When a swipe is blocked, access to the next page is checked and swiping is
                // turned back on only on success; with no next group or page, swiping is turned
                // back on at once.
                mViewPager.mSwipePreventedListener = new PSViewPager.SwipePreventedListener() {
                    @Override
                    public void onSwipePrevented() {
                        if(mPageCollection != null && mNextPageGroup != null) {
                            if(mNextPageGroup.getPage() != null) {
                                ReaderManagerInstance.getInstance().getSecurityManager().allowPageAccess(mPageCollection.getPublicationId(), mPageCollection.getEditionGuid(), mNextPageGroup.getPage().getPageId(), new ISecurityCheckListener() {
                                    @Override
                                    public void success() {
                                        mViewPager.enablePageSwipe(true);
                                    }

                                    @Override
                                    public void failed(final ContentException exception) {}
                                });
                            } else {
                                mViewPager.enablePageSwipe(true);
                            }
                        } else {
                            mViewPager.enablePageSwipe(true);
                        }
                    }
                };
                ReaderManagerInstance.getInstance().getStylingManager().applyBackgroundColor(mViewPager, "reader_primary");
                mPageSelectPrompt = rootView.findViewById(R.id.pageSelectPrompt);
                mDownloadEditionDialog = rootView.findViewById(R.id.downloadEditionDialog);
            } catch (Throwable t) {
                readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }

    }

    public void addPageParams(Action action, BaseReaderPage pageContent) {
        // A null action or page adds nothing.
        if (action != null && pageContent != null) {
            try {
                action.addParam(Action.ActionParam.PAGE_NUM, pageContent.getPageNum());
                action.addParam(Action.ActionParam.PAGE_GUID, pageContent.getPageId());
                addSectionName(action, pageContent);
                // An existing PAGE parameter, such as the group set in onPageLoaded, is kept.
                if (action.getParam(Action.ActionParam.PAGE) == null) {
                    action.addParam(Action.ActionParam.PAGE, pageContent);
                }
            } catch (Exception e) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
            }
        }
    }

    public void addDefaultParams(Action action) {
        try {
            // Nothing is added while no collection is open; the publication name is added only for
            // a ReaderEdition.
            if (mPageCollection != null) {
                action.addParam(Action.ActionParam.EDITION_GUID, mPageCollection.getEditionGuid());
                action.addParam(Action.ActionParam.EDITION_NAME, mPageCollection.getName());
                action.addParam(Action.ActionParam.PUBLICATION_GUID, mPageCollection.getPublicationId());
                action.addParam(Action.ActionParam.PAGE_COUNT, mPageCollection.getPageCount());
                if (mPageCollection instanceof ReaderEdition) {
                    ReaderEdition edition = (ReaderEdition) mPageCollection;
                    action.addParam(Action.ActionParam.PUBLICATION_NAME, edition.getPublicationName());
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    protected void trackEditionOpened() {
        try {
            // The flag suppresses only one opening report and is cleared whether or not a report
            // was sent.
            if (mPageCollection != null && !alreadyTrackedOpening) {
                Action action = new Action(Action.ActionName.EDITION_OPENED, TAG);
                addPageParams(action, mCurrentPage);
                addDefaultParams(action);
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }
            alreadyTrackedOpening = false;
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    protected void trackEditionClosed() {
        try {
            if (mPageCollection != null) {
                Action action = new Action(Action.ActionName.EDITION_CLOSED, TAG);
                addDefaultParams(action);
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void enablePageSwipe(final boolean enable) {
        try {
            if (mViewPager != null) {
                mViewPager.enablePageSwipe(enable);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    protected void bookmarkSavePageAction(Action action) {
        try {
            PSLanguageTranslations lt = PSLanguageTranslations.getInstance();
            String promptMsg = "";
            Action.ActionName name = action.getName();
            boolean bookmark = true;
            // ADD_BOOKMARK and REMOVE_BOOKMARK use the bookmark messages, replaced by valid
            // translations; any other name is treated as download or delete, with bookmark false.
            if (name.equals(Action.ActionName.ADD_BOOKMARK)) {
                promptMsg = getString(R.string.reader_dialog_selectPage_message_bookmark);
                if (lt != null && PSUtils.isValidString(lt.dpsDescriptionBookmark)) {
                    promptMsg = lt.dpsDescriptionBookmark;
                }
            } else if (name.equals(Action.ActionName.REMOVE_BOOKMARK)) {
                promptMsg = getString(R.string.reader_dialog_selectPage_message_bookmark_remove);
                if (lt != null && PSUtils.isValidString(lt.dpsDescriptionRemoveBookmark)) {
                    promptMsg = lt.dpsDescriptionRemoveBookmark;
                }
            } else {
                boolean isDownload = name.equals(Action.ActionName.DOWNLOAD_PAGE);
                bookmark = false;
                if (isDownload) {
                    promptMsg = getString(R.string.reader_dialog_selectPage_message_page_downloaded);
                } else {
                    promptMsg = getString(R.string.reader_dialog_selectPage_message_page_deleted);
                }
            }
            final boolean isBookmark = bookmark;
            final String finalMsg = promptMsg;
            // The edition is fetched again by guid and page type before prompting, and that result
            // goes to the bookmark toggles.
            ReaderManagerInstance.getInstance().getContentManager().getEdition(mPageCollection.getEditionGuid(), getPageType(),
                    (IContentManager.IContentListener<PageCollection>) (IContentManager.IContentListener) new IContentManager.IContentListener<T>() {
                @Override
                public void deliverContent(final T pageCollection) {
                    try {
                        promptForDoublePage(pageCollection, isBookmark, finalMsg, action);
                    } catch (Throwable e) {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(e);
                        ReaderManager.reportError(contentException);
                    }
                }

                @Override
                public void failed(final ContentException ex) {
                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    contentException.setInternalException(ex);
                    ReaderManager.reportError(contentException);
                }
            });
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    protected void promptForDoublePage(T pageCollection, boolean isBookmark, String finalMsg, Action action) {
        try {
            // Dual groups ask which page: left, right or both, each toggled through the bookmark
            // manager with the bookmark flag. The group is read again when a choice is made, so
            // the group current at that moment is used.
            if (mCurrentPageGroup.isDualPage()) {
                PageSelectedListener pageSelectedListener = new PageSelectedListener() {
                    @Override
                    public void leftPageSelected() {
                        try {
                            if (mCurrentPageGroup != null) {
                                ReaderManagerInstance.getInstance().getBookmarkManager().toggleBookmark(mCurrentPageGroup.getLeft(), pageCollection, isBookmark, null);
                            }
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }

                    @Override
                    public void rightPageSelected() {
                        try {
                            if (mCurrentPageGroup != null) {
                                ReaderManagerInstance.getInstance().getBookmarkManager().toggleBookmark(mCurrentPageGroup.getRight(), pageCollection, isBookmark, null);
                            }
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }

                    @Override
                    public void bothPagesSelected() {
                        try {
                            if (mCurrentPageGroup != null) {
                                ReaderManagerInstance.getInstance().getBookmarkManager().toggleBookmark(mCurrentPageGroup.getLeft(), pageCollection, isBookmark, null);
                                ReaderManagerInstance.getInstance().getBookmarkManager().toggleBookmark(mCurrentPageGroup.getRight(), pageCollection, isBookmark, null);
                            }
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }
                };
                String left = getString(R.string.left);
                String right = getString(R.string.right);
                String title = getString(R.string.ps_pageSelectPrompt_title);
                if (!isBookmark) {
                    title = getString(R.string.ps_pageSelectPrompt_title_downloads);
                }
                String bothPages = getString(R.string.ps_pageSelectPrompt_both);
                // check for updated localized text
                PSLanguageTranslations lt = PSLanguageTranslations.getInstance();
                // Translations replace the defaults; for left and right, valid primary strings
                // come before the page-specific ones.
                if (lt != null) {
                    if (PSUtils.isValidString(lt.left)) {
                        left = lt.left;
                    } else if (!TextUtils.isEmpty(lt.leftPage)) {
                        left = lt.leftPage;
                    }
                    if (PSUtils.isValidString(lt.right)) {
                        right = lt.right;
                    } else if (!TextUtils.isEmpty(lt.rightPage)) {
                        right = lt.rightPage;
                    }
                    if (!TextUtils.isEmpty(lt.bothPages)) {
                        bothPages = lt.bothPages;
                    }
                    if (!TextUtils.isEmpty(lt.dpsTitle)) {
                        title = lt.dpsTitle;
                    } else if (isBookmark && !TextUtils.isEmpty(lt.bookmarks)) {
                        title = lt.bookmarks;
                    }
                }
                // The in-view prompt is used unless config asks for a dialog or the prompt view is
                // missing; it also shows the blocker, so a tap outside closes it.
                if (!ReaderManagerInstance.getInstance().getConfigManager().getUseDialogForPageSelectPrompt() && mPageSelectPrompt != null) {
                    setupPagePromptIcons();
                    mPageSelectPrompt.setTitle(title);
                    if (lt != null && !TextUtils.isEmpty(lt.whichPagesBookmark)) {
                        // updated string
                        mPageSelectPrompt.setDescription(lt.whichPagesBookmark);
                    } else {
                        mPageSelectPrompt.setDescription(finalMsg);
                    }
                    mPageSelectPrompt.setLeftPageText(left);
                    mPageSelectPrompt.setRightPageText(right);
                    mPageSelectPrompt.setBothPagesText(bothPages);
                    mPageSelectPrompt.setPageSelectedListener(pageSelectedListener);
                    mPageSelectPrompt.setPageGroup(mCurrentPageGroup);
                    mPageSelectPrompt.showView();
                    showPageBlocker();
                } else {
                    // The dialog receives only the message, the left and right labels and the
                    // listener.
                    PSUtils.showSelectPageDialog(getActivity(), finalMsg, left, right, pageSelectedListener, (ViewGroup)getView());
                }
            } else {
                // Single groups toggle one page: the page whose guid is in the action when it is
                // found, else the group's page.
                BaseReaderPage currentPage = mCurrentPageGroup.getPage();
                BaseReaderPage page = currentPage;
                if (action != null) {
                    HashMap<Action.ActionParam, Object> params = action.getParams();
                    if (params != null && params.containsKey(Action.ActionParam.PAGE_GUID)) {
                        Object pId = params.get(Action.ActionParam.PAGE_GUID);
                        if (pId instanceof String) {
                            BaseContent item = findContentByPageId((String) pId);
                            if (item != null && item instanceof BaseReaderPage) {
                                page = (BaseReaderPage) item;
                            }
                        }
                    }
                }
                if (page != null) {
                    ReaderManagerInstance.getInstance().getBookmarkManager().toggleBookmark(page, pageCollection, isBookmark, null);
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    protected void setupPagePromptIcons() {
        try {
            PSConfigNavigationBarItems readerBtns = ReaderManagerInstance.getInstance().getConfigManager().getReaderNavBarItems();

            IConfigItem found = null;

            // Searches left, middle and right nav items for the bookmark action; each loop stops
            // only at its own match, so a match in a later list replaces an earlier one.
            if (readerBtns != null) {
                List<IConfigItem> navbarLeftItemsList = readerBtns.getLeft();
                if (navbarLeftItemsList != null && navbarLeftItemsList.size() > 0) {
                    for (IConfigItem navBtnItem : navbarLeftItemsList) {
                        PSConfigItemState state = navBtnItem.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                        if (state.action != null && state.action.name.equalsIgnoreCase(Action.ActionName.ADD_BOOKMARK.getConfigName())) {
                            found = navBtnItem;
                            break;
                        }
                    }
                }

                List<IConfigItem> navbarMiddleItemsList = readerBtns.getMiddle();
                if (navbarMiddleItemsList != null && navbarMiddleItemsList.size() > 0) {
                    for (IConfigItem navBtnItem : navbarMiddleItemsList) {
                        PSConfigItemState state = navBtnItem.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                        if (state.action != null && state.action.name.equalsIgnoreCase(Action.ActionName.ADD_BOOKMARK.getConfigName())) {
                            found = navBtnItem;
                            break;
                        }
                    }
                }

                List<IConfigItem> navbarRightItemsList = readerBtns.getRight();
                if (navbarRightItemsList != null && navbarRightItemsList.size() > 0) {
                    for (IConfigItem navBtnItem : navbarRightItemsList) {
                        PSConfigItemState state = navBtnItem.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                        if (state.action != null && state.action.name.equalsIgnoreCase(Action.ActionName.ADD_BOOKMARK.getConfigName())) {
                            found = navBtnItem;
                            break;
                        }
                    }
                }
            }

            // The found item's default and active state URLs become the icons; otherwise bundled
            // bookmark drawables are used.
            if (found != null) {
                PSConfigItemState state = found.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                mPageSelectPrompt.setIconDefault(state.url);

                state = found.getState(PSConfigItemState.ITEM_STATE.ACTIVE);
                mPageSelectPrompt.setIconSelected(state.url);
            } else {
                mPageSelectPrompt.setIconDefault(com.sollario.pdftools.R.drawable.bookmark);
                mPageSelectPrompt.setIconSelected(com.sollario.pdftools.R.drawable.bookmark_w);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void sharePageAction(Action action) {
        try {
            Action.ActionName name = action.getName();
            // Dual groups ask left or right in a dialog; single groups share the current page.
            if (mCurrentPageGroup.isDualPage()) {
                PageSelectedListener pageSelectedListener = new PageSelectedListener() {
                    @Override
                    public void leftPageSelected() {
                        try {
                            if (mCurrentPageGroup != null) {
                                doSharePage(mCurrentPageGroup.getLeft());
                            }
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }

                    @Override
                    public void rightPageSelected() {
                        try {
                            if (mCurrentPageGroup != null) {
                                doSharePage(mCurrentPageGroup.getRight());
                            }
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }

                    @Override
                    public void bothPagesSelected() {

                    }
                };
                String promptMsg = getString(R.string.reader_dialog_selectPage_message_share);
                String left = getString(R.string.left);
                String right = getString(R.string.right);
                PSLanguageTranslations lt = PSLanguageTranslations.getInstance();
                if (lt != null) {
                    if (PSUtils.isValidString(lt.dpsDescriptionShare)) {
                        promptMsg = lt.dpsDescriptionShare;
                    }

                    if (PSUtils.isValidString(lt.left)) {
                        left = lt.left;
                    } else if (!TextUtils.isEmpty(lt.leftPage)) {
                        left = lt.leftPage;
                    }
                    if (PSUtils.isValidString(lt.right)) {
                        right = lt.right;
                    } else if (!TextUtils.isEmpty(lt.rightPage)) {
                        right = lt.rightPage;
                    }
                }
                PSUtils.showSelectPageDialog(getActivity(), promptMsg, left, right, pageSelectedListener, (ViewGroup)getView());
            } else {
                if (mCurrentPage != null) {
                    doSharePage(mCurrentPage);
                }
            }

            Log.d(TAG, "Action: " + name);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void doSharePage(final BaseReaderPage pageToShare) {
        try {
            if (usable()) {
                // Sharing needs a usable fragment, native share on, a collection and a page.
                if (ReaderManagerInstance.getInstance() != null && !ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings().disableNativeShare) {
                    if (mPageCollection != null && pageToShare != null) {
                        String title = mPageCollection.getName();
                        String publicationTitle = mPageCollection instanceof ReaderEdition ? ((ReaderEdition) mPageCollection).getPublicationName() : title;
                        // Title from getShareTitle using the publication name, or the edition name
                        // when the collection is not a ReaderEdition.
                        title = getShareTitle(publicationTitle, pageToShare);

                        SimpleContent<?> content = pageToShare.getPageContent();
                        String description = getShareDescription(content);
                        String shareLink = getShareLink(content);

                        if (pageToShare != null) {
                            // Falls back to the endpoint link for the page's edition guid and
                            // number when the hook gives an empty link.
                            shareLink = TextUtils.isEmpty(shareLink) ? ReaderManagerInstance.getInstance().getEndpointManager().getShareLink(pageToShare.getEditionGuid(), pageToShare.getPageNum()).toString() : shareLink;

                            Uri imageUri = null;
                            // Image choice: the page thumbnail URL with an "origin." host prefix
                            // removed, then a JPEG endpoint from the iOS page id and last modified
                            // time; with neither, sharing goes ahead without an image.
                            if (pageToShare instanceof ReaderPage && !TextUtils.isEmpty(((ReaderPage) pageToShare).getThumbnailUrl())) {
                                imageUri = Uri.parse(((ReaderPage) pageToShare).getThumbnailUrl().replace("https://origin.", "https://"));
                            }
                            if (imageUri == null && !TextUtils.isEmpty(pageToShare.getIosPid())) {
                                String pid = pageToShare.getIosPid();
                                long ts = pageToShare.getLastModified();
                                imageUri = ReaderManagerInstance.getInstance().getEndpointManager().getPageJpgEndpoint(pid, ts);
                            }
                            if (imageUri != null) {
                                // The page id names the cached file, or "image" when there is
                                // none.
                                share(imageUri, title, description, shareLink, pageToShare.getPageId() != null ? pageToShare.getPageId() : "image");
                            } else {
                                ReaderManagerInstance.getInstance().getSharingManager().share(getActivity(), title, description, shareLink, null, mRootView);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    protected String getShareTitle(String publicationTitle, BaseReaderPage pageToShare) {
        // Example: publication "Daily", edition display name "Issue 12" and page display name "3"
        // give "Daily, Issue 12 - Page 3".
        return publicationTitle + ", " + mPageCollection.getDisplayName() + " - Page " + pageToShare.getDisplayName();
    }

    protected void share(Uri imageUri, String title, String description, String shareLink, String imageName) {
        try {
            if (imageUri != null) {
                // Downloaded bytes are decoded, written as a JPEG at quality 100 into the external
                // cache, and shared through the package's ".shareProvider" FileProvider URI; a
                // failed download still shares without the image.
                IContentManager.IContentListener<ByteContent> imageListener = new IContentManager.IContentListener<ByteContent>() {
                    @Override
                    public void deliverContent(ByteContent content) {
                        Log.e("Casey", "deliverContent content");
                        if (content != null) {
                            try {
                                Uri fileUri = null;
                                byte[] contentData = content.getContent();
                                if (contentData != null) {
                                    Bitmap bmp = BitmapFactory.decodeByteArray(contentData, 0, contentData.length);
                                    File file = new File(getActivity().getExternalCacheDir() + "/" + imageName + ".jpeg");
                                    if (bmp != null) {
                                        try {
                                            FileOutputStream fOut = new FileOutputStream(String.valueOf(file));
                                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                                            fOut.close();
                                        } catch (Throwable e) {
                                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                            contentException.setInternalException(e);
                                            ReaderManager.reportError(contentException);
                                        }
                                    }
                                    fileUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".shareProvider", file);
                                }
                                ReaderManagerInstance.getInstance().getSharingManager().share(getActivity(), title, description, shareLink, fileUri, mRootView);
                            } catch (Throwable e) {
                                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                contentException.setInternalException(e);
                                ReaderManager.reportError(contentException);
                            }
                        }
                    }

                    @Override
                    public void failed(ContentException contentException) {
                        Log.e(TAG, "failed content");
                        ReaderManagerInstance.getInstance().getSharingManager().share(getActivity(), title, description, shareLink, null, mRootView);
                    }
                };
                ReaderManagerInstance.getInstance().getImageManager().downloadImage(getContext(), imageUri.toString(), imageListener);
            } else {
                ReaderManagerInstance.getInstance().getSharingManager().share(getActivity(), title, description, shareLink, imageUri, mRootView);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public PSConfigGenericReader getConfig() {
        return ReaderManagerInstance.getInstance().getConfigManager().getReader();
    }

    public PSConfigFloatingMenu getConfigFloatingMenu() {
        return ReaderManagerInstance.getInstance().getConfigManager().getReaderFloatingMenu();
    }

    public void readerLoadFailure(ContentException ex) {
        try {
            // A null exception becomes UNKNOWN; with a listener the failure goes to it, otherwise
            // it is reported globally.
            ContentException exception = ex != null ? ex : new ContentException(ContentException.Reason.UNKNOWN, TAG);
            if (mLoadListener != null) {
                exception.printStackTrace();
                mLoadListener.failed(exception);
            } else {
                ReaderManager.reportError(exception);
            }
        } catch (Throwable t) {
            // If that fails, the listener gets both the original and the new exception, or both
            // are reported.
            if (mLoadListener != null) {
                mLoadListener.failed(ex);
                mLoadListener.failed(new ContentException(ContentException.Reason.UNKNOWN, TAG, t));
            } else {
                if (ex != null) {
                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    contentException.setInternalException(ex);
                    ReaderManager.reportError(contentException);
                }
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        }
    }

    public void readerLoadFailure() {
        try {
            readerLoadFailure(null);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Runs Consts.ACTION_DELAY after a PDF link click: it opens the gate again and broadcasts
     * BLOCK_FURTHER_ACTIONS with STATE false.
     */
    protected final Runnable mResetActionInProgressRunnable = () -> {
        try {
            mActionInProgress = false;
            Action action = new Action(Action.ActionName.BLOCK_FURTHER_ACTIONS, TAG);
            action.addParam(Action.ActionParam.STATE, false);
            addPageParams(action, getCurrentPage());
            addDefaultParams(action);
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    };

    public void showPageBlocker() {
        try {
            if(mPagerBlocker != null) {
                // Visibility changes are posted to the blocker's queue, so these methods can be
                // called from any thread.
                mPagerBlocker.post(() -> mPagerBlocker.setVisibility(View.VISIBLE));
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void hidePageBlocker() {
        try {
            if(mPagerBlocker != null) {
                mPagerBlocker.post(() -> mPagerBlocker.setVisibility(View.GONE));
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public boolean canGoBack() {
        // True while any overlay is open: a lightbox video, the page prompt or the download
        // dialog.
        if(mVideoPlayerView != null) return true;
        if(mPageSelectPrompt != null && !mPageSelectPrompt.isHidden()) return true;
        if(mDownloadEditionDialog != null && !mDownloadEditionDialog.isHidden()) return true;
        return false;
    }

    @Override
    public void goBack() {
        try {
            // The lightbox video is removed from the reader container, returned to the parent
            // stored in tag_metaItem, taken out of fullscreen status, then forgotten.
            if(mVideoPlayerView != null) {
                ((ViewGroup)mVideoPlayerView.getParent()).removeView(mVideoPlayerView);
                Object parent = mVideoPlayerView.getTag(R.id.tag_metaItem);
                if(parent instanceof ViewGroup) {
                    ((ViewGroup)parent).addView(mVideoPlayerView);
                }
                if(mVideoPlayerView instanceof SimpleMediaPlayer) {
                    SimpleMediaPlayer videoPlayer = (SimpleMediaPlayer)mVideoPlayerView;
                    if(videoPlayer.getMediaControls() != null) {
                        videoPlayer.getMediaControls().setFullscreenStatus(false);
                    }
                }
                mVideoPlayerView.setTag(R.id.tag_metaItem, null);
                mVideoPlayerView = null;
            }

            if(mPageSelectPrompt != null && !mPageSelectPrompt.isHidden()) {
                mPageSelectPrompt.hideView();
            }

            if(mDownloadEditionDialog != null && !mDownloadEditionDialog.isHidden()) {
                mDownloadEditionDialog.hideView();
            }

            // The blocker is hidden even when nothing was open.
            hidePageBlocker();
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public int getVisibility() {
        // GONE when there is no view.
        int currentVisibility = View.GONE;
        try {
            View view = getView();
            if(view != null) {
                currentVisibility = view.getVisibility();
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return currentVisibility;
    }

    @Override
    public void setVisibility(final int visibility) {
        try {
            View view = getView();
            if(view != null) {
                view.setVisibility(visibility);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void applyFlagSecure(boolean sercure) {
        try {
            Window window = getActivity().getWindow();
            getActivity().getWindowManager();
            int windowFlags = window.getAttributes().flags;
            // When the window flag already matches the request nothing changes; a request for
            // secure adds FLAG_SECURE.
            if (sercure && (windowFlags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                return;
            }
            if (!sercure && (windowFlags & WindowManager.LayoutParams.FLAG_SECURE) == 0) {
                return;
            }
            boolean needsWindowRedraw = false;
            if (sercure) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                needsWindowRedraw = true;
            }
            //This doesn't have any effect - Window must be redrawn!
            if (needsWindowRedraw) {
                ViewCompat.isAttachedToWindow(window.getDecorView());
            }

        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setBackgroundColorValue(final String color) {
        try {
            // The string is converted to a color int and stored; setBackgroundColor is what
            // applies a color to the pager.
            setBackgroundColorValue(ColourUtils.convertRgbToColour(color));
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setBackgroundColorValue(final int color) {
        // Only stored; setupArguments treats 0 as unset.
        mBgColor = color;
    }

    public void setBackgroundColor(final int color) {
        try {
            if (mViewPager != null) {
                mViewPager.setBackgroundColor(color);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public String getPageType() {
        return mPageType;
    }

    public void setPageType(final String pageType) {
        mPageType = pageType;
    }

    public ContentOptions getContentOptions() {
        return mContentOptions;
    }

    public void setContentOptions(final ContentOptions contentOptions) {
        mContentOptions = contentOptions;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Resetting first-load makes the next loadReader read settings again and jump to the
        // pending page.
        resetFirstLoad();
    }
}
