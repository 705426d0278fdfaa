package com.sollario.reader_sdk.fragment.withtoolbar;

import static com.sollario.reader_sdk.component.object.content.ContentException.Reason.EXCEPTION;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.sollario.downloads.cache.BufferedDiskBasedCache;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.FragmentHolderActivity;
import com.sollario.reader_sdk.activity.IReaderContainer;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.config.EditionState;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.edition.IEditionManager;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.fontadjuster.FontAdjusterView;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.menu.IMenuView;
import com.sollario.reader_sdk.component.menu.PSFloatingMenu;
import com.sollario.reader_sdk.component.menu.PSMenuDrawer;
import com.sollario.reader_sdk.component.menu.PSMenuFAB;
import com.sollario.reader_sdk.component.menu.PSMenuHelper;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSAdvert;
import com.sollario.reader_sdk.component.object.config.PSConfigFloatingMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReaderSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.misc.ActionStateHolder;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.component.text_to_speech.PSTextToSpeechView;
import com.sollario.reader_sdk.component.text_to_speech.TTSData;
import com.sollario.reader_sdk.component.text_to_speech.TTSDataList;
import com.sollario.reader_sdk.component.text_to_speech.TTSDataParser;
import com.sollario.reader_sdk.component.text_to_speech.TTSPlayer;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.component.tutorial.TutorialView;
import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment;
import com.sollario.reader_sdk.fragment.reader.IReader;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Wrapper for the reader fragment which utilises the toolbar
 */
public class ReaderWithToolbarFragment extends BaseToolbarFragment implements IActionListener, IReaderContainer,
        PSTextToSpeechView.ITextToSpeechCallback, TTSPlayer.TTSPlayerCallback {

    /**
     * Log tag, also used as the origin of every Action and ContentException this class creates.
     */
    protected static final String TAG = "PS_ReaderContainerActivity";

    /**
     * Reader fragment currently shown, assigned only through setReader; many handlers below
     * dereference it without a null check, so they depend on loadContent having placed a reader
     * first.
     */
    protected IReader<? extends PageCollection> mReaderFragment;

    /**
     * Toggle image in the header, looked up lazily by setupNavBarToggle; its view tags
     * tag_imageUrl and tag_imageLoaded record which icon URL was requested and whether it finished
     * loading.
     */
    protected ImageView mToolbarToggle;
    /**
     * Spinner from the most recently opened page-number dialog; its view tag holds the orientation
     * its adapter was built for, which updateSpinnerContent compares.
     */
    protected Spinner mPageNumberSpinner;
    /**
     * Tutorial overlay found in setupTutorial; may be null when the layout has none, and every use
     * checks for that.
     */
    protected TutorialView mTutorialView;

    /**
     * Side menu drawer; null when the layout has none, and onMenuAndNavLoaded then treats the menu
     * as ready.
     */
    protected PSMenuDrawer mMenuDrawer;
    /**
     * Draggable floating button that opens mMenuFabView; setupTutorial only shows the tutorial
     * when it exists.
     */
    protected PSMenuFAB mMenuFabBtn;
    /**
     * Floating menu attached to the button; it is null when the layout lacks it, and it is set up
     * only when a floating menu config exists.
     */
    protected PSFloatingMenu mMenuFabView;

    /**
     * Edition guid restored from the "editionGuid" bundle key in setupArguments.
     */
    protected String mRequestedEditionGuid;
    /**
     * Requested page number, where -1 means none was given; setupArguments then replaces -1 with
     * the content options' pageNum.
     */
    protected int mRequestedPnum = -1;
    /**
     * Requested article, falling back to the content options' pageId when the bundle supplies none
     * or an empty string.
     */
    protected String mRequestedArticleGuid;

    /**
     * Load callback built once in setupComponents; it maps load results onto onContentLoaded,
     * onContentUpdated and onFirstLoad, and failures onto onContentException.
     */
    protected LoadingCallback mContentLoadCallback;
    /**
     * Options for the reader fragment, restored from the "arg_content_options" parcelable or built
     * with defaults; loadContent reads layoutId, isRenewal and pageType from it, and setupAdvert
     * and onPageChanged only handle adverts when pageType is "normal".
     */
    protected ContentOptions mInitialContentOptions;
    /**
     * When false, doPostOnCreateView starts loading content as soon as the views exist.
     */
    private boolean mManualLoad;

    protected String mPopupId;


    /**
     * Edition given to the last non-renewal load or restored in setupArguments; onPause saves it,
     * and the TTS and dialog notifications read its edition guid.
     */
    protected ReaderEdition mCurrentEdition;
    /**
     * Font adjuster panel looked up in setupFontAdjuster; null when the layout lacks one.
     */
    protected FontAdjusterView mFontAdjuster;
    /**
     * Player for text-to-speech, created in setupTts with this class as its callback.
     */
    protected TTSPlayer ttsPlayer;
    /**
     * Text-to-speech control panel; this class receives its seek, play and save callbacks.
     */
    protected PSTextToSpeechView mTextToSpeechView;
    /**
     * TTSData cache keyed by the disk-cache filename derived from each popup's share link, so a
     * page's playback position is kept when the user leaves that page and returns.
     */
    protected Map<String, TTSData> ttsDataMap = new HashMap<>();

    /**
     * Chooses the overlay layout when settings are missing or navbarOverlayMode is true, otherwise
     * the standard layout; if reading settings throws, the error is reported and the standard
     * layout is used.
     */
    @Override
    public int getLayout() {
        try {
            if (getConfigSettings() == null || getConfigSettings().navbarOverlayMode)
                return R.layout.psreader_container_activity_overlay;
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return R.layout.psreader_container_activity;
    }

    /**
     * Loading waits until the view is created because loadContent replaces a fragment into a
     * container id from the inflated layout.
     */
    @Override
    protected void doPostOnCreateView(boolean createFab) {
        super.doPostOnCreateView(createFab);

        if (!mManualLoad)
            loadContent();
    }

    /**
     * Resume re-enables this observer, resumes the floating menu, refreshes download-state icons
     * and shows the configured ad containers again.
     */
    @Override
    protected void doOnPostResume(boolean doStartup) {
        super.doOnPostResume(doStartup);
        try {

            // The observer stays registered between pauses; onPause only disables it, so actions
            // raised while paused are not handled here.
            ReaderManagerInstance.getInstance().getActionManager().enableObserver(this);
            if (mMenuFabView != null)
                mMenuFabView.onResume();


            // Re-running the readiness check on resume re-emits the edition's download state, so
            // the download icon catches up with downloads that progressed while the screen was in
            // the background.
            onMenuAndNavLoaded();

            showAdView();


        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }

    /**
     * Pause stops speech, disables the observer, pauses the floating menu and saves the current
     * edition for later restoration.
     */
    @Override
    public void onPause() {
        try {
            // The player's current item is stopped and the panel reset, so audio does not continue
            // while the screen is paused.
            if (ttsPlayer != null) {
                String id = ttsPlayer.getCurrentId();
                ttsPlayer.stopTTS(id, false);

                if (mTextToSpeechView != null)
                    mTextToSpeechView.resetViews();
            }

            ReaderManagerInstance.getInstance().getActionManager().disableObserver(this);
            if (mMenuFabView != null)
                mMenuFabView.onPause();

            // Saved under getRenewEditionFileName(), the same name that setupArguments passes to
            // getSavedConfig when rebuilding the screen; subclasses can skip saving by overriding
            // savePSConfig.
            if (savePSConfig()) {
                ReaderManagerInstance.getInstance().saveReaderConfig(mCurrentEdition, getRenewEditionFileName());
            }

        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
        // super.onPause runs outside the try block, so the base class is paused even when the
        // cleanup above fails.
        super.onPause();
    }

    /**
     * Overrides to allow not saving the PSConfig
     *
     * @return true by default.
     */
    protected boolean savePSConfig() {
        return true;
    }

    /**
     * Teardown proceeds in separate try blocks so a failure in stopping audio or sending dialog
     * notifications does not stop observer removal and menu destruction.
     */
    @Override
    public void onDestroy() {
        try {
            // Stops the current speech item, then releases audio focus obtained by
            // requestAudioFocus.
            if (ttsPlayer != null) {
                String id = ttsPlayer.getCurrentId();
                ttsPlayer.stopTTS(id, true);
            }
            releaseAudioFocus();
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
        // Notifies GONE for both panels so observers that track those dialogs reset their state
        // before this screen goes away.
        try {
            try {
                handleTTSDialogAction(View.GONE);
                handleFontAdjusterDialogAction(View.GONE);
            } catch (Throwable t) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }

            // Removes the observer added in setupComponents; unlike onPause, this unregisters it
            // completely.
            ReaderManagerInstance.getInstance().getActionManager().removeObserver(this);
            if (mMenuDrawer != null) {
                mMenuDrawer.onDestroy();
            }
            if (mMenuFabView != null) {
                mMenuFabView.onDestroy();
            }
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }

        super.onDestroy();
    }

    /**
     * On rotation or other configuration change, the floating menu is moved to fit the new layout,
     * then onConfigurationUpdated adjusts the page browser.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // The visible state is captured before shouldHideMenu(true) changes it; 333 ms later,
            // once the new layout has settled, the menu is repositioned and reopened only if it
            // was open before.
            if (mMenuFabView != null && mMenuFabBtn != null) {

                boolean isHidden = mMenuFabView.isHidden();
                mMenuFabView.shouldHideMenu(true);
                mMenuFabView.postDelayed(() -> {
                    mMenuFabView.updatePosition();
                    if (!isHidden) {
                        mMenuFabView.shouldHideMenu(false);
                    }
                }, 333);
            }

            // Overridable hook that runs after the floating menu handling, inside the same error
            // handling.
            onConfigurationUpdated();

        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }

    /**
     * Invoked when the {@link ReaderWithToolbarFragment#onConfigurationChanged(Configuration)}
     * Override to provide any additional functionality.
     */
    protected void onConfigurationUpdated() {
        // Re-reads the page browser's height fraction from resources so a configuration-specific
        // value takes effect after the change.
        try {
            // update page browser height (if on screen)
            View container = mRootView.findViewById(R.id.pageBrowser_container);
            if (container != null) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) container.getLayoutParams();
                TypedValue value = new TypedValue();
                getResources().getValue(R.dimen.page_browser_height_percentage, value, true);
                // The dimension is fetched as a float with resolveRefs true, so a referenced value
                // is followed; the result is stored in the existing ConstraintLayout params of the
                // page browser container.
                params.matchConstraintPercentHeight = value.getFloat();
            }
        } catch (Throwable throwable) {
            onContentException(new ContentException(EXCEPTION, TAG, throwable));
        }
    }

    /**
     * Sets up any outstanding arguments.
     *
     * @param savedInstanceState arguments to read, may be null.
     */
    @Override
    public void setupArguments(Bundle savedInstanceState) {
        // Restores the requested edition, page and content options from the bundle; order matters
        // because later steps fill gaps left by earlier ones.
        super.setupArguments(savedInstanceState);

        try {
            // A null bundle restores nothing and leaves every field as it was.
            if (savedInstanceState != null) {

                boolean isRenewal = false;

                // An explicit "editionGuid" key takes precedence over a courier-passed edition
                // object.
                if (savedInstanceState.containsKey("editionGuid")) {
                    mRequestedEditionGuid = savedInstanceState.getString("editionGuid");
                    // The page number is stored as a string and parsed, so "12" becomes 12 and a
                    // missing key becomes -1; a non-numeric value throws and the catch below
                    // reports it.
                    mRequestedPnum = Integer.parseInt(savedInstanceState.getString("pnum", "-1"));
                    mRequestedArticleGuid = savedInstanceState.getString("articleGuid");
                } else if (ReaderManagerInstance.getInstance().getCourierManager() != null) {
                    Object object = ReaderManagerInstance.getInstance().getCourierManager().obtainObjectFromBundle(savedInstanceState);
                    if (object instanceof ReaderEdition)
                        mCurrentEdition = (ReaderEdition) object;
                }

                // Whenever no edition is held at this point, the one saved by onPause is tried and
                // the load is marked as a renewal, even if no saved edition is found.
                if (mCurrentEdition == null) {
                    Object object = ReaderManagerInstance.getInstance().getSavedConfig(getRenewEditionFileName());
                    if (object instanceof ReaderEdition) {
                        mCurrentEdition = (ReaderEdition) object;
                    }
                    isRenewal = true;
                }

                // Options are re-read on the first load or when none exist yet; a parcel in the
                // bundle wins, otherwise defaults target R.id.reader_container with the class
                // manager's reader class.
                if (mInitialContentOptions == null || mFirstLoad) {
                    ContentOptions temp = savedInstanceState.getParcelable("arg_content_options");
                    if (temp != null)
                        mInitialContentOptions = temp;

                    if (mInitialContentOptions == null) {
                        mInitialContentOptions = new ContentOptions();
                        mInitialContentOptions.layoutId = R.id.reader_container;
                        mInitialContentOptions.fragmentClass = ReaderManagerInstance.getInstance().getClassManager().getReaderClass();
                    }
                }

                // Example: a bundle without "pnum" yields -1, and with options pageNum 7 the
                // requested page becomes 7.
                if (mRequestedPnum == -1)
                    mRequestedPnum = mInitialContentOptions.pageNum;

                if (TextUtils.isEmpty(mRequestedArticleGuid))
                    mRequestedArticleGuid = mInitialContentOptions.pageId;

                // The renewal flag is written into the options so loadContent takes its
                // fragment-reuse path.
                if (isRenewal)
                    mInitialContentOptions.isRenewal = true;
            }
        } catch (Throwable e) {
            // The report is wrapped again so a failure while reporting still reaches
            // onContentException once more.
            try {
                onContentException(new ContentException(EXCEPTION, TAG, e));
            } catch (Throwable t) {
                onContentException(new ContentException(EXCEPTION, TAG, t));
            }
        }
    }

    /**
     * Builds the shared load callback, registers for actions, and sets up the launch-time
     * navigation bar visibility from settings.
     */
    @Override
    public void setupComponents() {
        super.setupComponents();
        try {
            // Created only once, so calling setupComponents again keeps the same callback
            // instance.
            if (mContentLoadCallback == null) {
                mContentLoadCallback = new LoadingCallback() {
                    @Override
                    public void failed(ContentException ex) {
                        onContentException(ex);
                    }

                    @Override
                    public void loaded(boolean newVersion) {
                        onContentLoaded();
                        if (newVersion)
                            onContentUpdated();

                        // onFirstLoad fires on the first successful load only, because mFirstLoad
                        // is cleared right after; onContentUpdated fires only when the loader
                        // reports a new version.
                        if (mFirstLoad) {
                            onFirstLoad();
                            mFirstLoad = false;
                        }
                    }
                };
            }
            // Registration lasts until onDestroy; onPause and doOnPostResume only disable and
            // enable delivery.
            ReaderManagerInstance.getInstance().getActionManager().addObserver(this);
            if (getConfigSettings() != null) {
                if (getConfigSettings().displayNavBarOnLaunch) {
                    // With bars shown at launch, any autoHideNavBars value other than -999 arms a
                    // one-shot hide timer that checkForAutoHideNavBars schedules; when bars are
                    // not shown at launch they start marked hidden. Null settings leave both
                    // untouched.
                    if (getConfigSettings().autoHideNavBars != -999) {
                        mAutoVisibilityHandler = new Handler();
                        mHideNavBarsAfterDuration = true;
                    }
                } else
                    mNavBarsAreVisible = false;
            }

        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }

    /**
     * Loads content defined by content options
     */
    public void loadContent() {
        // Loads using the fields prepared by setupArguments and the base class's mLoadListener.
        try {
            loadContent(mCurrentEdition, mInitialContentOptions, mLoadListener);
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }

    /**
     * Loads specified content
     *
     * @param edition     edition to load
     * @param options     options for content
     * @param loadListener listener for feedback
     */
    public void loadContent(final ReaderEdition edition, ContentOptions options, final ReaderLoadListener loadListener) {
        // Either reuses the reader fragment left under the "arg_reader_fragment" tag, when the
        // options mark a renewal, or asks the reader loader for a new one.
        try {

            // A null edition reports INVALID_EDITION to mLoadListener, when one is set, and places
            // no fragment.
            if (edition != null) {
                FragmentManager supportFragmentManager = getChildFragmentManager();
                // Null options place no fragment and report nothing.
                if (options != null) {
                    // Renewal path: the existing fragment gets the new options and page type and
                    // is replaced into options.layoutId under the same tag; if no IReader is found
                    // under the tag, nothing is loaded.
                    if (options.isRenewal) {
                        Fragment temp = supportFragmentManager.findFragmentByTag("arg_reader_fragment");
                        if (temp instanceof IReader) {
                            IReader<? extends PageCollection> reader = (IReader) temp;
                            reader.setContentOptions(options);
                            reader.setPageType(options.pageType);

                            setReader(reader);

                            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                            fragmentTransaction.replace(options.layoutId, (Fragment) reader, "arg_reader_fragment");
                            fragmentTransaction.commit();
                        }
                    } else {
                        // Non-renewal path: the loader builds a fragment for the edition, and its
                        // load results are forwarded to the listener passed in.
                        IReader<? extends PageCollection> reader = ReaderManagerInstance.getInstance().getReaderLoader().getReaderFragment(edition, options, new ReaderLoadListener() {
                            @Override
                            public void loaded() {
                                loadListener.loaded();
                            }

                            @Override
                            public void failed(ContentException ex) {
                                loadListener.failed(ex);
                            }
                        });

                        // The edition is stored even when the loader returns no fragment.
                        mCurrentEdition = edition;
                        if (reader != null) {

                            setReader(reader);

                            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                            // The fixed tag is what lets a later renewal find this same fragment
                            // again.
                            fragmentTransaction.replace(options.layoutId, (Fragment) reader, "arg_reader_fragment");
                            fragmentTransaction.commit();
                        }
                    }
                }
            } else {
                if (mLoadListener != null)
                    mLoadListener.failed(new ContentException(ContentException.Reason.INVALID_EDITION, TAG));
            }
        } catch (Throwable throwable) {
            onContentException(new ContentException(EXCEPTION, TAG, throwable));
        }
    }

    /**
     * Retrieves the current reader fragment edition
     *
     * @return current edition of shown fragment, if set, otherwise null
     */
    public PageCollection getCurrentEdition() {
        // Reads the page collection from the shown reader rather than mCurrentEdition; returns
        // null before any reader is set.
        if (mReaderFragment != null) {
            return mReaderFragment.getPageCollection();
        }

        return null;
    }

    /**
     * Id of the view that setReader makes visible; subclasses can override it to use another
     * target.
     */
    public int getReaderFragmentTarget() {
        return R.id.reader_fragment_target;
    }

    @Override
    public IReader<? extends PageCollection> getReader() {
        return mReaderFragment;
    }

    /**
     * The field is assigned at once, while the target view is made visible later through its own
     * message queue, so getReader returns the new reader before the target shows.
     */
    @Override
    public <T extends PageCollection> void setReader(IReader<T> reader) {
        try {
            View target = mRootView.findViewById(getReaderFragmentTarget());
            if (target != null && target.getVisibility() != View.VISIBLE) {
                target.post(() -> {
                    try {
                        target.setVisibility(View.VISIBLE);
                    } catch (Throwable throwable) {
                        onContentException(new ContentException(EXCEPTION, TAG, throwable));
                    }
                });
            }
            mReaderFragment = reader;
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }

    /**
     * Bounded history of the last five actions received by handleAction: once it holds five, add
     * drops the oldest first, so after actions A to F it holds B to F. onPageChanged reads the
     * second-to-last entry to learn what caused a page change.
     */
    protected LinkedList<Action> mActionStack = new LinkedList<Action>() {
        int capacity = 5;

        @Override
        public boolean add(Action action) {
            if (size() >= capacity)
                removeFirst();
            return super.add(action);
        }
    };

    /**
     * Central dispatcher for actions from the action manager; it records the action, works out a
     * default item state, then branches by action name.
     */
    @Override
    public boolean handleAction(Action action) {
        // A null action is ignored and returns false.
        if (action != null) {
            try {
                // Recorded before dispatch, so during PAGE_CHANGED handling the current action is
                // last in the history and the action that led to it is just before.
                mActionStack.add(action);

                Action.ActionName actionName = action.getName();
                Log.w(TAG, "Action: " + action);
                HashMap<Action.ActionParam, Object> params = action.getParams();
                boolean hasParams = false;
                // Any action carrying BUTTON_CALL cancels a pending auto-hide; hasParams becomes
                // true whenever the map exists, even when it is empty.
                if (params != null) {
                    if (params.containsKey(Action.ActionParam.BUTTON_CALL))
                        cancelAutoHideNavBars();

                    hasParams = true;
                }

                // The state defaults to DEFAULT unless the params hold an ITEM_STATE under STATE;
                // the handleSingleAction cases below pass it on.
                PSConfigItemState.ITEM_STATE state = PSConfigItemState.ITEM_STATE.DEFAULT;
                if (hasParams) {
                    Object oState = params.get(Action.ActionParam.STATE);
                    if (oState instanceof PSConfigItemState.ITEM_STATE)
                        state = (PSConfigItemState.ITEM_STATE) oState;
                }


                // Listed cases return true, except PAGE_CHANGED, which breaks out and returns
                // false like unlisted names and caught failures.
                switch (actionName) {
                    // Closes the font adjuster and TTS panel, then refreshes page-dependent
                    // controls from the page-changed params.
                    case PAGE_CHANGED:
                        onClose();
                        onPageChanged(action, createPageChangedActions(action, params));
                        break;
                    // Hides the TTS dialog state, then refreshes bookmark, download, previous/next
                    // and fit-to-width controls from the loaded edition's params.
                    case EDITION_LOADED:
                        handleTTSDialogAction(View.GONE);
                        ActionStateHolder holder = handleEditionLoaded(action, params);
                        if (holder != null) {
                            onStateChanged(holder.mActions, holder.mStates);
                            if (params != null) {
                                Object opn = params.get(Action.ActionParam.PAGE_NUM);
                                if (opn instanceof Integer) {
                                    int pnum = (int) opn;
                                    Log.d(TAG, "Action: " + actionName + " to " + pnum);
                                }

                                // The page browser opens automatically once per edition guid: on
                                // the first load of guid "X" it opens and X=true is saved in prefs
                                // named by getEditionPrefsKey, so later loads of X skip it. This
                                // happens only when pageBrowserOnLaunch and displayNavBarOnLaunch
                                // are both set.
                                Object objectEditionGuid = params.get(Action.ActionParam.EDITION_GUID);
                                if (objectEditionGuid instanceof String) {
                                    String editionGuid = (String) objectEditionGuid;
                                    String prefsName = getEditionPrefsKey();
                                    SharedPreferences prefs = ReaderPreferences.getPrefs(prefsName);

                                    if (getConfigSettings() != null) {
                                        if (getConfigSettings().pageBrowserOnLaunch && getConfigSettings().displayNavBarOnLaunch) {
                                            boolean hasAutoLaunchedPageBrowser = prefs.getBoolean(editionGuid, false);

                                            if (!hasAutoLaunchedPageBrowser) {
                                                ReaderPreferences.addPref(prefs, editionGuid, true);
                                                mReaderFragment.showPageBrowser(R.id.pageBrowser_container);

                                            }
                                        }
                                    }
                                }
                            }

                            // When bars should not show at launch, they are hidden as soon as the
                            // edition has loaded.
                            if (getConfigSettings() != null) {
                                if (!getConfigSettings().displayNavBarOnLaunch) {
                                    autoHideNavBars();
                                }
                            }
                        }
                        return true;
                    // Visibility changes of the page browser, TTS dialog and font adjuster each
                    // produce their own action and state list, which go to onStateChanged.
                    case PAGEBROWSER_VISBILITY_CHANGED:
                        holder = handlePageBrowserVisibilityChange(action, params);
                        if (holder != null)
                            onStateChanged(holder.mActions, holder.mStates);
                        return true;
                    // Closing goes through onBackPressed rather than a direct hide, so any open
                    // drawer, floating menu or tutorial is closed first.
                    case TOGGLE_PAGEBROWSER:
                        if (isPageBrowserVisible) {
                            onBackPressed();
                        } else
                            mReaderFragment.showPageBrowser(R.id.pageBrowser_container);
                        return true;
                    case TTS_DIALOG_VISIBILITY_CHANGED:
                        holder = handleTTSDialogVisibilityChange(action, params);
                        if (holder != null)
                            onStateChanged(holder.mActions, holder.mStates);
                        return true;
                    case FONT_ADJUSTER_VISIBILITY_CHANGED:
                        holder = handleFontAdjusterDialogVisibilityChange(action, params);
                        if (holder != null)
                            onStateChanged(holder.mActions, holder.mStates);
                        return true;
                    // Opens or closes the drawer depending on its current state; without a drawer,
                    // only an error is logged.
                    case TOGGLE_MENU:
                        if (mMenuDrawer != null) {
                            String toggleText = "";
                            if (mMenuDrawer.isDrawerOpen()) {
                                mMenuDrawer.closeDrawer();
                                toggleText = "closed";
                            } else {
                                mMenuDrawer.openDrawer();
                                toggleText = "opened";
                            }
                            Log.d(TAG, "Action: " + actionName + " - " + toggleText);
                        } else {
                            Log.e(TAG, "No menu to toggle");
                        }
                        return true;
                    // Hides only the floating menu; an open drawer is left as it is.
                    case CLOSE_MENU:
                        if (mMenuFabView != null) {
                            if (!mMenuFabView.isHidden()) {
                                mMenuFabView.shouldHideMenu(true);
                            }
                        }
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    case OPEN_PAGE_NUMBER_SPINNER:
                        openPageNumberSpinner();
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    // Both names share the back handling, which closes the topmost open element
                    // before leaving.
                    case CLOSE_READER:
                    case CLOSE_VIEW:
                        onBackPressed();
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    // The archive, search, downloads and bookmarks screens are launched through
                    // mActivityLauncher with "arg_loadedFromReader" set; their results are not
                    // used.
                    case OPEN_ARCHIVE:
                        Class archiveClass = ReaderManagerInstance.getInstance().getClassManager().getArchiveClass();
                        // then we add our extras
                        Bundle extras = new Bundle();
                        extras.putBoolean("arg_loadedFromReader", true);

                        // and finally, launch it
                        Intent intent = new Intent(getActivity(), archiveClass);
                        intent.putExtras(extras);
                        mActivityLauncher.launch(intent);

                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    case OPEN_SEARCH:
                        Class searchClass = ReaderManagerInstance.getInstance().getClassManager().getSearchClass();
                        // then we add our extras
                        Bundle searchExtras = new Bundle();
                        searchExtras.putString("arg_edition_id", mReaderFragment.getPageCollection().getEditionGuid());
                        searchExtras.putBoolean("arg_loadedFromReader", true);

                        // and finally, launch it
                        Intent searchIntent = new Intent(getActivity(), searchClass);
                        searchIntent.putExtras(searchExtras);
                        mActivityLauncher.launch(searchIntent);

                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    case OPEN_DOWNLOADS:
                        Class downloadsClass = ReaderManagerInstance.getInstance().getClassManager().getDownloadsClass();

                        // then we add our extras
                        Bundle downloadExtras = new Bundle();
                        downloadExtras.putBoolean("arg_loadedFromReader", true);

                        // When a courier manager exists, the edition object itself is passed in
                        // the bundle, keyed by its guid, instead of an id alone.
                        if (ReaderManagerInstance.getInstance().getCourierManager() != null) {
                            PageCollection temp = mReaderFragment.getPageCollection();
                            if (temp instanceof ReaderEdition) {
                                ReaderEdition edition = (ReaderEdition) temp;
                                String editionGuid = edition.getEditionGuid();
                                ReaderManagerInstance.getInstance().getCourierManager().passObjectViaBundle(downloadExtras, edition, editionGuid);
                            }
                        }

                        // and finally, launch it
                        Intent downloadIntent = new Intent(getActivity(), downloadsClass);
                        downloadIntent.putExtras(downloadExtras);
                        mActivityLauncher.launch(downloadIntent);

                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    case OPEN_BOOKMARKS:
                        Class bookmarksClass = ReaderManagerInstance.getInstance().getClassManager().getBookmarksClass();

                        // then we add our extras
                        Bundle bookmarkExtras = new Bundle();
                        bookmarkExtras.putBoolean("arg_loadedFromReader", true);

                        if (ReaderManagerInstance.getInstance().getCourierManager() != null) {
                            PageCollection temp = mReaderFragment.getPageCollection();
                            if (temp instanceof ReaderEdition) {
                                ReaderEdition edition = (ReaderEdition) temp;
                                String editionGuid = edition.getEditionGuid();
                                ReaderManagerInstance.getInstance().getCourierManager().passObjectViaBundle(bookmarkExtras, edition, editionGuid);
                            }
                        }
                        // Bookmarks are opened for the "normal" page type.
                        bookmarkExtras.putString("arg_page_type", "normal");

                        // and finally, launch it
                        Intent bookmarkIntent = new Intent(getActivity(), bookmarksClass);
                        bookmarkIntent.putExtras(bookmarkExtras);
                        mActivityLauncher.launch(bookmarkIntent);

                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    // Status actions only refresh matching controls, using the state taken from
                    // the STATE param.
                    case DOWNLOAD_EDITION_STARTED:
                    case DOWNLOAD_EDITION_FINISHED:
                    case DELETED_EDITION:
                    case DOWNLOAD_EDITION_FAILED:
                    case BOOKMARK_ADDED:
                    case BOOKMARK_REMOVED:
                    case PAGE_SAVED:
                    case PAGE_DELETED:
                    case ORIENTATION_CHANGED:
                        handleSingleAction(action, state);
                        return true;
                    // Starts a download of the current collection; progress and delivery are
                    // logged in debug builds only, and failures go to onContentException.
                    case DOWNLOAD_EDITION:
                        IContentManager.IContentProgressListener progressListener = new IContentManager.IContentProgressListener() {
                            @Override
                            public void failed(ContentException ex) {
                                onContentException(ex);
                            }

                            @Override
                            public void deliverContent(IContent content) {
                                if (PSUtils.isDebug())
                                    Log.d(TAG, "Downloaded and unzipped: " + content.getUrl());
                            }

                            @Override
                            public void progressUpdate(String progressId, int progress, PSEditionManager.PSDownloadState state) {
                                if (PSUtils.isDebug())
                                    Log.d(TAG, "Downloaded: " + progress + "%");
                            }
                        };

                        ReaderManagerInstance.getInstance().getEditionManager().get(mReaderFragment.getPageCollection(), progressListener);


                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    // Removes the current collection's download and shows a success toast with its
                    // display name, or a failure toast.
                    case DELETE_EDITION:
                        IContentManager.IContentListener<PageCollection> listener = new IContentManager.IContentListener<PageCollection>() {
                            @Override
                            public void failed(ContentException ex) {
                                onContentException(ex);
                                PSUtils.displayToast(getContext(), getString(R.string.toast_edition_deleted_failure));
                            }

                            @Override
                            public void deliverContent(PageCollection content) {
                                if (PSUtils.isDebug())
                                    Log.d(TAG, "Deleted: " + content.getUrl());

                                PSUtils.displayToast(getContext(), getString(R.string.toast_edition_deleted_success) + ": " + content.getDisplayName());
                            }
                        };

                        ReaderManagerInstance.getInstance().getEditionManager().remove(mReaderFragment.getPageCollection(), listener);

                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    // Custom view names compare case-insensitively: "tutorial" shows the tutorial
                    // and "PageBrowser" toggles the browser; other names, such as "BackToSection"
                    // from onBackPressed, are not handled here.
                    case OPEN_CUSTOM_VIEW:
                        if (params != null && params.size() > 0) {
                            Object oView = params.get(Action.ActionParam.CUSTOM_VIEW);
                            if (oView instanceof String) {
                                String view = (String) oView;
                                if ("tutorial".equalsIgnoreCase(view)) {
                                    mTutorialView.showTutorial();
                                } else if ("PageBrowser".equalsIgnoreCase(view)) {
                                    if (isPageBrowserVisible)
                                        onBackPressed();
                                    else
                                        mReaderFragment.showPageBrowser(R.id.pageBrowser_container);
                                }
                            }
                        }
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    // An Integer VISIBLE shows both bars and cancels auto-hide; any other Integer
                    // hides them through autoHideNavBars; non-Integer values are ignored.
                    case TOGGLE_NAVBAR_VISIBILITY:
                        if (hasParams) {
                            Object oVisible = params.get(Action.ActionParam.VISIBILITY);
                            if (oVisible instanceof Integer) {
                                int visibility = (int) oVisible;
                                if (visibility == View.VISIBLE) {
                                    cancelAutoHideNavBars();
                                    mNavBarsAreVisible = true;
                                    showNavBar();
                                    showFooterNavBar();
                                } else
                                    autoHideNavBars();
                            }
                        }
                        return true;
                    // The visibility flag flips first, then decides whether to show both bars or
                    // hide them.
                    case NAVBAR_TOGGLE:
                        mNavBarsAreVisible = !mNavBarsAreVisible;
                        if (mNavBarsAreVisible) {
                            cancelAutoHideNavBars();
                            showNavBar();
                            showFooterNavBar();
                        } else
                            autoHideNavBars();
                        return true;
                    // Taps on a PDF page toggle the bars only in magazineMode; any pending
                    // auto-hide is cancelled either way.
                    case PDF_TAPPED:
                        if (getConfigSettings().magazineMode) {
                            cancelAutoHideNavBars();
                            mNavBarsAreVisible = !mNavBarsAreVisible;
                            if (mNavBarsAreVisible) {
                                showNavBar();
                                showFooterNavBar();
                            } else
                                autoHideNavBars();
                        }
                        return true;
                    // The visible flag always follows the VISIBILITY param, but bars and ad
                    // containers change only when hideNavbarOnPinchToZoom is set.
                    case PDF_PINCH_TO_ZOOM:
                        if (hasParams) {
                            Object oVisible = params.get(Action.ActionParam.VISIBILITY);
                            if (oVisible instanceof Integer) {
                                int visibility = (int) oVisible;

                                mNavBarsAreVisible = (visibility == View.VISIBLE);
                                if (getConfigSettings().hideNavbarOnPinchToZoom) {
                                    if (mNavBarsAreVisible) {
                                        cancelAutoHideNavBars();
                                        showNavBar();
                                        showFooterNavBar();

                                        showAdView();
                                    } else {
                                        hideNavBar(true);
                                        hideFooterNavBar(true);
                                        hideAdView();
                                    }
                                }
                            }
                        }
                        return true;
                    // A true FIT_TO_WIDTH marks the control ACTIVE, otherwise the STATE param's
                    // state is used; without params nothing is refreshed.
                    case UPDATED_FIT_TO_WIDTH:
                        if (hasParams) {
                            Object oFitToWidth = params.get(Action.ActionParam.FIT_TO_WIDTH);
                            boolean isFitToWidth = oFitToWidth instanceof Boolean && (boolean) oFitToWidth;
                            handleSingleAction(action, isFitToWidth ? PSConfigItemState.ITEM_STATE.ACTIVE : state);
                        }
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    case TOGGLE_TTS_DIALOG:
                        handleTextToSpeech(actionName, params);
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    case FONT_ADJUSTER:
                        handleFontAdjuster(actionName, params);
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    case FONT_RESIZE:
                        adjustFontTextSize(actionName, params);
                        return true;
                    // Unsupported actions are passed back to the action manager along with the
                    // context.
                    case NOT_SUPPORTED:
                        ReaderManagerInstance.getInstance().getActionManager().handleNotSupported(getContext(), action);
                        return true;
                }
            } catch (Throwable t) {
                onContentException(new ContentException(EXCEPTION, TAG, t));
            }
        }

        // Reached for null actions, unhandled names, PAGE_CHANGED and caught exceptions.
        return false;
    }

    /**
     * Stores the popup font size as a percentage in "user_preferences": an explicit FONT_SIZE sets
     * it, otherwise it cycles in steps of 20.
     */
    public void adjustFontTextSize(Action.ActionName actionName, HashMap<Action.ActionParam, Object> params) {
        try {
            // Does nothing when the fragment is not usable, which keeps getContext() from being
            // used on a detached fragment.
            if (!usable())
                return;


            final SharedPreferences prefs = getContext().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
            final SharedPreferences.Editor edit = prefs.edit();


            int fontSize = -1;
            Object pSize = params.get(Action.ActionParam.FONT_SIZE);
            if (pSize instanceof Integer) {
                fontSize = (int) pSize;
            }

            // -1 marks "no size given"; commit writes synchronously, so readers of the preference
            // see the value immediately.
            if (fontSize != -1) { //Set it
                edit.putInt("popupfontsize", fontSize).commit();
            } else {
                // Cycle example: the default 100 becomes 120, then 140 and 160, and the next step
                // gives 180, which is above 160 and wraps back to 100.
                int curr = prefs.getInt("popupfontsize", 100);
                curr += 20;

                edit.putInt("popupfontsize", curr > 160 ? 100 : curr).commit();
            }

        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Refreshes controls for a single action without adding it to mActionStack, after the reader
     * adds its default params.
     */
    protected void handleSingleAction(final Action action, PSConfigItemState.ITEM_STATE state) {
        try {
            mReaderFragment.addDefaultParams(action);
            ArrayList<Action> actions = new ArrayList<>();
            ArrayList<PSConfigItemState.ITEM_STATE> states = new ArrayList<>();
            actions.add(action);
            states.add(state);
            onStateChanged(actions, states);

            Log.d(TAG, "Action: " + action);
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }

    /**
     * Refreshes all controls for parallel lists of actions and states, using the reader's current
     * page, which may be null.
     */
    public void onStateChanged(ArrayList<Action> actions, ArrayList<PSConfigItemState.ITEM_STATE> states) {
        try {
            BaseReaderPage baseReaderPage = null;
            baseReaderPage = getCurrentPage();

            refreshControls(baseReaderPage != null ? baseReaderPage : null, actions, states);

        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }

    /**
     * Runs once any present header bar, drawer and floating menu report loaded, treating an absent
     * component as ready, so the last to finish triggers it; it then emits the edition's download
     * state.
     */
    public void onMenuAndNavLoaded() {
        try {

            boolean loaded = true;
            if (mHeaderNavBar != null)
                loaded = mHeaderNavBar.isLoaded();

            boolean menuReady = true;
            if (mMenuDrawer != null) {
                menuReady = mMenuDrawer.isLoaded();
            }

            boolean fabReady = true;
            if (mMenuFabView != null) {
                fabReady = mMenuFabView.isLoaded();
            }


            // Nothing is emitted until all three are ready, because the download icons live in
            // those components.
            if (menuReady && loaded && fabReady) {
                if (mReaderFragment != null) {
                    PageCollection pageCollection = mReaderFragment.getPageCollection();
                    if (pageCollection != null) {
                        // here we will trigger the download state here as our menu and toolbar is now loaded
                        IEditionManager editionManager = ReaderManagerInstance.getInstance().getEditionManager();

                        // Downloaded gives DOWNLOAD_EDITION_FINISHED with INACTIVE, and in
                        // progress gives DOWNLOAD_EDITION_STARTED with ACTIVE; both go through
                        // handleAction, so they join the action history.
                        if (editionManager.isDownloaded(pageCollection)) {
                            Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_FINISHED, TAG);
                            action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.INACTIVE);
                            action.addParam(Action.ActionParam.EDITION_GUID, pageCollection.getEditionGuid());

                            handleAction(action);
                        } else if (editionManager.isInProgress(pageCollection)) {
                            Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_STARTED, TAG);
                            action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.ACTIVE);
                            action.addParam(Action.ActionParam.EDITION_GUID, pageCollection.getEditionGuid());

                            handleAction(action);
                        } else {
                            // Failed or cancelled downloads give DOWNLOAD_EDITION_FAILED with
                            // DEFAULT through handleSingleAction, which bypasses the history; any
                            // other state emits nothing.
                            PSEditionManager.PSDownloadState state = editionManager.getState(pageCollection.getId());

                            if (editionManager.matchesState(state, PSEditionManager.PSDownloadState.FAILURE) ||
                                    editionManager.matchesState(state, PSEditionManager.PSDownloadState.CANCELLED)) {
                                Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_FAILED, TAG);
                                action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.DEFAULT);
                                action.addParam(Action.ActionParam.EDITION_GUID, pageCollection.getEditionGuid());

                                handleSingleAction(action, PSConfigItemState.ITEM_STATE.DEFAULT);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            onContentException(new ContentException(EXCEPTION, TAG, e));
        }
    }

    /**
     * Drawer loading callback; funnels into the shared readiness check.
     */
    public void onMenuLoaded() {
        try {

            onMenuAndNavLoaded();
        } catch (Throwable throwable) {
            onContentException(new ContentException(EXCEPTION, TAG, throwable));
        }
    }


    /**
     * Floating menu loading callback; funnels into the same readiness check.
     */
    public void onFloatingMenuLoaded() {
        try {

            onMenuAndNavLoaded();
        } catch (Throwable throwable) {
            onContentException(new ContentException(EXCEPTION, TAG, throwable));
        }
    }

    /**
     * When the navigation bar finishes loading, page labels and both menus are updated, and the
     * readiness check is rerun only when items were reloaded.
     */
    @Override
    public void onNavBarLoaded(boolean reloadedItems) {
        try {

            if (mReaderFragment != null) {
                // Both bars show the reader's current page label.
                mHeaderNavBar.updatePageLabel(mReaderFragment.getPageNumberLabel(), false);
                mFooterNavBar.updatePageLabel(mReaderFragment.getPageNumberLabel(), false);
            }

            if (mMenuDrawer != null) {

                // Menus are rebuilt from their configs using the header bar's removed repository
                // and the reloadedItems flag.
                mMenuDrawer.updateMenuContent(getConfigMenu(), mHeaderNavBar.getRemovedRepository(), reloadedItems);
            }

            if (mMenuFabView != null) {

                mMenuFabView.updateMenuContent(getConfigFloatingMenu(), mHeaderNavBar.getRemovedRepository(), reloadedItems);
            }

            if (reloadedItems) {
                onMenuAndNavLoaded();
            }
        } catch (Throwable throwable) {
            onContentException(new ContentException(EXCEPTION, TAG, throwable));
        }

        // The base class runs after this class's updates and outside its try block.
        super.onNavBarLoaded(reloadedItems);
    }


    /**
     * The toolbar's home button opens the drawer; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == android.R.id.home) {
                mMenuDrawer.openDrawer();
                return true;
            }
        } catch (Throwable throwable) {
            onContentException(new ContentException(EXCEPTION, TAG, throwable));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes the topmost thing in a fixed order: drawer, floating menu, tutorial, child back
     * stack, the reader's own history; failing all of those, a BackToSection custom-view action is
     * sent only when mBackBtnInToolbar is set, otherwise nothing happens.
     */
    public void onBackPressed() {
        try {
            // The back stack size is read before any branch, so a pop in this call cannot change
            // which branch runs.
            int stackSize = getChildFragmentManager().getBackStackEntryCount();
            if (mMenuDrawer != null && mMenuDrawer.isDrawerOpen()) {
                mMenuDrawer.closeDrawer();
            } else if (mMenuFabView != null && !mMenuFabView.isHidden()) {
                mMenuFabView.shouldHideMenu(true);
            } else if (mTutorialView != null && !mTutorialView.isHidden()) {
                mTutorialView.hideTutorial();
            } else if (stackSize > 0) {
                getChildFragmentManager().popBackStack();
            } else if (mReaderFragment.canGoBack()) {
                mReaderFragment.goBack();
            } else {
                if (mBackBtnInToolbar) {
                    Action action = new Action(Action.ActionName.OPEN_CUSTOM_VIEW, TAG);
                    action.addParam(Action.ActionParam.CUSTOM_VIEW, "BackToSection");
                    ReaderManagerInstance.getInstance().getActionManager().notify(action);
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }

    /**
     * Shows a dialog with a page-number spinner and a button that jumps to the selected page
     * group.
     */
    public void openPageNumberSpinner() {
        try {

            // Inflated with a null parent because the AlertDialog provides the container.
            View promptsView = LayoutInflater.from(getContext()).inflate(R.layout.view_reader_pagenumber, null);

            // The dialog is shown before the spinner is filled; content is loaded on the first
            // global layout.
            final AlertDialog alert = new AlertDialog.Builder(getContext())
                    .setView(promptsView)
                    .show();


            final Spinner spinnerView = promptsView.findViewById(R.id.spinnerView);
            final Button spinnerButton = promptsView.findViewById(R.id.spinnerButton);

            // If the layout has no spinner, the spinner from an earlier dialog is kept.
            if (spinnerView != null)
                mPageNumberSpinner = spinnerView;

            // One-shot listener: it fills the spinner once and then removes itself, so later
            // layout passes do not reload the adapter.
            promptsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {

                        updateSpinnerContent(mPageNumberSpinner);
                        promptsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } catch (Throwable throwable) {
                        onContentException(new ContentException(EXCEPTION, TAG, throwable));
                    }
                }
            });


            spinnerButton.setOnClickListener(view -> {
                try {

                    int position = mPageNumberSpinner.getSelectedItemPosition();
                    // A position of -1 means nothing is selected, and then no jump happens; the
                    // dialog is dismissed either way.
                    if (position > -1) {
                        handleSpinnerClick(position);
                    }
                    alert.dismiss();
                } catch (Throwable t) {
                    onContentException(new ContentException(EXCEPTION, TAG, t));
                }
            });
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }

    /**
     * Applies action-state pairs to both navigation bars and both menus, then forces bars whose
     * items changed to lay out again.
     */
    public void refreshControls(BaseReaderPage baseReaderPage, ArrayList<Action> actions, ArrayList<PSConfigItemState.ITEM_STATE> states) {
        try {

            // Each call rebuilds its bar when needed and returns whether it did.
            boolean headerChanged = refreshNavBar(actions, states, true);
            boolean footerChanged = refreshNavBar(actions, states, false);

            // needsLayout is cleared when the drawer refreshes its items and set again whenever a
            // floating menu exists. Example: drawer refreshed and no floating menu means a changed
            // header is not forced to lay out again; with a floating menu it is.
            boolean needsLayout = true;
            if (mMenuDrawer != null && refreshTargetMenu(mMenuDrawer, actions, states, getConfigMenu())) {
                needsLayout = false;
            }

            if (mMenuFabView != null) {
                refreshTargetMenu(mMenuFabView, actions, states, getConfigFloatingMenu());
                mMenuFabView.refreshToolbars(actions, states);

                needsLayout = true;
            }

            if (needsLayout && (headerChanged || footerChanged)) {
                // Setting the same LayoutParams again requests a new layout; this is posted to the
                // UI thread because it touches views.
                PSThreadManager.getInstance().submitOnUiThread(() -> {
                    try {
                        // force redraw of navbars
                        if (headerChanged && mHeaderNavBar != null) {
                            ViewGroup.LayoutParams params = mHeaderNavBar.getLayoutParams();
                            mHeaderNavBar.setLayoutParams(params);
                        }

                        if (footerChanged && mFooterNavBar != null) {
                            ViewGroup.LayoutParams params = mFooterNavBar.getLayoutParams();
                            mFooterNavBar.setLayoutParams(params);
                        }
                    } catch (Throwable e) {
                        onContentException(new ContentException(EXCEPTION, TAG, e));
                    }
                });
            }

        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }

    /**
     * Applies each action-state pair to every section of the menu config through the menu's
     * EditionState, and refreshes the menu when any item changed; returns true only when that
     * refresh ran.
     */
    public boolean refreshTargetMenu(IMenuView targetMenu, ArrayList<Action> actions, ArrayList<PSConfigItemState.ITEM_STATE> states, IConfigMenu menuConfig) {
        boolean needsLayout = false;
        try {

            EditionState editionState = null;
            if (targetMenu != null) {

                editionState = targetMenu.getEditionState();
            }

            // A missing edition state, null lists or empty lists leave the menu unchanged and
            // return false.
            if (editionState != null) {
                if (actions != null && states != null) {
                    int count = actions.size();
                    if (count > 0 && states.size() > 0) {

                        boolean updated = false;

                        // The config must be non-null here; otherwise the exception is reported
                        // and false is returned.
                        Map<String, List<IConfigItem>> menuItemMap = menuConfig.getItemMap();

                        Iterator<Map.Entry<String, List<IConfigItem>>> iterator = menuItemMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, List<IConfigItem>> next = iterator.next();

                            List<IConfigItem> itemList = next.getValue();

                            // actions and states are read at the same index, so callers must pass
                            // parallel lists of equal length.
                            for (int i = 0; i < count; i++) {
                                List<Integer> listUpdate = editionState.updateMenuStates(actions.get(i), states.get(i), next.getKey(), itemList);
                                if (listUpdate != null && listUpdate.size() > 0)
                                    updated = true;
                            }
                        }

                        // A menu that has not loaded is not refreshed, and false is returned even
                        // when states changed.
                        if (updated && targetMenu.isLoaded()) {
                            needsLayout = true;
                            targetMenu.refreshMenu();
                        }
                    }
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }

        return needsLayout;
    }

    /**
     * Updates one bar's item states from the action list and rebuilds the bar when anything
     * changed; returns whether a rebuild happened.
     */
    public boolean refreshNavBar(ArrayList<Action> actions, ArrayList<PSConfigItemState.ITEM_STATE> states, boolean header) {
        try {

            PSNavigationBarView baseNavBar = mHeaderNavBar;
            if (!header) {
                baseNavBar = mFooterNavBar;
            }
            // Returns false without changes when the chosen bar is missing or not loaded yet.
            if (baseNavBar != null && baseNavBar.isLoaded()) {
                boolean updated = false;

                IConfigNavigationBar navigationBar = getConfigNavBar(header);

                PSConfigNavigationBarItems items = null;
                if (navigationBar != null && navigationBar.getItems() != null)
                    items = navigationBar.getItems();

                if (items != null) {
                    // Uses the shared edition state from the config manager, the same one
                    // setupMenu gives the drawer.
                    EditionState state = ReaderManagerInstance.getInstance().getConfigManager().getEditionState();
                    if (state != null) {

                        int count = 0;
                        if (actions != null)
                            count = actions.size();

                        // Example: one action whose update returns {LEFT: [2]} marks the bar
                        // changed; an empty or null action list marks it changed as well, which
                        // gives a full rebuild.
                        if (count > 0) {
                            Map<PSNavigationBarView.NavBar_Area, List<Integer>> returned = null;
                            for (int i = 0; i < count; i++) {
                                returned = state.updateNavBarStates(actions.get(i), states.get(i), items, header);
                                if (returned != null) {
                                    Set<PSNavigationBarView.NavBar_Area> listOfAreas = returned.keySet();
                                    for (PSNavigationBarView.NavBar_Area area : listOfAreas) {
                                        List<Integer> listOfItems = returned.get(area);
                                        if (listOfItems != null && listOfItems.size() > 0) {
                                            updated = true;
                                        }
                                    }
                                }
                            }
                        } else {
                            updated = true;
                        }
                    }

                    // items defining exactly one state also force a rebuild
                    if (!updated && items.left != null) {
                        // Left items are checked first, then middle and right, and each scan stops
                        // at the first item with exactly one state.
                        for (IConfigItem item : items.left) {
                            if (item.getStates() != null && item.getStates().size() == 1) {
                                updated = true;
                                break;
                            }
                        }
                    }
                    if (!updated && items.middle != null) {
                        for (IConfigItem item : items.middle) {
                            if (item.getStates() != null && item.getStates().size() == 1) {
                                updated = true;
                                break;
                            }
                        }
                    }
                    if (!updated && items.right != null) {
                        for (IConfigItem item : items.right) {
                            if (item.getStates() != null && item.getStates().size() == 1) {
                                updated = true;
                                break;
                            }
                        }
                    }
                }

                // The rebuild uses the bar config from getConfigNavBar with the flags false and
                // true.
                if (updated) {
                    if (header) {
                        setupHeaderNavBar(navigationBar, false, true);
                    } else {
                        setupFooterNavBar(navigationBar, false, true);
                    }
                }
                return updated;
            }
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }

        return false;
    }

    public IConfigNavigationBar getConfigNavBar(boolean header) {
        IConfigNavigationBar navigationBar = null;

        if (header) {
            navigationBar = getConfigHeaderNavBar();
        } else {
            navigationBar = getConfigFooterNavBar();
        }

        return navigationBar;
    }

    /**
     * Finds the tutorial overlay, wires its shown and hidden callbacks to the floating button, and
     * shows it after a short delay when settings call for it.
     */
    public void setupTutorial() {
        try {

            mTutorialView = mRootView.findViewById(R.id.tutorialView);
            if (mTutorialView != null) {

                // Shown: the floating button is moved back to its starting point and its drag is
                // locked, and "shownTutorial" is saved so shouldShowTutorial can skip it next
                // time.
                mTutorialView.mTutorialListener = new TutorialView.TutorialListener() {
                    @Override
                    public void shown() {
                        try {

                            resetFabPosition();

                            SharedPreferences prefs = getContext().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
                            prefs.edit().putBoolean("shownTutorial", true).apply();
                        } catch (Throwable t) {
                            onContentException(new ContentException(EXCEPTION, TAG, t));
                        }

                    }

                    @Override
                    public void hidden() {
                        try {

                            // Hidden: dragging is re-enabled after resetFabPosition disabled it.
                            mMenuFabBtn.enableDrag();
                        } catch (Throwable throwable) {
                            onContentException(new ContentException(EXCEPTION, TAG, throwable));
                        }
                    }
                };

                // The 333 ms delay lets the layout settle; the tutorial shows only when a floating
                // button exists.
                mTutorialView.postDelayed(() -> {
                    try {
                        if (mMenuFabBtn != null && shouldShowTutorial())
                            mTutorialView.showTutorial();
                    } catch (Throwable throwable) {
                        onContentException(new ContentException(EXCEPTION, TAG, throwable));
                    }
                }, 333);
            }
        } catch (Throwable throwable) {
            onContentException(new ContentException(EXCEPTION, TAG, throwable));
        }
    }

    /**
     * Moves the tutorial to the button's starting position and resets the button there, with
     * dragging disabled.
     */
    protected void resetFabPosition() {
        try {

            if (mTutorialView != null && mMenuFabBtn != null) {
                float[] initialPosition = mMenuFabBtn.getInitialPosition();
                // y is shifted up by the header height: a start of (900, 1500) with a 150 px
                // header puts the tutorial at (900, 1350); without a header no shift is applied.
                mTutorialView.updatePosition(initialPosition[0], initialPosition[1] - (mHeaderNavBar != null ? mHeaderNavBar.getHeight() : 0));
                mMenuFabBtn.resetPosition();
                mMenuFabBtn.disableDrag();
            }
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }


    /**
     * alwaysShowTutorial wins; otherwise showTutorial shows it only until "shownTutorial" is
     * saved; null settings or errors give false.
     */
    protected boolean shouldShowTutorial() {
        try {
            PSConfigGenericReaderSettings configSettings = getConfigSettings();
            if (configSettings != null) {
                // alwaysShowTutorial ignores the saved "shownTutorial" flag entirely.
                if (configSettings.alwaysShowTutorial)
                    return true;
                else if (configSettings.showTutorial) {
                    SharedPreferences prefs = getContext().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
                    return !prefs.getBoolean("shownTutorial", false);
                }
            }
        } catch (Throwable throwable) {
            onContentException(new ContentException(EXCEPTION, TAG, throwable));
        }
        return false;
    }

    /**
     * Sets up the drawer from the menu config and the floating button and menu from the
     * floating-menu config; either part may be absent.
     */
    public void setupMenu() {
        try {

            // setting up menu drawer
            mMenuDrawer = mRootView.findViewById(R.id.menu_drawerLayout);
            if (mMenuDrawer != null) {
                IConfigMenu temp = getConfigMenu();

                // With a config, the drawer is set up around the header's toolbar, which may be
                // null when there is no header.
                if (temp != null) {
                    // the drawer is set up with the header's toolbar

                    Toolbar toolbar = null;
                    if (mHeaderNavBar != null) {
                        toolbar = mHeaderNavBar.getToolbar();
                    }

                    // A failed drawer load closes and locks the drawer; a successful one marks it
                    // loaded and runs the readiness check.
                    LoadingCallback loadingCallback = new LoadingCallback() {
                        @Override
                        public void failed(ContentException ex) {
                            try {
                                mMenuDrawer.closeDrawers();
                                mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                                onContentException(ex);
                            } catch (Throwable t) {
                                onContentException(new ContentException(EXCEPTION, TAG, t));
                            }
                        }

                        @Override
                        public void loaded(boolean overriddenContent) {
                            try {
                                mMenuDrawer.setLoaded(true);
                                onMenuLoaded();
                            } catch (Throwable e) {
                                onContentException(new ContentException(EXCEPTION, TAG, e));
                            }
                        }
                    };

                    // The shared edition state builds its menu states from the config before the
                    // helper reads them, so this order must be kept.
                    EditionState editionState = ReaderManagerInstance.getInstance().getConfigManager().getEditionState();
                    mMenuDrawer.setEditionState(editionState);
                    editionState.setupMenuStates(temp);

                    PSMenuHelper menuHelper = getMenuDrawerHelper(temp, editionState.getMenuStates());
                    mMenuDrawer.setup(getContext(), toolbar, menuHelper, loadingCallback);
                } else {
                    // close the menu and lock it
                    mMenuDrawer.setLoaded(true);
                    // Without a config the drawer is marked loaded so the readiness check is not
                    // blocked, and it is locked closed.
                    mMenuDrawer.closeDrawers();
                    mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            }

            // setting up FAB
            mMenuFabBtn = mRootView.findViewById(R.id.menu_fab);
            // The button is looked up whether or not a floating-menu config exists; without a
            // config it is hidden.
            if (getConfigFloatingMenu() != null) {
                if (getConfigFloatingMenu().getFab() != null) {
                    mMenuFabBtn.setup(getConfigFloatingMenu().getFab());
                }
                mMenuFabView = mRootView.findViewById(R.id.menu_fab_floatingMenu);
                if (mMenuFabView != null) {
                    LoadingCallback loadingCallback = new LoadingCallback() {
                        @Override
                        public void failed(ContentException ex) {
                            try {

                                onContentException(ex);
                            } catch (Throwable throwable) {
                                onContentException(new ContentException(EXCEPTION, TAG, throwable));
                            }
                        }

                        @Override
                        public void loaded(boolean overriddenContent) {
                            try {

                                onFloatingMenuLoaded();
                            } catch (Throwable throwable) {
                                onContentException(new ContentException(EXCEPTION, TAG, throwable));
                            }
                        }
                    };

                    // The menu is bound to the button, the config, the UI handler and the load
                    // callback that triggers the readiness check.
                    mMenuFabView.setup(mMenuFabBtn, getConfigFloatingMenu(), mUiHandler, loadingCallback);

                    if (mMenuFabBtn != null) {
                        // When the button moves, the menu follows it.
                        mMenuFabBtn.mListener = () -> {
                            try {

                                if (mMenuFabView != null)
                                    mMenuFabView.updatePosition();
                            } catch (Throwable t) {
                                onContentException(new ContentException(EXCEPTION, TAG, t));
                            }
                        };
                        // A tap toggles the menu only when no tutorial is showing.
                        mMenuFabBtn.setOnClickListener(view -> {
                            try {

                                if (mTutorialView == null || mTutorialView.isHidden())
                                    mMenuFabView.shouldHideMenu();
                            } catch (Throwable t) {
                                onContentException(new ContentException(EXCEPTION, TAG, t));
                            }
                        });

                        // Posted so the starting position is recorded after the first layout; the
                        // menu is then positioned against it.
                        mMenuFabBtn.post(() -> {
                            mMenuFabBtn.setInitialPosition();
                        });

                        mMenuFabView.post(() -> {
                            mMenuFabView.updatePosition();
                        });
                    }
                } else {
                    // Without a floating menu view, the button is hidden.
                    if (mMenuFabBtn != null) {
                        mMenuFabBtn.setVisibility(View.GONE);
                    }
                }
            } else {
                if (mMenuFabBtn != null) {
                    mMenuFabBtn.setVisibility(View.GONE);
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }

    /**
     * Factory for the drawer's helper; subclasses can override it to supply a different
     * PSMenuHelper.
     */
    protected PSMenuHelper getMenuDrawerHelper(IConfigMenu temp, final Map<String, SparseArray<PSConfigItemState.ITEM_STATE>> itemsState) {
        return new PSMenuHelper(temp, itemsState);
    }

    /**
     * Shows the header's toggle icon only when the header settings define toolbarToggle and its
     * DEFAULT state is enabled; otherwise the icon is GONE.
     */
    @Override
    public void setupNavBarToggle(IConfigNavigationBar header) {
        try {

            // Looked up once and kept across calls.
            if (mToolbarToggle == null) {
                mToolbarToggle = mRootView.findViewById(R.id.toolbar_toggle);
            }
            if (mToolbarToggle != null) {
                if (header != null && header.getSettings() != null) {
                    if (header.getSettings().toolbarToggle != null) {

                        mHeaderNavBar.setToggleNavBarBtn(mToolbarToggle);
                        PSConfigItemState state = header.getSettings().toolbarToggle.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                        if (state != null && state.isEnabled(ReaderManagerInstance.getInstance().getApplicationContext())) {


                            final PSConfigItemState finalState = state;
                            // A failed image load still applies the tint; a successful load marks
                            // tag_imageLoaded and makes the icon visible once it has been measured
                            // with a width above zero.
                            IContentManager.IContentListener<ByteContent> listener = new IContentManager.IContentListener<ByteContent>() {
                                @Override
                                public void failed(ContentException ex) {
                                    try {

                                        ReaderManagerInstance.getInstance().getStylingManager().setViewTint(mToolbarToggle, finalState.tintColor);
                                        onContentException(ex);
                                    } catch (Throwable e) {
                                        onContentException(new ContentException(EXCEPTION, TAG, e));
                                    }
                                }

                                @Override
                                public void deliverContent(ByteContent content) {
                                    try {

                                        mToolbarToggle.setTag(R.id.tag_imageLoaded, true);
                                        mToolbarToggle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                try {

                                                    // The check waits until measured width exceeds zero,
                                                    // so the icon is not shown before layout has sized
                                                    // it.
                                                    if (mToolbarToggle.getMeasuredWidth() > 0) {
                                                        mToolbarToggle.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                                        if (mToolbarToggle.getVisibility() != View.VISIBLE)
                                                            mToolbarToggle.setVisibility(View.VISIBLE);
                                                    }
                                                } catch (Throwable t) {
                                                    onContentException(new ContentException(EXCEPTION, TAG, t));
                                                }
                                            }
                                        });

                                        ReaderManagerInstance.getInstance().getStylingManager().setViewTint(mToolbarToggle, finalState.tintColor);

                                    } catch (Throwable e) {
                                        onContentException(new ContentException(EXCEPTION, TAG, e));
                                    }
                                }
                            };


                            // Cases: no URL tag, or a URL tag without a finished load, loads
                            // state.url; a finished load with a different URL, compared ignoring
                            // case, loads again; the same URL calls deliverContent(null) to re-run
                            // the visibility and tint steps.
                            Object oTag = mToolbarToggle.getTag(R.id.tag_imageUrl);
                            if (oTag == null) {
                                mToolbarToggle.setTag(R.id.tag_imageUrl, state.url);

                                ReaderManagerInstance.getInstance().getImageManager().loadImage(mToolbarToggle, state.url, listener);
                            } else if (mToolbarToggle.getTag(R.id.tag_imageLoaded) == null) {
                                mToolbarToggle.setTag(R.id.tag_imageUrl, state.url);

                                ReaderManagerInstance.getInstance().getImageManager().loadImage(mToolbarToggle, state.url, listener);
                            } else {
                                if (oTag instanceof String) {
                                    String url = (String) oTag;
                                    if (!state.url.equalsIgnoreCase(url)) {
                                        mToolbarToggle.setTag(R.id.tag_imageUrl, state.url);

                                        ReaderManagerInstance.getInstance().getImageManager().loadImage(mToolbarToggle, state.url, listener);
                                    } else {
                                        // already loaded the image, just make sure its visible...
                                        listener.deliverContent(null);
                                    }
                                }
                            }

                            // A configured action is attached as the icon's click handler.
                            if (state.action != null) {
                                Action action = new Action(state.action);
                                mToolbarToggle.setOnClickListener(ReaderManagerInstance.getInstance().getActionManager().getOnActionClickedListener(action));
                            }

                            final ViewGroup.LayoutParams params = mToolbarToggle.getLayoutParams();
                            // Relative layout parents center the icon.
                            if (params instanceof RelativeLayout.LayoutParams) {
                                RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) params;
                                relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            }

                            // size is scaled by screen density: a size of 24 at density 2.0 gives
                            // 48 × 48 px; a size of 0 or less keeps the existing dimensions.
                            if (state.size > 0) {
                                float density = DeviceUtils.getScreenDensityScale(getContext());
                                params.height = (int) (state.size * density);
                                params.width = (int) (state.size * density);
                            }
                            // Params are applied on the UI handler; when bars are hidden at
                            // launch, the icon is turned 180 degrees.
                            mUiHandler.post(() -> {
                                try {
                                    if (mToolbarToggle != null) {

                                        mToolbarToggle.setLayoutParams(params);

                                        if (!getConfigSettings().displayNavBarOnLaunch) {
                                            ObjectAnimator anim = ObjectAnimator.ofFloat(mToolbarToggle, View.ROTATION, 180f);
                                            anim.setInterpolator(new AccelerateInterpolator());
                                            anim.start();
                                        }
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }

                            });
                        } else
                            mToolbarToggle.setVisibility(View.GONE);
                    } else
                        mToolbarToggle.setVisibility(View.GONE);
                } else
                    mToolbarToggle.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }

    }

    /**
     * One-shot flag set in setupComponents when launch auto-hide is armed; checkForAutoHideNavBars
     * clears it.
     */
    protected boolean mHideNavBarsAfterDuration;

    /**
     * Schedules the launch auto-hide once; the delay is autoHideNavBars milliseconds, so 3000
     * hides the bars 3 s later.
     */
    @Override
    protected void checkForAutoHideNavBars() {
        try {
            if (mHideNavBarsAfterDuration) {
                // The flag is cleared right after scheduling so repeated calls do not queue more
                // hides.
                mAutoVisibilityHandler.postDelayed(this::autoHideNavBars, getConfigSettings().autoHideNavBars);
                mHideNavBarsAfterDuration = false;
            }
        } catch (Throwable e) {
            onContentException(new ContentException(EXCEPTION, TAG, e));
        }
    }


    /**
     * Hides both bars, closes an open page browser through onBackPressed, and marks bars hidden.
     */
    protected void autoHideNavBars() {
        try {
            // The hide flag is true when overlay mode or consumeNavBarSpaceWhenHidden is set.
            if (mHeaderNavBar != null)
                hideNavBar(getConfigSettings().navbarOverlayMode || getConfigSettings().consumeNavBarSpaceWhenHidden);
            if (mFooterNavBar != null)
                hideFooterNavBar(getConfigSettings().navbarOverlayMode || getConfigSettings().consumeNavBarSpaceWhenHidden);

            if (isPageBrowserVisible) {
                onBackPressed();
            }
            mNavBarsAreVisible = false;
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }

    /**
     * Removes every pending callback on the auto-visibility handler, including a scheduled hide;
     * the handler is null when auto-hide was never armed.
     */
    protected void cancelAutoHideNavBars() {
        try {
            if (mAutoVisibilityHandler != null)
                mAutoVisibilityHandler.removeCallbacksAndMessages(null);
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }

    /**
     * Builds views in order: menu first, because the tutorial's show check and listeners use the
     * floating button set up there.
     */
    @Override
    public void setupViews(View rootView) {
        super.setupViews(rootView);

        try {
            setupMenu();
            setupTutorial();
            setupAdvert();
            setupTts();
            setupFontAdjuster();
        } catch (Throwable e) {
            onContentException(new ContentException(EXCEPTION, TAG, e));
        }
    }

    /**
     * May leave mFontAdjuster null; every user checks for that.
     */
    protected void setupFontAdjuster() {
        try {
            mFontAdjuster = mRootView.findViewById(R.id.fontadjusterView);
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }


    /**
     * Hook called after every successful load via mContentLoadCallback.
     */
    public void onContentLoaded() {

        //LEFT EMPTY FOR SUBCLASSES TO OVERRIDE DEPENDING ON EDITION LOADED...
    }

    /**
     * Hook called when the loader reports a new version of the content.
     */
    public void onContentUpdated() {

        //LEFT EMPTY FOR SUBCLASSES TO OVERRIDE DEPENDING ON EDITION UPDATED
    }

    /**
     * Hook called on the first successful load only.
     */
    public void onFirstLoad() {

        //LEFT EMPTY FOR SUBCLASSES TO OVERRIDE ON THE FIRST LOAD OF THE CONTENT
    }

    /**
     * Focus request built by requestAudioFocus for the latest playback.
     */
    private AudioFocusRequest audioFocusRequest;

    /**
     * Gets the audio manager that requestAudioFocus depends on, and registers this class as
     * callback for both the TTS panel and the player.
     */
    protected void setupTts() {
        try {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            mTextToSpeechView = mRootView.findViewById(R.id.textToSpeechView);
            if (mTextToSpeechView != null)
                mTextToSpeechView.setTextToSpeechCallback(this);
            ttsPlayer = new TTSPlayer(getContext());
            ttsPlayer.setTtsPlayerCallback(this);
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }

    /**
     * When advert settings exist, initialises the Mobile Ads SDK and, for "normal" pages only,
     * adds a banner to each enabled container and starts its refresh schedule.
     */
    protected void setupAdvert() {
        try {

            if (getReaderAdvert() != null) {

                PSAdvert temp = getReaderAdvert();

                MobileAds.initialize(getContext());
                // Requires mInitialContentOptions to be set; otherwise no ad views are created.
                if (mInitialContentOptions != null && mInitialContentOptions.pageType.equals("normal")) {

                    mAdViewToolbar = mRootView.findViewById(R.id.adViewToolbar);
                    mAdViewFooter = mRootView.findViewById(R.id.adViewFooter);

                    String adUnit = temp.adUnit;
                    // Both banners share one ad unit and one size converted from the config string
                    // by getAdType.
                    AdSize adSize = getAdType(temp.getAdType());
                    if (mAdViewToolbar != null && temp.showTopBarAd) {

                        // Each container is made visible and gets a fresh AdView; the containers
                        // are cast to RelativeLayout, so the layout must declare them as such.
                        mAdViewToolbar.setVisibility(View.VISIBLE);
                        mAdViewTop = new AdView(getContext());
                        mAdViewTop.setAdSize(adSize);
                        mAdViewTop.setAdUnitId(adUnit);

                        RelativeLayout layout = (RelativeLayout) mAdViewToolbar;
                        layout.addView(mAdViewTop);

                        fetchAdd(mAdViewTop);
                    }

                    if (mAdViewFooter != null && temp.showBottomBarAd) {

                        mAdViewFooter.setVisibility(View.VISIBLE);
                        mAdViewBottom = new AdView(getContext());
                        mAdViewBottom.setAdSize(adSize);
                        mAdViewBottom.setAdUnitId(adUnit);

                        RelativeLayout layout = (RelativeLayout) mAdViewFooter;
                        layout.addView(mAdViewBottom);

                        fetchAdd(mAdViewBottom);
                    }
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }

    /**
     * Schedules repeating ad loads for one view; a null view does nothing.
     */
    protected void fetchAdd(AdView adView) {
        if (adView != null) {
            try {
                // A new 4-thread executor replaces the old one unless the call is for the bottom
                // view while a top view exists; so in setupAdvert and onPageChanged the top call
                // creates it and the bottom call shares it.
                if (scheduleTaskExecutor == null || scheduleTaskExecutor.isShutdown() || adView != mAdViewBottom || mAdViewTop == null) {
                    if (scheduleTaskExecutor != null)
                        scheduleTaskExecutor.shutdown();

                    scheduleTaskExecutor = Executors.newScheduledThreadPool(4);
                }

                // This schedules a task to run every 15 seconds:
                scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
                                                             @Override
                                                             public void run() {
                                                                 // Each tick is handed to PSThreadManager, and loadAd
                                                                 // is posted to the view's UI queue; the first tick
                                                                 // runs at once, then one every 15 seconds.
                                                                 PSThreadManager.getInstance().submit(new Runnable() {
                                                                     @Override
                                                                     public void run() {
                                                                         try {
                                                                             // mAdCount is shared by both views' tasks, so
                                                                             // together they issue four loads per reset, after
                                                                             // which the next tick shuts down the shared
                                                                             // executor, stopping both.
                                                                             if (mAdCount < 4) {
                                                                                 AdRequest.Builder mAdRequestBuilder = new AdRequest.Builder();

                                                                                 String contentUrl = getContentUrl();
                                                                                 if (!TextUtils.isEmpty(contentUrl)) {
                                                                                     mAdRequestBuilder.setContentUrl(contentUrl);
                                                                                 }

                                                                                 final AdRequest mAdRequest = mAdRequestBuilder.build();
                                                                                 adView.post(new Runnable() {
                                                                                     @Override
                                                                                     public void run() {
                                                                                         try {
                                                                                             adView.loadAd(mAdRequest);
                                                                                         } catch (Throwable t) {
                                                                                             t.printStackTrace();
                                                                                         }
                                                                                     }
                                                                                 });

                                                                                 mAdCount++;

                                                                                 Log.e("Orin", "advert count " + mAdCount);
                                                                             } else {
                                                                                 Log.e("Orin", "advert count outside " + mAdCount);
                                                                                 scheduleTaskExecutor.shutdown();
                                                                             }
                                                                         } catch (Throwable throwable) {
                                                                             onContentException(new ContentException(EXCEPTION, TAG, throwable));
                                                                         }
                                                                     }
                                                                 }, "fetchAdd");
                                                             }
                                                         }
                        , 0, 15, TimeUnit.SECONDS);
            } catch (Throwable t) {
                onContentException(new ContentException(EXCEPTION, TAG, t));
            }
        }
    }

    /**
     * The share link of the current page, passed as the ad request's content URL; for
     * non-ReaderPage pages or on failure it is null and the request goes without one.
     */
    protected String getContentUrl() {
        try {
            BaseReaderPage currentPage = getCurrentPage();
            if (currentPage instanceof ReaderPage) {
                ReaderPage reader = (ReaderPage) currentPage;

                return ReaderManagerInstance.getInstance().getEndpointManager().getShareLink(reader.getEditionGuid(), reader.getPageNum()).toString();
            }
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }

        return null;
    }

    /**
     * Hides only the containers enabled in the advert settings; the banners stay attached.
     */
    protected void hideAdView() {
        try {
            PSAdvert temp = getReaderAdvert();

            if (temp != null) {

                if (temp.showTopBarAd && mAdViewToolbar != null)
                    mAdViewToolbar.setVisibility(View.GONE);

                if (temp.showBottomBarAd && mAdViewFooter != null)
                    mAdViewFooter.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }

    /**
     * Re-shows only the containers enabled in the advert settings.
     */
    protected void showAdView() {
        try {
            PSAdvert temp = getReaderAdvert();

            if (temp != null) {

                if (temp.showTopBarAd && mAdViewToolbar != null)
                    mAdViewToolbar.setVisibility(View.VISIBLE);

                if (temp.showBottomBarAd && mAdViewFooter != null)
                    mAdViewFooter.setVisibility(View.VISIBLE);
            }
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }


    /**
     * Updates the header's page label only; the footer is left as it is.
     */
    public void updatePageLabel(String pageNumber) {
        try {

            if (mHeaderNavBar != null) {
                mHeaderNavBar.updatePageLabel(pageNumber, false);
            }
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }

    /**
     * Goes to the page selected in the spinner; subclasses may override to redirect
     *
     * @param value value clicked
     */
    protected void handleSpinnerClick(int value) {
        try {
            // The spinner position is a page-group index; getPageByIndex turns it into a page
            // number for goToPage.
            if (mReaderFragment != null)
                mReaderFragment.goToPage(mReaderFragment.getPageGroups().getPageByIndex(value).getPageNum());
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }

    /**
     * Jumps to a 1-based page number: values from 1 to getPageCount() are turned into an index,
     * and anything else is ignored.
     */
    protected void doPageJump(final int nextPageNum) {
        try {

            if (mReaderFragment != null && nextPageNum > 0) {
                if (nextPageNum <= mReaderFragment.getPageCount()) {
                    int dest = mReaderFragment.getPageGroups().getIndexForPnum(nextPageNum);
                    mReaderFragment.goToIndex(dest);
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }

    /**
     * Load into spinner page groups
     * <p/>
     * We override the adapter to display custom view
     */
    protected void loadSpinnerAdapter(Spinner pageNumberSpinner, final PageGroups pageGroups) {
        try {

            // Labels are built once, one per page-group index, so a spinner position equals a
            // group index.
            final List<String> pageGroupDisplay = new ArrayList<>(pageGroups.size());
            int size = pageGroups.size();
            for (int i = 0; i < size; i++) {

                pageGroupDisplay.add(mReaderFragment.getPageNumberString(i));
            }

            pageNumberSpinner.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.view_pagenumber, pageGroupDisplay) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = null;
                    try {

                        // Both the dropdown and the collapsed view inflate view_pagenumber fresh
                        // and apply mPrimaryFont when set.
                        view = getLayoutInflater().inflate(R.layout.view_pagenumber, parent, false);

                        TextView textView = view.findViewById(R.id.text1);

                        if (mPrimaryFont != null)
                            textView.setTypeface(mPrimaryFont);
                        textView.setText(String.valueOf(pageGroupDisplay.get(position)));
                    } catch (Throwable t) {
                        onContentException(new ContentException(EXCEPTION, TAG, t));
                    }
                    return view;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = null;
                    try {

                        view = getLayoutInflater().inflate(R.layout.view_pagenumber, parent, false);

                        TextView textView = view.findViewById(R.id.text1);

                        if (mPrimaryFont != null)
                            textView.setTypeface(mPrimaryFont);
                        textView.setText(String.valueOf(pageGroupDisplay.get(position)));
                    } catch (Throwable t) {
                        onContentException(new ContentException(EXCEPTION, TAG, t));
                    }

                    return view;
                }
            });
            // The reader's current page index is selected in the spinner.
            pageNumberSpinner.setSelection(mReaderFragment.getCurrentPageIndex());

        } catch (Throwable t) {
            onContentException(new ContentException(EXCEPTION, TAG, t));
        }
    }


    /**
     * Updates the spinner content if it needs to
     *
     * @param pageNumberSpinner spinner in use to display page numbers
     */
    protected void updateSpinnerContent(Spinner pageNumberSpinner) {
        if (pageNumberSpinner != null) {
            try {

                Object oDate = pageNumberSpinner.getTag();

                Resources resources = getResources();
                Configuration config = resources.getConfiguration();

                int orientation = config.orientation;
                // The adapter is rebuilt only when untagged or built for another orientation:
                // built in portrait and reopened in portrait it is kept, while in landscape it is
                // rebuilt and retagged.
                if (oDate == null || (oDate instanceof Integer && (int) oDate != orientation)) {
                    pageNumberSpinner.setTag(orientation);
                    loadSpinnerAdapter(pageNumberSpinner, mReaderFragment.getPageGroups());
                }

            } catch (Throwable t) {
                onContentException(new ContentException(EXCEPTION, TAG, t));
            }
        }
    }

    /**
     * The reader's header config, or the base class's when the config or its reader section is
     * missing.
     */
    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar() {
        try {

            if (getConfig() != null && getConfig().getReader() != null)
                return getConfig().getReader().getHeader();
        } catch (Throwable throwable) {
            onContentException(new ContentException(EXCEPTION, TAG, throwable));
        }

        return super.getConfigHeaderNavBar();
    }

    /**
     * Reader menu config, or null when unavailable; setupMenu then locks the drawer.
     */
    protected IConfigMenu getConfigMenu() {
        try {

            if (getConfig() != null && getConfig().getReader() != null)
                return getConfig().getReader().getMenu();
        } catch (Throwable throwable) {
            onContentException(new ContentException(EXCEPTION, TAG, throwable));
        }
        return null;
    }

    /**
     * Taken from the config manager's floating menu rather than getConfig(), so it may exist
     * without a reader section.
     */
    protected PSConfigFloatingMenu getConfigFloatingMenu() {
        try {

            return ReaderManagerInstance.getInstance().getConfigManager().getReaderFloatingMenu();
        } catch (Throwable throwable) {
            onContentException(new ContentException(EXCEPTION, TAG, throwable));
        }
        return null;
    }

    /**
     * Null when the config, its reader section or its settings are missing; most callers check for
     * null first.
     */
    @Override
    protected PSConfigGenericReaderSettings getConfigSettings() {
        try {

            if (getConfig() != null && getConfig().getReader() != null && getConfig().getReader().getSettings() != null) {
                return getConfig().getReader().getSettings();
            }
        } catch (Throwable throwable) {
            onContentException(new ContentException(EXCEPTION, TAG, throwable));
        }
        return null;
    }

    /**
     * Advert settings from the reader settings, or null; null disables every advert method.
     */
    protected PSAdvert getReaderAdvert() {
        try {

            if (getConfig() != null && getConfig().getReader() != null) {
                if (getConfigSettings() != null) {
                    if (getConfigSettings().advert != null) {
                        return getConfigSettings().advert;
                    }
                }
            }
        } catch (Throwable throwable) {
            onContentException(new ContentException(EXCEPTION, TAG, throwable));
        }
        return null;
    }

    /**
     * Any failure, including a missing config, is reported and the base class's footer is used.
     */
    @Override
    protected IConfigNavigationBar getConfigFooterNavBar() {
        try {

            return getConfig().getReader().getFooter();
        } catch (Throwable throwable) {
            onContentException(new ContentException(EXCEPTION, TAG, throwable));
        }

        return super.getConfigFooterNavBar();
    }

    /**
     * Banner views created in setupAdvert; null when the matching advert is disabled.
     */
    protected AdView mAdViewTop;
    protected AdView mAdViewBottom;

    /**
     * Containers holding the banners, toggled by showAdView and hideAdView.
     */
    protected View mAdViewToolbar;
    protected View mAdViewFooter;

    /**
     * Executor running ad refreshes, shared by both banners and replaced by fetchAdd.
     */
    protected ScheduledExecutorService scheduleTaskExecutor;

    /**
     * Loads issued since the last reset in onPageChanged; four stops the schedule.
     */
    protected int mAdCount = 0;


    /**
     * Maps a config string to an AdSize; unknown names give BANNER, and a null string throws from
     * the string switch, which setupAdvert's catch reports.
     */
    protected AdSize getAdType(String adType) {

        AdSize adSize = AdSize.BANNER;
        switch (adType) {
            case "BANNER":
                adSize = AdSize.BANNER;
                break;
            case "FULL_BANNER":
                adSize = AdSize.FULL_BANNER;
                break;
            case "LARGE_BANNER":
                adSize = AdSize.LARGE_BANNER;
                break;
            case "LEADERBOARD":
                adSize = AdSize.LEADERBOARD;
                break;
            case "MEDIUM_RECTANGLE":
                adSize = AdSize.MEDIUM_RECTANGLE;
                break;
            case "SEARCH":
                adSize = AdSize.SEARCH;
                break;
            case "SMART_BANNER":
                adSize = AdSize.SMART_BANNER;
                break;
            case "FLUID":
                adSize = AdSize.FLUID;
                break;
        }

        return adSize;
    }

    /**
     * When true, pressing back with nothing left to close sends the BackToSection custom-view
     * action.
     */
    protected boolean mBackBtnInToolbar = false;

    /**
     * Load fragment from reader
     *
     * @param activity  activity used
     * @param className class created from
     * @param title     title to display of toolbar
     * @param bundle    extras to pass on, may be null
     */
    public void loadFragmentHolder(final Activity activity, final String className, String title, Bundle bundle) {
        try {

            // An open drawer is closed before the new screen is launched.
            if (mMenuDrawer != null && mMenuDrawer.isDrawerOpen()) {
                mMenuDrawer.closeDrawer();
            }

            Intent intent = new Intent(activity, FragmentHolderActivity.class);
            intent.putExtra("fragment_class", className);
            intent.putExtra("fragment_title", title);

            // The bundle is added after the class and title extras, so its own keys with the same
            // names replace them.
            if (bundle != null)
                intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Subclass override if needed
     *
     * @return prefs key for this edition
     */
    protected String getEditionPrefsKey() {
        return "edition_opened";
    }

    /**
     * File name shared by onPause's save and setupArguments' restore; subclasses override it to
     * keep separate renewal files.
     */
    protected String getRenewEditionFileName() {
        return "renewal_readercontainerfilename";
    }


    /**
     * True until the first successful load; while true, setupArguments re-reads content options
     * from the bundle.
     */
    protected boolean mFirstLoad = true;

    /**
     * Seeks the current item to the slider value and broadcasts TTS_SEEKBAR_CHANGED with that
     * value; nothing happens on pages without TTS data.
     */
    @Override
    public void onSeekBarChanged(int progress) {
        try {
            TTSData ttsData = getTTsData();
            if (ttsData != null) {
                ttsPlayer.onSeekBarChange(ttsData.getId(), progress);
                Action action = new Action(Action.ActionName.TTS_SEEKBAR_CHANGED, TAG);
                action.addParam(Action.ActionParam.TTS_SEEK_VALUE, progress);
                action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());

                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Starting seeks to the saved paragraph and requests audio focus, which starts playback only
     * if granted; stopping halts the current item. TTS_TOGGLE_PLAY is broadcast either way.
     */
    @Override
    public void togglePlayback(boolean play) {
        try {
            TTSData ttsData = getTTsData();
            if (ttsData != null) {
                if (play) {
                    ttsPlayer.seekTo(ttsData.getPosition());
                    requestAudioFocus(ttsData);
                } else {
                    if (ttsPlayer != null)
                        ttsPlayer.stopTTS(ttsData.getId(), false);

                }

                Action action = new Action(Action.ActionName.TTS_TOGGLE_PLAY, TAG);
                action.addParam(Action.ActionParam.FLAG, play);
                action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());

                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Stores the paragraph position in the cached data so a later start resumes there, and moves
     * the panel's highlight.
     */
    @Override
    public void onParagraphChange(String id, int position) {
        try {
            if (ttsDataMap.get(id) != null) {
                ttsDataMap.get(id).setPosition(position);
            }
            if (mTextToSpeechView != null)
                mTextToSpeechView.onParagraphChange(position);
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }

    }

    /**
     * Player callbacks may arrive off the UI thread, so the work is moved there; on completion the
     * panel resets and TTS_PLAY_COMPLETES is broadcast, and false does nothing.
     */
    @Override
    public void onPageReadComplete(boolean isCompleted) {
        try {
            PSThreadManager.getInstance().submitOnUiThread(() -> {
                if (isCompleted) {
                    try {
                        if (mTextToSpeechView != null) {
                            mTextToSpeechView.resetViews();
                            if (isCompleted) {
                                Action action = new Action(Action.ActionName.TTS_PLAY_COMPLETES, TAG);
                                action.addParam(Action.ActionParam.FLAG, true);
                                action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());

                                ReaderManagerInstance.getInstance().getActionManager().notify(action);
                            }
                        }

                    } catch (Throwable throwable) {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(throwable);
                        ReaderManager.reportError(contentException);
                    }
                }
            });
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Focus listener, manager and attributes kept so releaseAudioFocus can abandon the request
     * made here.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = null;
    private AudioManager audioManager = null;
    private AudioAttributes audioAttributes = null;

    /**
     * Requests full, non-delayed focus for media speech, so the request is either granted now or
     * refused; only a granted request starts playback.
     */
    protected void requestAudioFocus(TTSData ttsData) {
        try {
            audioFocusChangeListener = focusChange -> {
            };

            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(false)
                    .setFocusGain(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(audioFocusChangeListener)
                    .build();

            int res = audioManager.requestAudioFocus(audioFocusRequest);
            if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                if (ttsPlayer != null)
                    ttsPlayer.play(ttsData);
            }
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Does nothing when focus was never requested, because the listener is still null.
     */
    protected void releaseAudioFocus() {
        try {
            if (audioManager != null && audioFocusChangeListener != null)
                audioManager.abandonAudioFocus(audioFocusChangeListener);
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }


    /**
     * Visibility flags kept in step by the visibility-change handlers; isPageBrowserVisible
     * decides whether a toggle closes or opens the browser.
     */
    protected boolean isPageBrowserVisible;
    protected boolean isTTSDialogVisible;
    protected boolean isFontAdjusterDialogVisible;

    /**
     * Toggles the font adjuster; opening it first closes the TTS panel, so at most one of the two
     * is open, then the new visibility is broadcast for handleAction to refresh the control.
     */
    protected void handleFontAdjuster(Action.ActionName actionName, HashMap<Action.ActionParam, Object> params) {
        try {
            if (mFontAdjuster != null) {
                if (mFontAdjuster.isHidden()) {
                    hideTTSView();
                    mFontAdjuster.showView();
                    handleFontAdjusterDialogAction(View.VISIBLE);
                } else {
                    mFontAdjuster.hideView();
                    handleFontAdjusterDialogAction(View.GONE);
                }
            }
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Opens the TTS panel for the current popup page, or closes both panels when it is already
     * open; pages without TTS data do nothing.
     */
    protected void handleTextToSpeech(Action.ActionName actionName, HashMap<Action.ActionParam, Object> params) {
        try {
            if (mTextToSpeechView != null) {
                if (mTextToSpeechView.isHidden()) {
                    TTSData ttsData = getTTsData();
                    if (ttsData != null) {
                        // The item is queued with -1 and the panel shows its paragraph count and
                        // saved position; toIntExact throws if the position does not fit an int,
                        // and the catch reports it.
                        ttsPlayer.addItem(-1, ttsData);
                        mTextToSpeechView.showTTS(ttsData.getParagraphs().size(), Math.toIntExact(ttsData.getPosition()));
                        mTextToSpeechView.setBookMarked(ReaderManagerInstance.getInstance().getTTSManager().isTTSAudioSaved(ttsData.getId()));

                        hideFontAdjusterView();
                        handleTTSDialogAction(View.VISIBLE);
                        handleTTSToggleVisibleAction(View.VISIBLE);
                    }
                } else {
                    // Closing goes through onClose, which closes both the font adjuster and TTS.
                    mTextToSpeechView.hideView();
                    onClose();
                }
            }
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }


    /**
     * Closes the font adjuster first, then TTS.
     */
    @Override
    public void onClose() {
        try {
            closeFontAdjuster();
            closeTTS();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

    }

    /**
     * Stops the player, hides and broadcasts GONE only if the panel was visible, then always
     * resets the panel and releases audio focus.
     */
    protected void closeTTS() {
        try {
            if (ttsPlayer != null) {
                ttsPlayer.stopTTS();
            }
            if (!mTextToSpeechView.isHidden()) {
                mTextToSpeechView.hideView();
                handleTTSDialogAction(View.GONE);
                handleTTSToggleVisibleAction(View.GONE);
            }
            mTextToSpeechView.resetViews();
            releaseAudioFocus();

        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Hides the font adjuster and broadcasts GONE only when it is showing.
     */
    protected void closeFontAdjuster() {
        try {
            if (mFontAdjuster != null && !mFontAdjuster.isHidden()) {
                mFontAdjuster.hideView();
                handleFontAdjusterDialogAction(View.GONE);
            }

        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Delegates to closeTTS with its own error reporting.
     */
    private void hideTTSView() {
        try {
            closeTTS();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    private void hideFontAdjusterView() {
        try {
            if (mFontAdjuster != null && !mFontAdjuster.isHidden()) {
                mFontAdjuster.hideView();
                handleFontAdjusterDialogAction(View.GONE);
            }
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns TTS data for the current page only when its adapter fragment is a PopupPageFragment
     * with a content object; otherwise null.
     */
    private TTSData getTTsData() {
        try {
            int currentPageIndex = mReaderFragment.getCurrentPageIndex();
            Fragment fragment = mReaderFragment.getPagesAdapter().getItem(currentPageIndex);
            if (fragment instanceof PopupPageFragment) {
                PopupContentObject contentObject = ((PopupPageFragment) fragment).getPopupContentObject();
                if (contentObject != null) {
                    // The key is the disk-cache filename for the share link; a page is parsed once
                    // and then served from the map.
                    if (ttsDataMap.get(BufferedDiskBasedCache.getFilenameForKey(contentObject.getShareLink())) == null) {
                        TTSData ttsData = TTSDataParser.parseTTSContent(contentObject);
                        if (ttsData != null) {
                            try {
                                // When the parsed data has no image, the page's thumbnail URL is
                                // used if present.
                                if (ttsData.getImage() == null || TextUtils.isEmpty(ttsData.getImage())) {
                                    BaseReaderPage currentPage = mReaderFragment.getCurrentPage();
                                    if (currentPage instanceof PopupPage) {
                                        PopupPage popupPage = (PopupPage) currentPage;
                                        if (popupPage.getThumbnailUrl() != null && !TextUtils.isEmpty(popupPage.getThumbnailUrl())) {
                                            ttsData.setImage(popupPage.getThumbnailUrl());
                                        }
                                    }
                                }
                            } catch (Throwable throwable) {
                                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                contentException.setInternalException(throwable);
                                ReaderManager.reportError(contentException);
                            }
                        }
                        // A null parse result is stored too, but since the check above tests for
                        // null, the next call parses again.
                        ttsDataMap.put(BufferedDiskBasedCache.getFilenameForKey(contentObject.getShareLink()), ttsData);
                    }
                    return ttsDataMap.get(BufferedDiskBasedCache.getFilenameForKey(contentObject.getShareLink()));
                }
            }
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }

        return null;
    }


    /**
     * Saves the current item's audio when not saved and removes it otherwise; the listener reports
     * the outcome.
     */
    @Override
    public void toggleAudioClick() {
        try {
            // The saved status is read again after the operation: after a successful save it is
            // true, giving the saved message and TTS_SAVED; after a failed save it is still false,
            // giving the save-failed message. Translations replace the default strings when
            // non-empty.
            final IContentManager.IContentListener<IContent> listener = new IContentManager.IContentListener<IContent>() {
                @Override
                public void failed(ContentException ex) {
                    try {

                        TTSData ttsData = getTTsData();
                        if (ttsData != null) {
                            boolean status = ReaderManagerInstance.getInstance().getTTSManager().isTTSAudioSaved(ttsData.getId());

                            int failedMessageId = status ? R.string.ttsManager_removeAudioFailed : R.string.ttsManager_saveAudioFailed;
                            String oMessage = getString(failedMessageId);

                            PSLanguageTranslations transaltions = PSLanguageTranslations.getInstance();
                            if (transaltions != null) {
                                if (status) {
                                    if (transaltions.textToSpeechAudioRemoveFailed != null && !TextUtils.isEmpty(transaltions.textToSpeechAudioRemoveFailed)) {
                                        oMessage = transaltions.textToSpeechAudioRemoveFailed;
                                    }
                                } else {
                                    if (transaltions.textToSpeechAudioSaveFailed != null && !TextUtils.isEmpty(transaltions.textToSpeechAudioSaveFailed)) {
                                        oMessage = transaltions.textToSpeechAudioSaveFailed;
                                    }
                                }
                            }

                            PSUtils.displayToast(getActivity(), oMessage);
                        }


                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(ex);
                        ReaderManager.reportError(contentException);
                    } catch (Throwable throwable) {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(throwable);
                        ReaderManager.reportError(contentException);
                    }
                }

                @Override
                public void deliverContent(IContent content) {
                    try {


                        TTSData ttsData = getTTsData();
                        if (ttsData != null) {
                            boolean status = ReaderManagerInstance.getInstance().getTTSManager().isTTSAudioSaved(ttsData.getId());
                            // The bookmark icon is updated on the UI thread because the callback
                            // may run elsewhere.
                            PSThreadManager.getInstance().submitOnUiThread(() -> {
                                mTextToSpeechView.setBookMarked(status);
                            });


                            Action.ActionName actionName = status ? Action.ActionName.TTS_SAVED : Action.ActionName.TTS_REMOVED;
                            int successMessageId = status ? R.string.ttsManager_savedTTS : R.string.ttsManager_removedTTS;
                            String oMessage = getString(successMessageId);

                            PSLanguageTranslations transaltions = PSLanguageTranslations.getInstance();
                            if (transaltions != null) {
                                if (status) {
                                    if (transaltions.textToSpeechAudioSaved != null && !TextUtils.isEmpty(transaltions.textToSpeechAudioSaved)) {
                                        oMessage = transaltions.textToSpeechAudioSaved;
                                    }
                                } else {
                                    if (transaltions.textToSpeechAudioRemoved != null && !TextUtils.isEmpty(transaltions.textToSpeechAudioRemoved)) {
                                        oMessage = transaltions.textToSpeechAudioRemoved;
                                    }
                                }
                            }

                            PSUtils.displayToast(getActivity(), oMessage);

                            //post action for other facets...

                            Action action = new Action(actionName, TAG);
                            action.addParam(Action.ActionParam.TTS_DATA, ttsData);
                            action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
                            ReaderManagerInstance.getInstance().getActionManager().notify(action);
                        }
                    } catch (Throwable throwable) {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(throwable);
                        ReaderManager.reportError(contentException);
                    }
                }
            };

            TTSData ttsData = getTTsData();
            if (ttsData != null) {
                if (!ReaderManagerInstance.getInstance().getTTSManager().isTTSAudioSaved(ttsData.getId())) {
                    ReaderManagerInstance.getInstance().getTTSManager().saveTTSAudio(ttsData, listener);
                } else {
                    ReaderManagerInstance.getInstance().getTTSManager().removeTTSAudio(ttsData.getId(), listener);
                }
            }
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Fetches every saved TTS item and only logs how many there are or the error; nothing is
     * stored.
     */
    public void getAllTTS() {
        try {
            final IContentManager.IContentListener<TTSDataList> listener = new IContentManager.IContentListener<TTSDataList>() {
                @Override
                public void deliverContent(TTSDataList content) {
                    Log.e("Orin", "All saved TTS " + content.getTtsData().size());
                }

                @Override
                public void failed(ContentException ex) {
                    Log.e("Orin", "ex  " + ex.getMessage());
                }
            };

            ReaderManagerInstance.getInstance().getTTSManager().getAllSavedTTS(listener);
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Registered during field initialisation because registerForActivityResult must be called
     * before the fragment is created; launched screens' results are discarded.
     */
    protected ActivityResultLauncher<Intent> mActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        Log.d(TAG, "onActivityResult: ");
        // There are no request codes
    });

    /**
     * Broadcasts the font adjuster's visibility with the current edition guid; handleAction turns
     * it into the FONT_ADJUSTER control state.
     */
    private void handleFontAdjusterDialogAction(int visibility) {
        try {
            Action action = new Action(Action.ActionName.FONT_ADJUSTER_VISIBILITY_CHANGED, TAG);
            action.addParam(Action.ActionParam.VISIBILITY, visibility);
            action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Broadcasts the TTS dialog's visibility; handleAction turns it into the TOGGLE_TTS_DIALOG
     * control state.
     */
    private void handleTTSDialogAction(int visibility) {
        try {
            Action action = new Action(Action.ActionName.TTS_DIALOG_VISIBILITY_CHANGED, TAG);
            action.addParam(Action.ActionParam.VISIBILITY, visibility);
            action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Broadcasts TTS_TOGGLE_VISIBILITY, which this class's handleAction does not handle.
     */
    private void handleTTSToggleVisibleAction(int visibility) {
        try {
            Action action = new Action(Action.ActionName.TTS_TOGGLE_VISIBILITY, TAG);
            action.addParam(Action.ActionParam.VISIBILITY, visibility);
            action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    protected BaseReaderPage getCurrentPage() {
        return mReaderFragment != null ? mReaderFragment.getCurrentPage() : null;
    }

    /**
     * Builds parallel lists of page-dependent actions and states: ADD_BOOKMARK from
     * IS_BOOKMARKED_STATE and DOWNLOAD_PAGE from IS_DOWNLOADED_STATE always, and
     * OPEN_PREVIOUS_PAGE and OPEN_NEXT_PAGE only when their state params are present.
     */
    public ActionStateHolder createPageChangedActions(final Action action, HashMap<Action.ActionParam, Object> params) {
        ActionStateHolder holder = null;
        try {
            if (params != null) {

                Object oPageNum = params.get(Action.ActionParam.PAGE_NUM);
                // Requires an Integer PAGE_NUM; otherwise null is returned.
                if (oPageNum instanceof Integer) {
                    int pageNum = (int) oPageNum;
                    ArrayList<Action> newActions = new ArrayList<>();
                    ArrayList<PSConfigItemState.ITEM_STATE> newStates = new ArrayList<>();

                    // Every new action gets the source action's params and origin; states are cast
                    // to ITEM_STATE, and a wrong type throws and leaves the holder null.
                    Action isBookmarked = new Action(Action.ActionName.ADD_BOOKMARK, action.getOrigin());
                    isBookmarked.setParams(action.getParams());
                    PSConfigItemState.ITEM_STATE isBookmarkedState = (PSConfigItemState.ITEM_STATE) action.getParam(Action.ActionParam.IS_BOOKMARKED_STATE);
                    newActions.add(isBookmarked);
                    newStates.add(isBookmarkedState);

                    Action isDownloaded = new Action(Action.ActionName.DOWNLOAD_PAGE, action.getOrigin());
                    isDownloaded.setParams(action.getParams());
                    PSConfigItemState.ITEM_STATE isDownloadedState = (PSConfigItemState.ITEM_STATE) action.getParam(Action.ActionParam.IS_DOWNLOADED_STATE);
                    newActions.add(isDownloaded);
                    newStates.add(isDownloadedState);


                    // IS_FIRSTPAGE_STATE sets the previous-page control and IS_LASTPAGE_STATE the
                    // next-page control; a page with only the first of these yields three entries.
                    Object oLastPage = action.getParam(Action.ActionParam.IS_FIRSTPAGE_STATE);
                    if (oLastPage != null) {

                        Action lastPage = new Action(Action.ActionName.OPEN_PREVIOUS_PAGE, action.getOrigin());
                        lastPage.setParams(action.getParams());
                        PSConfigItemState.ITEM_STATE lastStates = (PSConfigItemState.ITEM_STATE) action.getParam(Action.ActionParam.IS_FIRSTPAGE_STATE);
                        newActions.add(lastPage);
                        newStates.add(lastStates);
                    }
                    Object oFirstPage = action.getParam(Action.ActionParam.IS_LASTPAGE_STATE);
                    if (oFirstPage != null) {
                        Action firstPage = new Action(Action.ActionName.OPEN_NEXT_PAGE, action.getOrigin());
                        firstPage.setParams(action.getParams());
                        PSConfigItemState.ITEM_STATE firstStates = (PSConfigItemState.ITEM_STATE) action.getParam(Action.ActionParam.IS_LASTPAGE_STATE);
                        newActions.add(firstPage);
                        newStates.add(firstStates);
                    }

                    holder = new ActionStateHolder();
                    holder.mActions = newActions;
                    holder.mStates = newStates;
                }
            }
        } catch (Throwable throwable) {
            onContentException(new ContentException(EXCEPTION, TAG, throwable));
        }
        return holder;
    }

    /**
     * Applies page-change states, may hide bars in magazine mode, and restarts ad refreshes for
     * normal pages; a null holder does nothing.
     */
    public void onPageChanged(final Action action, final ActionStateHolder holder) {
        try {
            HashMap<Action.ActionParam, Object> params = action.getParams();
            Action.ActionName mActionName = action.getName();

            if (holder != null) {
                onStateChanged(holder.mActions, holder.mStates);

                // In magazine mode with bars showing, a change caused by OPEN_NEXT_PAGE,
                // OPEN_PREVIOUS_PAGE or GOTOPAGE keeps them up; any other cause, such as a swipe,
                // cancels timers and hides them.
                if (getConfigSettings() != null && getConfigSettings().magazineMode && mNavBarsAreVisible) {
                    boolean clicked = false;
                    // The second-to-last history entry is the action before this PAGE_CHANGED,
                    // because handleAction records the current one first.
                    if (mActionStack.size() > 1) {
                        Action lastAction = mActionStack.get(mActionStack.size() - 2);
                        if (lastAction != null) {
                            switch (lastAction.getName()) {
                                case OPEN_NEXT_PAGE:
                                case OPEN_PREVIOUS_PAGE:
                                case GOTOPAGE:
                                    clicked = true;
                                    break;
                            }
                        }
                    }

                    if (!clicked) {
                        cancelAutoHideNavBars();
                        autoHideNavBars();
                    }
                }

                if (params != null) {
                    Object opn = params.get(Action.ActionParam.PAGE_NUM);
                    if (opn instanceof Integer) {
                        int pnum = (int) opn;
                        Log.d(TAG, "Action: " + mActionName + " to " + pnum);
                    }
                }
                // For normal pages the shared ad counter is reset and both banners are scheduled
                // again, the top call replacing the executor and the bottom call sharing it.
                if (mInitialContentOptions != null && mInitialContentOptions.pageType.equals("normal")) {
                    mAdCount = 0;

                    fetchAdd(mAdViewTop);
                    fetchAdd(mAdViewBottom);
                }
            }
        } catch (Exception e) {
            onContentException(new ContentException(EXCEPTION, TAG, e));
        }
    }

    /**
     * Combines page-state actions with TOGGLE_FIT_TO_WIDTH when present; returns null when params
     * are empty or no reader is set.
     */
    protected ActionStateHolder handleEditionLoaded(Action action, HashMap<Action.ActionParam, Object> params) {
        try {
            if (params != null && params.size() > 0) {
                ArrayList<Action> newActions = new ArrayList<>();
                ArrayList<PSConfigItemState.ITEM_STATE> newStates = new ArrayList<>();

                if (mReaderFragment != null) {
                    ActionStateHolder holder = createPageChangedActions(action, params);
                    if (holder != null) {
                        newActions = holder.mActions;
                        newStates = holder.mStates;
                    }

                    // FIT_TO_WIDTH must be a Boolean; true gives ACTIVE, false gives DEFAULT.
                    if (action.getParam(Action.ActionParam.FIT_TO_WIDTH) != null) {
                        boolean isFitToWidth = (boolean) action.getParam(Action.ActionParam.FIT_TO_WIDTH);
                        Action ftwAction = new Action(Action.ActionName.TOGGLE_FIT_TO_WIDTH, TAG);
                        ftwAction.addParam(Action.ActionParam.FIT_TO_WIDTH, isFitToWidth);
                        newActions.add(ftwAction);

                        PSConfigItemState.ITEM_STATE state = PSConfigItemState.ITEM_STATE.DEFAULT;
                        if (isFitToWidth)
                            state = PSConfigItemState.ITEM_STATE.ACTIVE;

                        newStates.add(state);
                    }

                    holder = new ActionStateHolder();
                    holder.mActions = newActions;
                    holder.mStates = newStates;
                    return holder;
                }
            }
        } catch (Throwable throwable) {
            onContentException(new ContentException(EXCEPTION, TAG, throwable));
        }
        return null;
    }

    /**
     * Tracks the page browser's visibility, moves the footer, and returns states ending with the
     * "PageBrowser" custom-view entry.
     */
    protected ActionStateHolder handlePageBrowserVisibilityChange(Action action, HashMap<Action.ActionParam, Object> params) {
        try {
            if (params != null && params.size() > 0) {
                Object oVisible = params.get(Action.ActionParam.VISIBILITY);
                if (oVisible instanceof Integer) {
                    int visibility = (int) oVisible;
                    ArrayList<Action> newActions = new ArrayList<>();
                    ArrayList<PSConfigItemState.ITEM_STATE> newStates = new ArrayList<>();

                    PSConfigItemState.ITEM_STATE state = PSConfigItemState.ITEM_STATE.DEFAULT;
                    // While the browser is visible the footer is hidden and the control is ACTIVE.
                    if (visibility == View.VISIBLE) {
                        isPageBrowserVisible = true;
                        hideFooterNavBar(false);
                        state = PSConfigItemState.ITEM_STATE.ACTIVE;
                    } else {
                        // When the browser closes, the footer returns only if bars were visible,
                        // and page-dependent states are rebuilt from the current page.
                        isPageBrowserVisible = false;

                        if (mNavBarsAreVisible) {
                            showFooterNavBar();
                        }
                        if (mReaderFragment != null) {
                            BaseReaderPage baseReaderPage = getCurrentPage();
                            if (baseReaderPage instanceof BaseReaderPage) {
                                BaseReaderPage page = baseReaderPage;
                                Action tempAction = new Action(Action.ActionName.PAGE_CHANGED, TAG);
                                tempAction.setParams(action.getParams());
                                tempAction.addParam(Action.ActionParam.PAGE_NUM, page.getPageNum());

                                boolean isBookmarked = baseReaderPage.isBookmarked();
                                tempAction.addParam(Action.ActionParam.IS_BOOKMARKED, page.getPageNum());
                                PSConfigItemState.ITEM_STATE isBookmarkedState = isBookmarked ? PSConfigItemState.ITEM_STATE.ACTIVE : PSConfigItemState.ITEM_STATE.DEFAULT;
                                action.addParam(Action.ActionParam.IS_BOOKMARKED_STATE, isBookmarkedState);

                                boolean isDownloaded = baseReaderPage.isDownloaded();
                                action.addParam(Action.ActionParam.IS_DOWNLOADED, isDownloaded);
                                PSConfigItemState.ITEM_STATE isDownloadedState = isDownloaded ? PSConfigItemState.ITEM_STATE.ACTIVE : PSConfigItemState.ITEM_STATE.DEFAULT;
                                action.addParam(Action.ActionParam.IS_DOWNLOADED_STATE, isDownloadedState);

                                ActionStateHolder holder = createPageChangedActions(tempAction, tempAction.getParams());
                                if (holder != null) {
                                    newActions = holder.mActions;
                                    newStates = holder.mStates;
                                }
                            }
                        }
                    }

                    // Always appended last so the browser control's state matches its visibility.
                    Action pageBrowser = new Action(Action.ActionName.OPEN_CUSTOM_VIEW, action.getOrigin());
                    pageBrowser.addParam(Action.ActionParam.CUSTOM_VIEW, "PageBrowser");

                    newActions.add(pageBrowser);
                    newStates.add(state);

                    ActionStateHolder holder = new ActionStateHolder();
                    holder.mActions = newActions;
                    holder.mStates = newStates;
                    return holder;
                }
            }
        } catch (Throwable throwable) {
            onContentException(new ContentException(EXCEPTION, TAG, throwable));
        }
        return null;
    }


    /**
     * Sets isTTSDialogVisible and returns a single TOGGLE_TTS_DIALOG state: ACTIVE when visible,
     * otherwise DEFAULT.
     */
    protected ActionStateHolder handleTTSDialogVisibilityChange(Action action, HashMap<Action.ActionParam, Object> params) {
        try {
            if (params != null && params.size() > 0) {
                Object oVisible = params.get(Action.ActionParam.VISIBILITY);
                if (oVisible instanceof Integer) {
                    int visibility = (int) oVisible;
                    ArrayList<Action> newActions = new ArrayList<>();
                    ArrayList<PSConfigItemState.ITEM_STATE> newStates = new ArrayList<>();

                    PSConfigItemState.ITEM_STATE state = PSConfigItemState.ITEM_STATE.DEFAULT;
                    if (visibility == View.VISIBLE) {
                        isTTSDialogVisible = true;
                        state = PSConfigItemState.ITEM_STATE.ACTIVE;
                    } else {
                        isTTSDialogVisible = false;
                    }

                    Action ttsAction = new Action(Action.ActionName.TOGGLE_TTS_DIALOG, action.getOrigin());
                    newActions.add(ttsAction);
                    newStates.add(state);

                    ActionStateHolder holder = new ActionStateHolder();
                    holder.mActions = newActions;
                    holder.mStates = newStates;
                    return holder;
                }
            }
        } catch (Throwable throwable) {
            onContentException(new ContentException(EXCEPTION, TAG, throwable));
        }
        return null;
    }

    /**
     * Sets isFontAdjusterDialogVisible and returns a single FONT_ADJUSTER state: ACTIVE when
     * visible, otherwise DEFAULT.
     */
    protected ActionStateHolder handleFontAdjusterDialogVisibilityChange(Action action, HashMap<Action.ActionParam, Object> params) {
        try {
            if (params != null && params.size() > 0) {
                Object oVisible = params.get(Action.ActionParam.VISIBILITY);
                if (oVisible instanceof Integer) {
                    int visibility = (int) oVisible;
                    ArrayList<Action> newActions = new ArrayList<>();
                    ArrayList<PSConfigItemState.ITEM_STATE> newStates = new ArrayList<>();

                    PSConfigItemState.ITEM_STATE state = PSConfigItemState.ITEM_STATE.DEFAULT;
                    if (visibility == View.VISIBLE) {
                        isFontAdjusterDialogVisible = true;
                        state = PSConfigItemState.ITEM_STATE.ACTIVE;
                    } else {
                        isFontAdjusterDialogVisible = false;
                    }

                    Action fontAdjusterAction = new Action(Action.ActionName.FONT_ADJUSTER, action.getOrigin());
                    newActions.add(fontAdjusterAction);
                    newStates.add(state);

                    ActionStateHolder holder = new ActionStateHolder();
                    holder.mActions = newActions;
                    holder.mStates = newStates;
                    return holder;
                }
            }
        } catch (Throwable throwable) {
            onContentException(new ContentException(EXCEPTION, TAG, throwable));
        }
        return null;
    }
}
