/*
 * Hosts a reader fragment and connects it to the menu drawer, the floating action menu, the header
 * and footer nav bars, a tutorial overlay and banner ads. setupArguments takes the edition and
 * start options from the intent, or from a saved renewal config. loadContent then either
 * re-attaches a kept reader fragment or asks the reader manager for a new reader, which comes back
 * through setReader. handleAction dispatches each incoming Action by name; actions that change
 * state become parallel lists of actions and item states, which onStateChanged passes to
 * refreshControls to redraw the bars and menus. Almost every method catches Throwable and reports
 * it through onContentException instead of letting it propagate.
 */
package com.sollario.reader_sdk.activity.reader;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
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
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.CustomToolbarActivity;
import com.sollario.reader_sdk.activity.FragmentHolderActivity;
import com.sollario.reader_sdk.activity.IReaderContainer;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.config.EditionState;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.edition.IEditionManager;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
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
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.misc.ActionStateHolder;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.component.tutorial.TutorialView;
import com.sollario.reader_sdk.fragment.reader.IReader;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Activity class which is used for basic reading functionality.
 */
public abstract class ReaderContainerActivity extends CustomToolbarActivity implements IActionListener, IReaderContainer {
    /**
     * Used as the log tag, as the origin string of actions this class creates and as the source of
     * the ContentException objects it reports.
     */
    protected final static String TAG = "PS_ReaderContainerActivity";

    /**
     * Edition that loadContent opens, set from a courier object in the intent or restored from the
     * renewal config. onPause saves it. It can differ from getCurrentEdition(), which asks the
     * reader fragment for what it actually holds.
     */
    protected ReaderEdition mCurrentEdition;
    /**
     * Options for loading the reader. setupArguments replaces them only while they are null or
     * during the first load, so a later intent keeps the earlier options. A pageType of "normal"
     * is what enables ads and ad refresh.
     */
    protected ContentOptions mInitialContentOptions;
    /**
     * Filled from the editionGuid and articleGuid extras. When the article guid is empty, it falls
     * back to the options' pageId.
     */
    protected String mRequestedEditionGuid, mRequestedArticleGuid;
    /**
     * -1 means no page was requested, and setupArguments then uses the options' pageNum. The pnum
     * extra is parsed from a string, so a non-numeric value throws inside setupArguments and is
     * reported through onContentException.
     */
    protected int mRequestedPnum = -1;

    /**
     * Null until setReader is called. Methods that need the reader mostly check it first, because
     * actions and menu callbacks can arrive before a reader has been attached.
     */
    protected IReader<? extends PageCollection> mReaderFragment;
    /**
     * Short history of handled actions, filled by handleAction. onPageChanged reads the entry
     * before the newest one to find out what led to a page change.
     */
    protected LinkedList<Action> mActionStack = new LinkedList<Action>() {
        // Largest number of actions the history keeps through add().
        int capacity = 5;
        @Override
        public boolean add(Action o) {
            // The oldest entry is dropped before the new one is appended, so the size never passes
            // five. After six adds, the list holds actions two to six.
            if (size() >= capacity) {
                removeFirst();
            }
            return super.add(o);
        }
    };
    /**
     * Set in setupComponents when an auto-hide delay is configured. checkForAutoHideNavBars clears
     * it once it has scheduled the hide, so the timed hide is posted only once.
     */
    protected boolean mHideNavBarsAfterDuration;
    /**
     * Spinner from the most recently opened page-number dialog. The dialog's button reads its
     * selection, and the global-layout callback fills it.
     */
    protected Spinner mPageNumberSpinner;
    /**
     * Looked up in setupMenu and null when the layout has no menu_drawerLayout view. TOGGLE_MENU,
     * back presses and loadFragmentHolder open or close it.
     */
    protected PSMenuDrawer mMenuDrawer;
    /**
     * Floating menu panel opened by the FAB. It is looked up only when a floating-menu config
     * exists, and it is forwarded resume, pause and destroy calls.
     */
    protected PSFloatingMenu mMenuFabView;
    /**
     * Button that shows or hides mMenuFabView. setupMenu sets it to GONE when there is no
     * floating-menu config or no menu panel in the layout.
     */
    protected PSMenuFAB mMenuFabBtn;
    /**
     * While the tutorial overlay is visible, FAB clicks are ignored and a back press hides it
     * instead of doing anything else.
     */
    protected TutorialView mTutorialView;

    /**
     * Looked up once in setupNavBarToggle. Its view tags record the last image URL requested and
     * whether that image finished loading, so a repeat setup with the same URL skips the fetch.
     */
    protected ImageView mToolbarToggle;

    /**
     * Set only from the VISIBILITY parameter of the matching *_VISIBILITY_CHANGED actions.
     * isPageBrowserVisible decides whether a toggle closes the browser through onBackPressed or
     * opens it.
     */
    protected boolean isPageBrowserVisible;
    protected boolean isTTSDialogVisible;
    protected boolean isFontAdjusterDialogVisible;

    /**
     * Banners created in setupAdvert inside the toolbar and footer containers. They stay null
     * unless an ad unit and type are configured and the page type is "normal".
     */
    protected AdView mAdViewTop;
    protected AdView mAdViewBottom;
    /**
     * Layout containers that hold the banners. showAdView and hideAdView change the visibility of
     * these containers, not of the banners.
     */
    protected View mAdViewToolbar;
    protected View mAdViewFooter;
    /**
     * Count of ad requests sent since the last page change, shared by both banners. The refresh
     * task stops sending once it reaches 4, and onPageChanged sets it back to 0.
     */
    protected int mAdCount = 0;
    /**
     * Runs the 15-second ad refresh. fetchAdd shuts it down and replaces it with a new pool in
     * most cases; see the condition there.
     */
    protected ScheduledExecutorService scheduleTaskExecutor;

    /**
     * When true, a back press that nothing else consumes sends an OPEN_CUSTOM_VIEW action with
     * "BackToSection" instead of leaving the activity.
     */
    protected boolean mBackBtnInToolbar = false;
    /**
     * Launcher for the downloads, search, bookmarks and archive screens. It is registered as a
     * field initializer, so registration happens during construction, before the activity starts,
     * as the activity-result API requires. The result is only logged.
     */
    protected ActivityResultLauncher<Intent> mActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(final ActivityResult result) {
                    Log.d(TAG, "onActivityResult: ");
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Hook for phone orientation setting
        if(getResources().getBoolean(R.bool.flags_phone_isPortraitLocked)) {
            // SENSOR_PORTRAIT lets the sensor choose between normal and upside-down portrait but
            // blocks landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        try{
            // setIntent must come first, because setupArguments reads getIntent() and would
            // otherwise parse the old extras.
            setIntent(intent);
            setupArguments();

            // The existing reader is told to reset its first-load state before loadContent runs
            // with the new arguments.
            if (mReaderFragment != null) {
                mReaderFragment.resetFirstLoad();
            }
            loadContent();
        } catch (Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    protected void doPostOnResume(boolean ignoreChecks) {
        super.doPostOnResume(ignoreChecks);
        try{
            // Turns back on the action delivery that onPause turned off. The observer itself is
            // added once in setupComponents and removed only in onDestroy.
            ReaderManagerInstance.getInstance().getActionManager().enableObserver(this);

            if (mMenuFabView != null) {
                mMenuFabView.onResume();
            }
            // Re-syncs the download-state buttons on every resume, so a download that finished or
            // failed while the activity was paused is shown.
            onMenuAndNavLoaded();
            showAdView();
        } catch (Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    protected void onPause() {
        try{
            ReaderManagerInstance.getInstance().getActionManager().disableObserver(this);

            if (mMenuFabView != null) {
                mMenuFabView.onPause();
            }
            // savePSConfig is an override hook. By default the edition is written under
            // getRenewEditionFileName(), so setupArguments can restore it when the activity comes
            // back without an edition in its intent.
            if(savePSConfig()) {
                ReaderManagerInstance.getInstance().saveReaderConfig(mCurrentEdition, getRenewEditionFileName());
            }
        } catch (Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
        // Called after the try/catch, so the superclass pause still runs when saving throws.
        super.onPause();
    }

    /**
     * Decides whether onPause saves mCurrentEdition under the renewal file name. Subclasses return
     * false to skip the save.
     */
    protected boolean savePSConfig() {
        return true;
    }

    @Override
    protected void onDestroy() {
        try {
            // Removes the observer added in setupComponents so no more actions are delivered to
            // this activity. The menus are then told to tear down.
            ReaderManagerInstance.getInstance().getActionManager().removeObserver(this);
            if (mMenuDrawer != null) {
                mMenuDrawer.onDestroy();
            }
            if (mMenuFabView != null) {
                mMenuFabView.onDestroy();
            }
        } catch (Throwable ex) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try{
            if (mMenuFabView != null && mMenuFabBtn != null) {
                // Read before the forced hide, so the menu is shown again later only if it was
                // open before the change.
                final boolean wasFabHidden = mMenuFabView.isHidden();
                //Fully hide FAB to avoid view artifacts
                mMenuFabView.shouldHideMenu(true);
                //Add some delay to ensure that the new screen dimensions are properly set
                mMenuFabView.postDelayed(() -> {

                    // Runs 333 ms after the change. The position is recomputed from the new screen
                    // size first, and only then is a menu that was open before shown again.
                    mMenuFabView.updatePosition();
                    if(!wasFabHidden) {
                        mMenuFabView.shouldHideMenu(false);
                    }
                }, 333);
            }

            // Runs at once, without waiting for the delayed FAB update.
            onConfigurationUpdated();
        } catch (Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    protected void onConfigurationUpdated() {
        try{
            View pageBrowserContainer = findViewById(R.id.pageBrowser_container);
            if (pageBrowserContainer != null) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pageBrowserContainer.getLayoutParams();
                TypedValue typedValue = new TypedValue();
                // Reads the height percentage through resources for the new configuration, so a
                // value under an orientation or size qualifier takes effect. The true argument
                // resolves references to the final value.
                getResources().getValue(R.dimen.page_browser_height_percentage, typedValue, true);
                // Changes the existing params object in place without calling setLayoutParams, so
                // the new percentage takes effect when the container is next laid out.
                layoutParams.matchConstraintPercentHeight =  typedValue.getFloat();
            }
        } catch (Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public void setupArguments() {
        super.setupArguments();
        try{
            Bundle args = getIntent().getExtras();
            // With no extras, nothing here runs, and mCurrentEdition and mInitialContentOptions
            // keep their earlier values (null on a fresh activity).
            if (args != null) {
                try {
                    //Obtain Edition Guid and PageNumber to open, if specified
                    if (args.containsKey("editionGuid")) {
                        // An editionGuid extra takes precedence over a courier object. This branch
                        // does not set mCurrentEdition, so on a fresh activity it stays null and
                        // the renewal fallback below decides the edition.
                        mRequestedEditionGuid = args.getString("editionGuid");
                        // pnum is read as a string and defaults to "-1". For example, "12"
                        // requests page 12, while a missing extra leaves -1 for the fallback
                        // below.
                        mRequestedPnum = Integer.parseInt(args.getString("pnum", "-1"));
                        mRequestedArticleGuid = args.getString("articleGuid");
                    } else {
                        //Otherwise, obtain extra object from intent (if not null)
                        if (ReaderManagerInstance.getInstance().getCourierManager() != null) {
                            Object dataObject = ReaderManagerInstance.getInstance().getCourierManager().obtainObjectFromIntent(getIntent());

                            //If the object is a ReaderEdition class
                            if (dataObject instanceof ReaderEdition) {
                                mCurrentEdition = (ReaderEdition) dataObject;
                            }
                        }
                    }
                    boolean isRenewal = false;
                    // mCurrentEdition keeps any value from an earlier call. So a new intent
                    // without a courier object reuses the previous edition, and the renewal path
                    // runs only when no edition is known at all.
                    if (mCurrentEdition == null) {
                        isRenewal = true;
                        //Otherwise, try to load from saved config, and set flag so it can be used when loading content
                        Object loadedPageCollection = ReaderManagerInstance.getInstance().getSavedConfig(getRenewEditionFileName());

                        if (loadedPageCollection instanceof ReaderEdition) {
                            mCurrentEdition = (ReaderEdition) loadedPageCollection;
                        } else {
                            // finish() only schedules the close and the method carries on, so the
                            // content options below are still built.
                            finish();
                        }
                    }
                    //If null, or first load
                    if (mInitialContentOptions == null || mFirstLoad) {
                        //Obtain the content options from the intent if available
                        ContentOptions contentOptions = args.getParcelable("arg_content_options");
                        if (contentOptions != null) {
                            //If present, set as our initial content options
                            mInitialContentOptions = contentOptions;
                        }
                        //Otherwise, create default content options
                        if (mInitialContentOptions == null) {
                            mInitialContentOptions = new ContentOptions();
                        }
                    }
                    // A pnum extra wins. Otherwise the options' pageNum is used; for example, no
                    // extra and pageNum 5 gives 5.
                    if (mRequestedPnum == -1) {
                        mRequestedPnum = mInitialContentOptions.pageNum;
                    }
                    //Fallback to pageId for now
                    if (TextUtils.isEmpty(mRequestedArticleGuid)) {
                        mRequestedArticleGuid = mInitialContentOptions.pageId;
                    }
                    // Marks the options so loadContent re-attaches the fragment kept under
                    // "arg_reader_fragment" instead of asking the reader manager for a new reader.
                    if (isRenewal) {
                        mInitialContentOptions.isRenewal = true;
                    }
                } catch (Throwable e) {
                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                }
            }
        } catch (Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public void setupComponents() {
        super.setupComponents();
        try{
            // The only place the observer is added. doPostOnResume and onPause only enable and
            // disable delivery.
            ReaderManagerInstance.getInstance().getActionManager().addObserver(this);

            if(getConfigSettings() != null){
                // Hiding on launch takes precedence: auto-hide is armed only in the else branch,
                // so with displayNavBarOnLaunch false a configured delay is ignored.
                if(!getConfigSettings().displayNavBarOnLaunch){
                    mNavBarsAreVisible = false;
                } else if(getConfigSettings().autoHideNavBars != -999){
                    // The Handler binds to the looper of the thread running setupComponents.
                    // cancelAutoHideNavBars later clears everything queued on it.
                    mAutoVisibilityHandler = new Handler();
                    mHideNavBarsAfterDuration = true;
                }
            }
        } catch (Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public void loadContent() {
        try{
            // Passes the fields prepared by setupArguments, together with mLoadListener, which is
            // not declared in this class.
            loadContent(mCurrentEdition, mInitialContentOptions, mLoadListener);
        } catch (Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }


    /**
     * Takes one of two paths. On a renewal, it looks up the kept reader fragment and re-adds it.
     * Otherwise, the reader manager loads a new reader, with this activity passed as both context
     * and container. A null edition is reported as INVALID_EDITION through the mLoadListener
     * field.
     */
    public void loadContent(final ReaderEdition edition, final ContentOptions contentOptions, final ReaderLoadListener loadListener){
        try{
            //Important check to ensure that our edition exists.
            if(edition != null) {
                //On renewal, reattach the existing reader fragment instead of loading a new reader
                if (contentOptions != null && contentOptions.isRenewal) {
                    FragmentManager fm = getSupportFragmentManager();
                    // The tag must match the one used in replace below. If the fragment manager no
                    // longer knows the fragment, nothing is attached and no error is reported.
                    Fragment fragment = fm.findFragmentByTag("arg_reader_fragment");

                    if (fragment instanceof IReader) {
                        IReader reader = (IReader) fragment;
                        reader.setContentOptions(contentOptions);
                        reader.setPageType(contentOptions.pageType);
                        // setReader stores the reader and schedules the container to become
                        // visible before the transaction is committed.
                        setReader(reader);

                        FragmentTransaction ft = fm.beginTransaction();
                        //Add the fragment to the UI, and commit
                        ft.replace(contentOptions.layoutId, fragment, "arg_reader_fragment");
                        ft.commit();
                    }
                } else {
                    ReaderManagerInstance.getInstance().loadReader(this, this, edition, contentOptions, loadListener);
                }
            } else{
                if(mLoadListener != null){
                    mLoadListener.failed(new ContentException(ContentException.Reason.INVALID_EDITION, TAG));
                }
            }
        } catch (Throwable ex) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Asks the reader for its page collection, so the result reflects what is actually displayed.
     * It is null when no reader has been set.
     */
    public PageCollection getCurrentEdition() {
        if (mReaderFragment != null) {
            return mReaderFragment.getPageCollection();
        }

        return null;
    }

    /**
     * Id of the container that setReader makes visible. Subclasses can override it to point at
     * another view.
     */
    public int getReaderFragmentTarget(){
        return R.id.reader_fragment_target;
    }

    @Override
    public IReader<? extends PageCollection> getReader() {
        return mReaderFragment;
    }

    @Override
    public <T extends PageCollection> void setReader(IReader<T> reader) {
        try{
            final View fragmentContainer = findViewById(getReaderFragmentTarget());
            // The visibility change is posted to the view's queue and takes effect after the
            // current message. The reader reference below is stored at once.
            if(fragmentContainer != null && fragmentContainer.getVisibility() != View.VISIBLE){
                fragmentContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        fragmentContainer.setVisibility(View.VISIBLE);
                    }
                });
            }
            mReaderFragment = reader;
        } catch (Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Main dispatcher for actions from the action manager. It returns true for the names it
     * handles. It returns false for PAGE_CHANGED, for names not listed, for a null action and when
     * a case throws before its flag is set.
     */
    @Override
    public boolean handleAction(Action action) {
        boolean isHandled = false;
        if (action != null) {
            try{
                // Recorded before dispatch. For PAGE_CHANGED, the action itself is therefore the
                // newest history entry, and onPageChanged looks at the one before it.
                mActionStack.add(action);

                final Action.ActionName actionName = action.getName();
                Log.d(TAG, "Action: " + actionName);
                // DEFAULT unless the STATE param holds an ITEM_STATE. Only the cases that call
                // handleSingleAction use this value.
                PSConfigItemState.ITEM_STATE state = PSConfigItemState.ITEM_STATE.DEFAULT;
                HashMap<Action.ActionParam, Object> params = action.getParams();
                boolean hasParams = params != null;
                if (hasParams) {
                    // An action from a button press cancels any pending auto-hide of the nav bars
                    // before it is handled.
                    if (params.containsKey(Action.ActionParam.BUTTON_CALL)) {
                        cancelAutoHideNavBars();
                    }
                    Object stateObject = params.get(Action.ActionParam.STATE);
                    if(stateObject instanceof PSConfigItemState.ITEM_STATE){
                        state = (PSConfigItemState.ITEM_STATE) stateObject;
                    }
                }
                switch (actionName) {
                    case PAGE_CHANGED:
                        // Builds button states from the page flags in params. It returns null when
                        // PAGE_NUM is missing, and onPageChanged then skips everything.
                        ActionStateHolder actionStateHolder = createPageChangedActions(action, params);
                        onPageChanged(action, actionStateHolder);
                        break;
                    case TOGGLE_MENU:
                        if (mMenuDrawer != null) {
                            String menuState;

                            if (mMenuDrawer.isDrawerOpen()) {
                                mMenuDrawer.closeDrawer();
                                menuState = "closed";
                            } else {
                                mMenuDrawer.openDrawer();
                                menuState = "opened";
                            }
                            Log.d(TAG, "Action: " + actionName + " - " + menuState);
                        }
                        else{
                            Log.e(TAG, "No menu to toggle");
                        }

                        isHandled = true;
                        break;
                    case OPEN_PAGE_NUMBER_SPINNER:
                        openPageNumberSpinner();
                        Log.d(TAG, "Action: " + actionName);

                        isHandled = true;
                        break;
                    // Both go through onBackPressed, so an open drawer, menu, tutorial, back-stack
                    // entry or reader history is dismissed first instead of closing the screen.
                    case CLOSE_READER:
                    case CLOSE_VIEW:
                        onBackPressed();
                        Log.d(TAG, "Action: " + actionName);

                        isHandled = true;
                        break;
                    case OPEN_DOWNLOADS: {
                        // The target activity class is looked up at run time from the class
                        // manager. Each launched screen gets arg_loadedFromReader set to true.
                        Class<?> cls = ReaderManagerInstance.getInstance().getClassManager().getDownloadsClass();
                        Bundle args = new Bundle();
                        args.putBoolean("arg_loadedFromReader", true);
                        if (ReaderManagerInstance.getInstance().getCourierManager() != null) {
                            PageCollection pageCollection = getCurrentEdition();

                            // The edition is passed only when the reader holds a ReaderEdition.
                            // The courier manager stores it in the bundle under the edition guid.
                            if (pageCollection instanceof ReaderEdition) {
                                ReaderEdition edition = (ReaderEdition) pageCollection;
                                String prefsKey = edition.getEditionGuid();
                                ReaderManagerInstance.getInstance().getCourierManager().passObjectViaBundle(args, edition, prefsKey);
                            }
                        }

                        Intent i = new Intent(this, cls);
                        i.putExtras(args);
                        mActivityLauncher.launch(i);
                        Log.d(TAG, "Action: " + actionName);

                        isHandled = true;
                        break;
                    }
                    case OPEN_SEARCH: {
                        Class<?> cls = ReaderManagerInstance.getInstance().getClassManager().getSearchClass();
                        Bundle args = new Bundle();
                        // The search screen gets only the edition guid. With no reader set,
                        // getCurrentEdition() returns null, the call throws, and the catch below
                        // reports it.
                        args.putString("arg_edition_id", getCurrentEdition().getEditionGuid());
                        args.putBoolean("arg_loadedFromReader", true);

                        Intent i = new Intent(this, cls);
                        i.putExtras(args);
                        mActivityLauncher.launch(i);
                        Log.d(TAG, "Action: " + actionName);

                        isHandled = true;
                        break;
                    }
                    case OPEN_BOOKMARKS: {
                        Class<?> cls = ReaderManagerInstance.getInstance().getClassManager().getBookmarksClass();
                        Bundle args = new Bundle();
                        args.putBoolean("arg_loadedFromReader", true);
                        if (ReaderManagerInstance.getInstance().getCourierManager() != null) {
                            PageCollection pageCollection = getCurrentEdition();

                            if (pageCollection instanceof ReaderEdition) {
                                ReaderEdition edition = (ReaderEdition) pageCollection;
                                String prefsKey = edition.getEditionGuid();
                                ReaderManagerInstance.getInstance().getCourierManager().passObjectViaBundle(args, edition, prefsKey);
                            }
                        }
                        // The bookmarks screen always opens with the "normal" page type.
                        args.putString("arg_page_type", "normal");

                        Intent i = new Intent(this, cls);
                        i.putExtras(args);
                        mActivityLauncher.launch(i);
                        Log.d(TAG, "Action: " + actionName);

                        isHandled = true;
                        break;
                    }
                    case OPEN_ARCHIVE: {
                        Class<?> cls = ReaderManagerInstance.getInstance().getClassManager().getArchiveClass();
                        Bundle args = new Bundle();
                        args.putBoolean("arg_loadedFromReader", true);

                        Intent i = new Intent(this, cls);
                        i.putExtras(args);
                        mActivityLauncher.launch(i);
                        Log.d(TAG, "Action: " + actionName);

                        isHandled = true;
                        break;
                    }
                    case DOWNLOAD_EDITION: {
                        // In debug builds, the listener only logs completion and progress.
                        // Failures go to onContentException.
                        final IContentManager.IContentProgressListener contentProgressListener = new IContentManager.IContentProgressListener() {
                            @Override
                            public void deliverContent(IContent content) {
                                if (PSUtils.isDebug()) {
                                    Log.d(TAG, "Downloaded and unzipped: " + content.getUrl());
                                }
                            }

                            @Override
                            public void failed(ContentException ce) {
                                onContentException(ce);
                            }

                            @Override
                            public void progressUpdate(String url, int progress, PSEditionManager.PSDownloadState downloadState) {
                                if (PSUtils.isDebug()) {
                                    Log.d(TAG, "Downloaded: " + progress + "%");
                                }
                            }
                        };

                        // Hands the reader's current page collection to the edition manager
                        // together with the listener above.
                        ReaderManagerInstance.getInstance().getEditionManager().get(getCurrentEdition(), contentProgressListener);
                        Log.d(TAG, "Action: " + actionName);

                        isHandled = true;
                        break;
                    }
                    case DELETE_EDITION: {
                        final IContentManager.IContentListener<PageCollection> listeners = new IContentManager.IContentListener<PageCollection>() {
                            @Override
                            public void deliverContent(PageCollection content) {
                                if (PSUtils.isDebug()) {
                                    Log.d(TAG, "Deleted: " + content.getUrl());
                                }
                                PSUtils.displayToast(ReaderContainerActivity.this, getString(R.string.toast_edition_deleted_success) + ": " + content.getDisplayName());
                            }

                            @Override
                            public void failed(ContentException ce) {
                                onContentException(ce);
                                PSUtils.displayToast(ReaderContainerActivity.this,
                                        getString(R.string.toast_edition_deleted_failure));
                            }
                        };

                        // Removes the reader's current collection. The listener shows a toast for
                        // success or failure, and also reports failures.
                        ReaderManagerInstance.getInstance().getEditionManager().remove(getCurrentEdition(), listeners);
                        Log.d(TAG, "Action: " + actionName);

                        isHandled = true;
                        break;
                    }
                    // Notifications that only change one button's state. Each is passed to
                    // handleSingleAction with the STATE param value, or DEFAULT when it is absent.
                    case DOWNLOAD_EDITION_STARTED:
                    case DOWNLOAD_EDITION_FINISHED:
                    case DELETED_EDITION:
                    case DOWNLOAD_EDITION_FAILED:
                    case BOOKMARK_ADDED:
                    case BOOKMARK_REMOVED:
                    case ORIENTATION_CHANGED:
                    case PAGE_SAVED:
                    case PAGE_DELETED:
                        handleSingleAction(action, state);

                        isHandled = true;
                        break;
                    case UPDATED_FIT_TO_WIDTH: {
                        if (hasParams) {
                            // FIT_TO_WIDTH true turns the button ACTIVE. False or missing keeps
                            // the state from STATE or DEFAULT. With no params, nothing is
                            // refreshed, but the action still counts as handled.
                            Object fitToWidthVal = params.get(Action.ActionParam.FIT_TO_WIDTH);
                            if (fitToWidthVal instanceof Boolean && (Boolean) fitToWidthVal) {
                                state = PSConfigItemState.ITEM_STATE.ACTIVE;
                            }
                            handleSingleAction(action, state);
                        }
                        Log.d(TAG, "Action: " + actionName);
                        isHandled = true;
                        break;
                    }
                    case CLOSE_MENU: {
                        if (mMenuFabView != null && !mMenuFabView.isHidden()) {
                            mMenuFabView.shouldHideMenu(true);
                        }
                        Log.d(TAG, "Action: " + actionName);
                        isHandled = true;
                        break;
                    }
                    case OPEN_CUSTOM_VIEW:{
                        // The CUSTOM_VIEW param names the view and is compared ignoring case.
                        // "tutorial" and "PageBrowser" are acted on. Any other name, including
                        // "BackToSection", is ignored here but still reported as handled.
                        if (params != null && params.size() > 0) {
                            Object customViewParam = params.get(Action.ActionParam.CUSTOM_VIEW);
                            //Determines the type of view that would be used from the custom view fragment container
                            if(customViewParam instanceof String){
                                String customView = (String) customViewParam;
                                if("tutorial".equalsIgnoreCase(customView)){
                                    mTutorialView.showTutorial();
                                } else if ("PageBrowser".equalsIgnoreCase(customView)){
                                    // An open browser is closed through onBackPressed.
                                    // isPageBrowserVisible changes later, when a
                                    // PAGEBROWSER_VISBILITY_CHANGED action arrives.
                                    if(isPageBrowserVisible){
                                        onBackPressed();
                                    } else {
                                        mReaderFragment.showPageBrowser(R.id.pageBrowser_container);
                                    }
                                }
                            }
                        }

                        Log.d(TAG, "Action: " + actionName);
                        isHandled = true;
                        break;
                    }
                    case EDITION_LOADED: {
                        // Combines the page-button and fit-to-width states. It is null when params
                        // are empty or no reader is set, and then nothing below runs.
                        ActionStateHolder actionStateHolder2 = handleEditionLoaded(action, params);

                        if(actionStateHolder2 != null){
                            onStateChanged(actionStateHolder2.mActions, actionStateHolder2.mStates);

                            if(params != null) {
                                Object pageObject = params.get(Action.ActionParam.PAGE_NUM);
                                if (pageObject instanceof Integer) {
                                    int pnum = (int) pageObject;
                                    Log.d(TAG, "Action: " + actionName + " to " + pnum);
                                }
                                Object edition = params.get(Action.ActionParam.EDITION);
                                if(edition instanceof ReaderEdition){
                                    ReaderEdition readerEdition = (ReaderEdition) edition;
                                    // On the first open of an edition, its guid is stored as true
                                    // in the edition prefs, so shouldOpenPageBrowserOnFirstLoad
                                    // returns false for it afterwards.
                                    if(shouldOpenPageBrowserOnFirstLoad(readerEdition)) {
                                        //Add the current edition to the shared prefs
                                        SharedPreferences prefs = ReaderPreferences.getPrefs(getEditionPrefsKey());
                                        ReaderPreferences.addPref(prefs, readerEdition.getEditionGuid(), true);

                                        mReaderFragment.showPageBrowser(R.id.pageBrowser_container);
                                    }
                                }
                            }

                            // When the bars are hidden on launch, they are hidden again once the
                            // edition has loaded.
                            if (getConfigSettings() != null) {
                                if (!getConfigSettings().displayNavBarOnLaunch) {
                                    autoHideNavBars();
                                }
                            }
                        }
                        isHandled = true;
                        break;
                    }
                    case TOGGLE_PAGEBROWSER:
                        // Same open-or-close rule as the "PageBrowser" custom view.
                        if(isPageBrowserVisible) {
                            onBackPressed();
                        } else {
                            mReaderFragment.showPageBrowser(R.id.pageBrowser_container);
                        }

                        isHandled = true;
                        break;
                    case PAGEBROWSER_VISBILITY_CHANGED:{

                        ActionStateHolder actionStateHolder2 = handlePageBrowserVisibilityChange(action, params);
                        if(actionStateHolder2 != null){
                            onStateChanged(actionStateHolder2.mActions, actionStateHolder2.mStates);
                        }

                        isHandled = true;
                        break;
                    }
                    case TTS_DIALOG_VISIBILITY_CHANGED:{
                        ActionStateHolder actionStateHolder2 = handleTTSDialogVisibilityChange(action, params);
                        if(actionStateHolder2 != null){
                            onStateChanged(actionStateHolder2.mActions, actionStateHolder2.mStates);
                        }

                        isHandled = true;
                        break;
                    }
                    case FONT_ADJUSTER_VISIBILITY_CHANGED:{
                        ActionStateHolder actionStateHolder2 = handleFontAdjusterDialogVisibilityChange(action, params);
                        if(actionStateHolder2 != null){
                            onStateChanged(actionStateHolder2.mActions, actionStateHolder2.mStates);
                        }

                        isHandled = true;
                        break;
                    }
                    case PDF_TAPPED:{
                        // Taps toggle the bars only in magazine mode. For example, visible bars
                        // are hidden through autoHideNavBars, which also closes an open page
                        // browser.
                        if (getConfigSettings().magazineMode) {
                            cancelAutoHideNavBars();
                            // Inverse current visibility of NavBars
                            mNavBarsAreVisible = !mNavBarsAreVisible;

                            if (mNavBarsAreVisible) {
                                showNavBar();
                                showFooterNavBar();
                            } else {
                                autoHideNavBars();
                            }
                        }
                        isHandled = true;
                        break;
                    }
                    case PDF_PINCH_TO_ZOOM:{
                        if(hasParams) {
                            // The visibility flag follows the VISIBILITY param even when
                            // hideNavbarOnPinchToZoom is off. The bars and ads are shown or hidden
                            // only when that setting is on.
                            Object visibilityParam = params.get(Action.ActionParam.VISIBILITY);
                            if (visibilityParam instanceof Integer) {
                                int visibility = (int) visibilityParam;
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
                        isHandled = true;
                        break;
                    }
                    case TOGGLE_NAVBAR_VISIBILITY: {
                        if(hasParams) {
                            Object visibilityParam = params.get(Action.ActionParam.VISIBILITY);
                            if (visibilityParam instanceof Integer) {
                                int visibility = (int) visibilityParam;
                                //If the desired visibility of the navbar if visible
                                boolean shouldShow = (visibility == View.VISIBLE);

                                // Only VISIBLE shows the bars. Any other Integer, for example
                                // View.GONE (8), goes through autoHideNavBars.
                                if(shouldShow){
                                    cancelAutoHideNavBars();
                                    mNavBarsAreVisible = true;
                                    showNavBar();
                                    showFooterNavBar();
                                }
                                else{
                                    autoHideNavBars();
                                }
                            }
                        }

                        isHandled = true;
                        break;
                    }
                    case NAVBAR_TOGGLE: {
                        // Flips the flag first, then makes the bars match it. Hiding goes through
                        // autoHideNavBars, which clears the flag again.
                        mNavBarsAreVisible = !mNavBarsAreVisible;

                        if (mNavBarsAreVisible) {
                            cancelAutoHideNavBars();
                            showNavBar();
                            showFooterNavBar();
                        } else {
                            autoHideNavBars();
                        }
                        isHandled = true;
                        break;
                    }
                    case NOT_SUPPORTED:{
                        // Names this class does not act on directly are passed back to the action
                        // manager.
                        ReaderManagerInstance.getInstance().getActionManager().handleNotSupported(this, action);
                        isHandled = true;
                        break;
                    }
                }
            } catch (Throwable ex){
                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
            }
        }

        return isHandled;
    }

    /**
     * True only when the page browser is set to open on launch, the nav bars show on launch, and
     * this edition's guid has no true flag in the edition prefs. An edition already flagged by
     * EDITION_LOADED returns false.
     */
    protected boolean shouldOpenPageBrowserOnFirstLoad(final ReaderEdition readerEdition) {
        //Obtain the current prefs
        SharedPreferences prefs = ReaderPreferences.getPrefs(getEditionPrefsKey());

        return getConfigSettings() != null && getConfigSettings().pageBrowserOnLaunch && getConfigSettings().displayNavBarOnLaunch && !prefs.getBoolean(readerEdition.getEditionGuid(), false);
    }

    public void onPageChanged(final Action action, final ActionStateHolder actionStateHolder) {
        try{
            HashMap<Action.ActionParam, Object> params = action.getParams();
            Action.ActionName actionName = action.getName();
            if(actionStateHolder != null) {
                onStateChanged(actionStateHolder.mActions, actionStateHolder.mStates);

                // In magazine mode with the bars visible, a page change hides the bars, unless the
                // action before it was GOTOPAGE, OPEN_PREVIOUS_PAGE or OPEN_NEXT_PAGE.
                if(getConfigSettings() != null && getConfigSettings().magazineMode && mNavBarsAreVisible) {
                    boolean reset = false;
                    if(mActionStack.size() > 1) {
                        // size()-1 is this PAGE_CHANGED, added in handleAction, so size()-2 is the
                        // action that came before it. For example, history [OPEN_NEXT_PAGE,
                        // PAGE_CHANGED] gives reset = true and the bars stay.
                        Action prevAction = mActionStack.get(mActionStack.size() - 2);
                        if(prevAction != null) {
                            switch(prevAction.getName()) {
                                case GOTOPAGE:
                                case OPEN_PREVIOUS_PAGE:
                                case OPEN_NEXT_PAGE:
                                    reset = true;
                                    break;
                            }
                        }
                    }
                    // Any pending timed hide is cancelled before hiding now, so it cannot fire
                    // again later.
                    if(!reset) {
                        //Cancel any pending auto hide and hide the nav bars now
                        cancelAutoHideNavBars();
                        autoHideNavBars();
                    }
                }


                if(params != null) {
                    Object pageObject = params.get(Action.ActionParam.PAGE_NUM);
                    if (pageObject instanceof Integer) {
                        int pnum = (int) pageObject;
                        Log.d(TAG, "Action: " + actionName + " to " + pnum);
                    }
                }

                // Only for the "normal" page type: the request count goes back to 0 and both
                // banners get a new refresh schedule.
                if(null != mInitialContentOptions && mInitialContentOptions.pageType.equals("normal")) {
                    mAdCount = 0;
                    fetchAdd(mAdViewTop);
                    fetchAdd(mAdViewBottom);
                }
            }
        } catch(Exception ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Returns null unless PAGE_NUM is an Integer. Otherwise it builds parallel lists where index i
     * of actions pairs with index i of states. Bookmark and download entries are always added;
     * previous-page and next-page entries are added only when the first-page or last-page state
     * params are present.
     */
    public ActionStateHolder createPageChangedActions(final Action action, final HashMap<Action
            .ActionParam, Object> params) {
        if (params != null) {
            try{
                Object pageObject = params.get(Action.ActionParam.PAGE_NUM);
                if (pageObject instanceof Integer) {
                    int pnum = (int) pageObject;

                    ArrayList<Action> actions = new ArrayList<>();
                    ArrayList<PSConfigItemState.ITEM_STATE> states = new ArrayList<>();

                    Action bookmarkedButtonAction = new Action(Action.ActionName.ADD_BOOKMARK, action.getOrigin());
                    //Copy over our parameter set
                    bookmarkedButtonAction.setParams(action.getParams());
                    // The cast gives null when the param is missing, so a null state can enter the
                    // list. A value that is not an ITEM_STATE throws, and the method returns null
                    // after reporting it.
                    PSConfigItemState.ITEM_STATE bookmarkedState = (PSConfigItemState.ITEM_STATE)action.getParam(Action.ActionParam.IS_BOOKMARKED_STATE);
                    actions.add(bookmarkedButtonAction);
                    states.add(bookmarkedState);

                    Action downloadedButtonAction = new Action(Action.ActionName.DOWNLOAD_PAGE, action.getOrigin());
                    //Copy over our parameter set
                    downloadedButtonAction.setParams(action.getParams());
                    PSConfigItemState.ITEM_STATE downloadedState = (PSConfigItemState.ITEM_STATE)action.getParam(Action.ActionParam.IS_DOWNLOADED_STATE);
                    actions.add(downloadedButtonAction);
                    states.add(downloadedState);

                    if(null != action.getParam(Action.ActionParam.IS_FIRSTPAGE_STATE)){
                        // The previous-page button is driven by the first-page state, and the
                        // next-page button by the last-page state.
                        Action firstPageButtonAction = new Action(Action.ActionName.OPEN_PREVIOUS_PAGE, action.getOrigin());
                        //Copy over our parameter set
                        firstPageButtonAction.setParams(action.getParams());
                        PSConfigItemState.ITEM_STATE firstPageState = (PSConfigItemState.ITEM_STATE)action.getParam(Action.ActionParam.IS_FIRSTPAGE_STATE);
                        actions.add(firstPageButtonAction);
                        states.add(firstPageState);
                    }

                    if(null != action.getParam(Action.ActionParam.IS_LASTPAGE_STATE)){
                        Action lastPageButtonAction = new Action(Action.ActionName.OPEN_NEXT_PAGE, action.getOrigin());
                        //Copy over our parameter set
                        lastPageButtonAction.setParams(action.getParams());
                        PSConfigItemState.ITEM_STATE firstPageState = (PSConfigItemState.ITEM_STATE)action.getParam(Action.ActionParam.IS_LASTPAGE_STATE);
                        actions.add(lastPageButtonAction);
                        states.add(firstPageState);
                    }

                    //Just call the top level actions so the response to the new page's values can be made
                    ActionStateHolder actionStateHolder = new ActionStateHolder();
                    actionStateHolder.mActions = actions;
                    actionStateHolder.mStates = states;

                    return actionStateHolder;
                }
            } catch (Throwable ex){
                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
            }
        }

        return null;
    }

    /**
     * Starts from the page-changed lists. When a FIT_TO_WIDTH param exists, it adds a
     * TOGGLE_FIT_TO_WIDTH entry: ACTIVE for true, DEFAULT for false. Without PAGE_NUM, it still
     * returns a holder with only the fit entry, or with empty lists.
     */
    protected ActionStateHolder handleEditionLoaded(Action action, HashMap<Action.ActionParam, Object> params) {
        try{
            if (params != null && params.size() > 0) {
                if (mReaderFragment != null) {
                    ArrayList<Action> actions = new ArrayList<>();
                    ArrayList<PSConfigItemState.ITEM_STATE> states = new ArrayList<>();

                    ActionStateHolder actionStateHolder = createPageChangedActions(action, params);
                    if(actionStateHolder != null){
                        actions = actionStateHolder.mActions;
                        states = actionStateHolder.mStates;
                    }

                    if (null != action.getParam(Action.ActionParam.FIT_TO_WIDTH)) {
                        // Unboxing cast: a value that is not a Boolean throws, and the method
                        // returns null after reporting it.
                        boolean fitToWidth = (Boolean) action.getParam(Action.ActionParam.FIT_TO_WIDTH);

                        //Just call the top level actions so the response to the new page's values can be made
                        Action fitToWidthAction = new Action(Action.ActionName.TOGGLE_FIT_TO_WIDTH, TAG);
                        fitToWidthAction.addParam(Action.ActionParam.FIT_TO_WIDTH, fitToWidth);
                        actions.add(fitToWidthAction);
                        states.add(fitToWidth ? PSConfigItemState.ITEM_STATE.ACTIVE : PSConfigItemState.ITEM_STATE.DEFAULT);
                    }

                    ActionStateHolder actionStateHolder2 = new ActionStateHolder();
                    actionStateHolder2.mActions = actions;
                    actionStateHolder2.mStates = states;
                    return actionStateHolder2;
                }
            }
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }

        return null;
    }

    /**
     * When the browser is hidden, it clears the flag, shows the footer if the bars are visible and
     * rebuilds the page-button states from the current page. When visible, it sets the flag and
     * hides the footer. Either way it adds an OPEN_CUSTOM_VIEW "PageBrowser" entry: ACTIVE when
     * open, DEFAULT when closed. It returns null unless VISIBILITY is an Integer.
     */
    protected ActionStateHolder handlePageBrowserVisibilityChange(Action action, HashMap<Action.ActionParam, Object> params) {
        try {
            if (params != null && params.size() > 0) {
                Object visibilityParam = params.get(Action.ActionParam.VISIBILITY);
                if (visibilityParam instanceof Integer) {
                    int visibility = (int) visibilityParam;

                    ArrayList<Action> actions = new ArrayList<>();
                    ArrayList<PSConfigItemState.ITEM_STATE> states = new ArrayList<>();
                    PSConfigItemState.ITEM_STATE itemState;

                    // View is not visible
                    if (visibility != View.VISIBLE) {
                        isPageBrowserVisible = false;

                        if(mNavBarsAreVisible) {
                            showFooterNavBar();
                        }
                        itemState = PSConfigItemState.ITEM_STATE.DEFAULT;

                        if(mReaderFragment != null) {
                            BaseReaderPage currentPage = getCurrentPage();

                            if(currentPage instanceof BaseReaderPage) {
                                BaseReaderPage baseReaderPage = currentPage;

                                // A made-up PAGE_CHANGED built from the current page, so
                                // createPageChangedActions can work out the bookmark and download
                                // states again after the browser closes.
                                Action pageChangedAction = new Action(Action.ActionName.PAGE_CHANGED, TAG);
                                //Copy over our parameter set
                                pageChangedAction.setParams(action.getParams());
                                //Add in the appropriate page number parameter
                                pageChangedAction.addParam(Action.ActionParam.PAGE_NUM, currentPage.getPageNum());

                                // Each page flag maps to ACTIVE when true and DEFAULT when false.
                                boolean isBookmarked = currentPage.isBookmarked();
                                pageChangedAction.addParam(Action.ActionParam.IS_BOOKMARKED, isBookmarked);
                                PSConfigItemState.ITEM_STATE bookmarkedState = isBookmarked ? PSConfigItemState.ITEM_STATE.ACTIVE : PSConfigItemState.ITEM_STATE.DEFAULT;
                                action.addParam(Action.ActionParam.IS_BOOKMARKED_STATE, bookmarkedState);
                                boolean isDownloaded = currentPage.isDownloaded();
                                action.addParam(Action.ActionParam.IS_DOWNLOADED, isDownloaded);
                                PSConfigItemState.ITEM_STATE downloadedState = isDownloaded ? PSConfigItemState.ITEM_STATE.ACTIVE : PSConfigItemState.ITEM_STATE.DEFAULT;
                                action.addParam(Action.ActionParam.IS_DOWNLOADED_STATE, downloadedState);

                                //Update our specific button states
                                ActionStateHolder actionStateHolder = createPageChangedActions(pageChangedAction, pageChangedAction.getParams());

                                if(actionStateHolder != null){
                                    actions = actionStateHolder.mActions;
                                    states = actionStateHolder.mStates;
                                }
                            }
                        }
                    } //View is visible
                    else {
                        isPageBrowserVisible = true;
                        hideFooterNavBar(false);
                        itemState = PSConfigItemState.ITEM_STATE.ACTIVE;
                    }

                    Action openCustomViewAction = new Action(Action.ActionName.OPEN_CUSTOM_VIEW, action.getOrigin());
                    openCustomViewAction.addParam(Action.ActionParam.CUSTOM_VIEW, "PageBrowser");

                    actions.add(openCustomViewAction);
                    states.add(itemState);

                    ActionStateHolder actionStateHolder2 = new ActionStateHolder();
                    actionStateHolder2.mActions = actions;
                    actionStateHolder2.mStates = states;
                    return actionStateHolder2;
                }
            }
        } catch (Throwable ex) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }

        return null;
    }

    /**
     * Null when no reader is attached.
     */
    protected BaseReaderPage getCurrentPage(){
        return mReaderFragment != null ? mReaderFragment.getCurrentPage() : null;
    }

    /**
     * Records the dialog's visibility and returns a single TOGGLE_TTS_DIALOG entry: ACTIVE when
     * VISIBLE, DEFAULT for any other value. It returns null when VISIBILITY is missing or not an
     * Integer.
     */
    protected ActionStateHolder handleTTSDialogVisibilityChange(Action action, HashMap<Action.ActionParam, Object> params) {
        try {
            if (params != null && params.size() > 0) {
                Object visibilityParam = params.get(Action.ActionParam.VISIBILITY);
                if (visibilityParam instanceof Integer) {

                    ArrayList<Action> actions;
                    ArrayList<PSConfigItemState.ITEM_STATE> states;
                    PSConfigItemState.ITEM_STATE itemState;
                    int visibility = (int) visibilityParam;

                    // View is visible
                    if (visibility == View.VISIBLE) {
                        isTTSDialogVisible = true;

                        actions = new ArrayList<>();
                        states = new ArrayList<>();
                        itemState = PSConfigItemState.ITEM_STATE.ACTIVE;
                    } else {
                        isTTSDialogVisible = false;

                        actions = new ArrayList<>();
                        states = new ArrayList<>();
                        itemState = PSConfigItemState.ITEM_STATE.DEFAULT;
                    }

                    Action openCustomViewAction = new Action(Action.ActionName.TOGGLE_TTS_DIALOG, action.getOrigin());
                    actions.add(openCustomViewAction);
                    states.add(itemState);

                    ActionStateHolder actionStateHolder = new ActionStateHolder();
                    actionStateHolder.mActions = actions;
                    actionStateHolder.mStates = states;
                    return actionStateHolder;
                }
            }
        } catch (Throwable ex) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }

        return null;
    }

    /**
     * Same pattern as the TTS handler, for the FONT_ADJUSTER button: ACTIVE while the dialog is
     * VISIBLE, DEFAULT otherwise, and null without an Integer VISIBILITY.
     */
    protected ActionStateHolder handleFontAdjusterDialogVisibilityChange(Action action, HashMap<Action.ActionParam, Object> params) {
        try {
            if (params != null && params.size() > 0) {
                Object visibilityParam = params.get(Action.ActionParam.VISIBILITY);
                if (visibilityParam instanceof Integer) {

                    ArrayList<Action> actions;
                    ArrayList<PSConfigItemState.ITEM_STATE> states;
                    PSConfigItemState.ITEM_STATE itemState;
                    int visibility = (int) visibilityParam;

                    // View is visible
                    if (visibility == View.VISIBLE) {
                        isFontAdjusterDialogVisible = true;

                        actions = new ArrayList<>();
                        states = new ArrayList<>();
                        itemState = PSConfigItemState.ITEM_STATE.ACTIVE;
                    } else {
                        isFontAdjusterDialogVisible = false;

                        actions = new ArrayList<>();
                        states = new ArrayList<>();
                        itemState = PSConfigItemState.ITEM_STATE.DEFAULT;
                    }

                    Action openCustomViewAction = new Action(Action.ActionName.FONT_ADJUSTER, action.getOrigin());
                    actions.add(openCustomViewAction);
                    states.add(itemState);

                    ActionStateHolder actionStateHolder = new ActionStateHolder();
                    actionStateHolder.mActions = actions;
                    actionStateHolder.mStates = states;
                    return actionStateHolder;
                }
            }
        } catch (Throwable ex) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }

        return null;
    }

    /**
     * Lets the reader add its default params, then refreshes the controls with this one action and
     * state pair. With no reader set, the first call throws and is only reported, so nothing is
     * refreshed.
     */
    protected void handleSingleAction(Action action, PSConfigItemState.ITEM_STATE state) {
        try {
            mReaderFragment.addDefaultParams(action);

            ArrayList<Action> actions = new ArrayList<>();
            ArrayList<PSConfigItemState.ITEM_STATE> states = new ArrayList<>();
            actions.add(action);
            states.add(state);

            //Just call the top level actions so the response to the new page's values can be   made
            onStateChanged(actions, states);

            Log.d(TAG, "Action: " + action);
        } catch (Throwable ex) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Fired anytime when an action is fired which causes an internal state change to occur.
     * @param actions List of updated action elements.
     * @param states List of button states corresponding to each action element.
     */
    public void onStateChanged(ArrayList<Action> actions, ArrayList<PSConfigItemState.ITEM_STATE> states) {
        try{
            // Forwards the current page, which is null when no reader is attached.
            BaseReaderPage currentPage = getCurrentPage() != null ? getCurrentPage() : null;
            refreshControls(currentPage, actions, states);
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * These container callbacks are empty here; subclasses override them to react to content
     * events.
     */
    @Override
    public void onContentLoaded() {

    }

    @Override
    public void onContentUpdated() {

    }

    @Override
    public void onFirstLoad() {

    }

    /**
     * Runs from each loader callback and on resume. It acts only when every component that exists
     * reports loaded and a reader exists, then shows the edition's download state on the buttons.
     */
    public void onMenuAndNavLoaded(){
        try{
            // A component that does not exist counts as loaded. For example, a layout without a
            // drawer gives isMenuLoaded = true.
            boolean isNavLoaded = !(mHeaderNavBar != null && !mHeaderNavBar.isLoaded());
            boolean isMenuLoaded = !(mMenuDrawer != null && !mMenuDrawer.isLoaded());
            boolean isFABMenuLoaded = !(mMenuFabView != null && !mMenuFabView.isLoaded());

            //Only update our top level components once all of them are loaded
            if (isMenuLoaded && isNavLoaded && isFABMenuLoaded && mReaderFragment != null) {
                //Obtain the current edition from the reader
                PageCollection pageCollection = getCurrentEdition();

                if(pageCollection != null){
                    // Maps the download state to a button state. Downloaded gives
                    // DOWNLOAD_EDITION_FINISHED with INACTIVE, and in progress gives
                    // DOWNLOAD_EDITION_STARTED with ACTIVE. Failed or cancelled gives
                    // DOWNLOAD_EDITION_FAILED with DEFAULT.
                    IEditionManager editionManager = ReaderManagerInstance.getInstance().getEditionManager();

                    //Instantly update our ui based on the downloading state of the edition
                    if (editionManager.isDownloaded(pageCollection)) {
                        Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_FINISHED, TAG);
                        action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.INACTIVE);
                        action.addParam(Action.ActionParam.EDITION_GUID, pageCollection.getEditionGuid());
                        // Dispatched through handleAction, so it also cancels nothing and is added
                        // to the action history.
                        handleAction(action);
                    }
                    else if (editionManager.isInProgress(pageCollection)) {
                        Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_STARTED, TAG);
                        action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.ACTIVE);
                        action.addParam(Action.ActionParam.EDITION_GUID, pageCollection.getEditionGuid());
                        handleAction(action);
                    } else {
                        //This is a fail safe to determine if any of the predicted download states have taken place.
                        PSEditionManager.PSDownloadState downloadState = editionManager.getState(pageCollection.getId());
                        if (editionManager.matchesState(downloadState, PSEditionManager.PSDownloadState.FAILURE) || editionManager.matchesState(downloadState, PSEditionManager.PSDownloadState.CANCELLED)) {
                            Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_FAILED, TAG);
                            action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.DEFAULT);
                            action.addParam(Action.ActionParam.EDITION_GUID, pageCollection.getEditionGuid());
                            // This one skips handleAction and calls handleSingleAction directly,
                            // so it is not added to mActionStack.
                            handleSingleAction(action, PSConfigItemState.ITEM_STATE.DEFAULT);
                        }
                    }
                }
            }
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Loader callbacks for the drawer and the floating menu. Both call onMenuAndNavLoaded, which
     * waits until all components are ready.
     */
    public void onMenuLoaded() {
        try{
            onMenuAndNavLoaded();
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    public void onFloatingMenuLoaded() {
        try{
            onMenuAndNavLoaded();
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public void onNavBarLoaded(boolean updateOnly) {
        try{
            if(mReaderFragment != null) {
                // The reader's page label is applied to both bars only after a reader exists.
                mHeaderNavBar.updatePageLabel(mReaderFragment.getPageNumberLabel(), false);
                mFooterNavBar.updatePageLabel(mReaderFragment.getPageNumberLabel(), false);
            }

            if (mMenuDrawer != null) {
                // Both menus get their config, the header's removed-item repository and the same
                // updateOnly flag.
                mMenuDrawer.updateMenuContent(getConfigMenu(), mHeaderNavBar.getRemovedRepository(), updateOnly);
            }
            if(mMenuFabView != null) {
                mMenuFabView.updateMenuContent(getConfigFloatingMenu(), mHeaderNavBar.getRemovedRepository(), updateOnly);
            }

            // Update-only passes re-sync the download state at once. A full load leaves that to
            // the menu loaders' callbacks.
            if(updateOnly){
                onMenuAndNavLoaded();
            }
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }

        // The superclass call comes after the try/catch, so it runs even when updating the menus
        // throws.
        super.onNavBarLoaded(updateOnly);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try{
            // The home button opens the drawer. Other items go to the superclass.
            if (item.getItemId() == android.R.id.home) {
                mMenuDrawer.openDrawer();
                return true;
            }
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Dismisses one layer per press, in a fixed order: drawer, floating menu, tutorial, fragment
     * back stack, reader history, toolbar back action, and finally the superclass. For example,
     * with the drawer open and two back-stack entries, one press only closes the drawer.
     */
    @Override
    public void onBackPressed() {
        try{
            int backStackCount = getSupportFragmentManager().getBackStackEntryCount();

            if (mMenuDrawer != null && mMenuDrawer.isDrawerOpen()) {
                mMenuDrawer.closeDrawer();
            } else if (mMenuFabView != null && !mMenuFabView.isHidden()) {
                mMenuFabView.shouldHideMenu(true);
            } else if (mTutorialView != null && !mTutorialView.isHidden()) {
                mTutorialView.hideTutorial();
            } else if (backStackCount > 1) {
                getSupportFragmentManager().popBackStack();
            } else if (mReaderFragment != null && mReaderFragment.canGoBack()) {
                mReaderFragment.goBack();
            } else if(mBackBtnInToolbar){
                Action backAction = new Action(Action.ActionName.OPEN_CUSTOM_VIEW, TAG);

                backAction.addParam(Action.ActionParam.CUSTOM_VIEW, "BackToSection");
                ReaderManagerInstance.getInstance().getActionManager().notify(backAction);
            } else {
                super.onBackPressed();
            }
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Shows a dialog with the page picker. The spinner is filled after its first layout, and the
     * button jumps to the chosen page and closes the dialog.
     */
    public void openPageNumberSpinner(){
        try{
            LayoutInflater li = LayoutInflater.from(this);
            final View promptsView = li.inflate(R.layout.view_reader_pagenumber, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this).setView(promptsView);
            final AlertDialog alertDialog = alertDialogBuilder.show();

            Spinner mSpinner = promptsView.findViewById(R.id.spinnerView);
            Button button = promptsView.findViewById(R.id.spinnerButton);

            // If the inflated layout has no spinner, the field keeps the spinner from an earlier
            // dialog.
            if (mSpinner != null) {
                mPageNumberSpinner = mSpinner;
            }

            ViewTreeObserver viewTreeObserver = promptsView.getViewTreeObserver();
            // Waits for the first layout pass before filling the spinner, then removes itself so
            // it runs only once.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try{
                        updateSpinnerContent(mPageNumberSpinner);

                        promptsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } catch (Throwable ex){
                        onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                    }
                }
            });

            button.setOnClickListener(view -> {
                try{
                    int selectedIndex = mPageNumberSpinner.getSelectedItemPosition();
                    // The spinner returns -1 (INVALID_POSITION) when nothing is selected, and then
                    // no jump happens.
                    if (selectedIndex > -1) {
                        handleSpinnerClick(selectedIndex);
                    }
                    alertDialog.dismiss();
                } catch (Throwable ex){
                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                }

            });
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Refreshes the header, the footer, the drawer and the floating menu from parallel action and
     * state lists. It may post a relayout of the bars.
     */
    public void refreshControls(BaseReaderPage currentPage, ArrayList<Action> actions, ArrayList<PSConfigItemState.ITEM_STATE> states){
        try{
            //Refresh our header and footer NavBar buttons
            boolean headerRefreshed = refreshNavBar(actions, states, true);
            boolean footerRefreshed = refreshNavBar(actions, states, false);

            //Relayout the navbars unless only the menu drawer refreshed
            boolean needsLayoutRefresh = !(mMenuDrawer != null && refreshTargetMenu(mMenuDrawer, actions, states, getConfigMenu()));

            //Refresh floating menu buttons
            if (mMenuFabView != null) {
                refreshTargetMenu(mMenuFabView, actions, states, getConfigFloatingMenu());
                mMenuFabView.refreshToolbars(actions, states);
                // needsLayoutRefresh is false only when a drawer exists and it refreshed, and the
                // floating menu sets it back to true. For example, the drawer refreshed, there is
                // no FAB menu and the header refreshed: no relayout is posted.
                needsLayoutRefresh = true;
            }

            // A relayout happens only when at least one bar was rebuilt.
            if (needsLayoutRefresh && (headerRefreshed || footerRefreshed)) {
                // Reapply the layout params on the UI thread to trigger a relayout
                runOnUiThread(() ->
                {
                    try{
                        if (headerRefreshed) {
                            if(mHeaderNavBar != null) {
                                // Setting the same params back calls requestLayout on the bar.
                                // runOnUiThread runs this at once on the UI thread, or posts it
                                // otherwise.
                                ViewGroup.LayoutParams navBarParams = mHeaderNavBar.getLayoutParams();
                                mHeaderNavBar.setLayoutParams(navBarParams);
                            }
                        }
                        if (footerRefreshed) {
                            if(mFooterNavBar != null) {
                                ViewGroup.LayoutParams navBarParams = mFooterNavBar.getLayoutParams();
                                mFooterNavBar.setLayoutParams(navBarParams);
                            }
                        }
                    } catch(Throwable ex){
                        onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                    }
                });
            }

        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Each config group is checked against each action. The edition state updates the matching
     * menu item states and returns the indexes it changed. The result is true only when some index
     * changed and the view is loaded, and the menu is then redrawn. Empty lists or no edition
     * state give false, and a null configMenu ends in the catch with false.
     */
    public boolean refreshTargetMenu(final IMenuView menuView, final ArrayList<Action> actions, final ArrayList<PSConfigItemState.ITEM_STATE> states, final IConfigMenu configMenu){
        boolean didMenuRefresh = false;
        try {
            if (menuView != null) {
                EditionState editionState = menuView.getEditionState();
                if (editionState != null && actions != null && states != null) {
                    int size = actions.size();
                    if (size > 0 && states.size() > 0) {
                        Map<String, List<IConfigItem>> itemMap = configMenu.getItemMap();
                        didMenuRefresh = false;
                        for (Map.Entry<String, List<IConfigItem>> itemGroups : itemMap.entrySet()) {
                            List<IConfigItem> iMenuItems = itemGroups.getValue();
                            String key = itemGroups.getKey();
                            for (int i = 0; i < size; i++) {
                                List<Integer> updatedIndexes = editionState.updateMenuStates(actions.get(i), states.get(i), key, iMenuItems);
                                if (updatedIndexes != null && updatedIndexes.size() > 0) {
                                    didMenuRefresh = true;
                                }
                            }
                        }
                        if (didMenuRefresh) {
                            if (menuView.isLoaded()) {
                                menuView.refreshMenu();
                            } else {
                                didMenuRefresh = false;
                            }
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            didMenuRefresh = false;
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }

        return didMenuRefresh;
    }

    /**
     * Returns true when the chosen bar is loaded and was rebuilt. A rebuild happens when any
     * action changed an item index, when there are no actions at all, or when any left, middle or
     * right item has exactly one state.
     */
    public boolean refreshNavBar(ArrayList<Action> actions, ArrayList<PSConfigItemState.ITEM_STATE> states, boolean isHeader){
        boolean didMenuRefresh = false;
        try{
            PSNavigationBarView menuBar = null;
            if(isHeader){
                menuBar = mHeaderNavBar;
            } else {
                menuBar = mFooterNavBar;
            }

            if(menuBar != null && menuBar.isLoaded()){
                IConfigNavigationBar configNavBar = getConfigNavBar(isHeader);
                PSConfigNavigationBarItems configNavBarItems = null;

                if(configNavBar != null) {
                    configNavBarItems = configNavBar.getItems();
                }

                if(configNavBarItems != null){
                    EditionState editionState = ReaderManagerInstance.getInstance().getConfigManager().getEditionState();

                    if(editionState != null) {
                        // With no actions the size is 0, and the else branch below marks a full
                        // refresh.
                        int size = (actions != null) ? actions.size() : 0;
                        Map<PSNavigationBarView.NavBar_Area, List<Integer>> updatedIndexes;
                        if(size > 0) {
                            for (int i = 0; i < size; i++) {
                                updatedIndexes = editionState.updateNavBarStates(actions.get(i), states.get(i), configNavBarItems, isHeader);
                                if(updatedIndexes != null) {
                                    Set<PSNavigationBarView.NavBar_Area> keys = updatedIndexes.keySet();
                                    for(PSNavigationBarView.NavBar_Area navBar_area : keys) {
                                        List<Integer> updatedIndexesByKey = updatedIndexes.get(navBar_area);
                                        if(updatedIndexesByKey != null && updatedIndexesByKey.size() > 0) {
                                            didMenuRefresh = true;
                                        }
                                    }
                                }
                            }
                    } else {
                            didMenuRefresh = true;
                        }
                    }

                    if(!didMenuRefresh) {
                        List<IConfigItem> items;

                        // Checked only when no action changed anything. Items with one state are
                        // searched left, then middle, then right, stopping at the first match.
                        if (configNavBarItems.left != null) {
                            items =  configNavBarItems.left;

                            if(items != null) {
                                for (IConfigItem item : items) {
                                    //Determine if we should afford to do a layout change, despite it possibly being 1 filter
                                    if (item.getStates() != null && item.getStates().size() == 1) {
                                        didMenuRefresh = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if(!didMenuRefresh && configNavBarItems.middle != null) {
                            items =  configNavBarItems.middle;

                            if(items != null) {
                                for (IConfigItem item : items) {
                                    //Determine if we should afford to do a layout change, despite it possibly being 1 filter
                                    if (item.getStates() != null && item.getStates().size() == 1) {
                                        didMenuRefresh = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if(!didMenuRefresh && configNavBarItems.right != null) {
                            items =  configNavBarItems.right;

                            if(items != null) {
                                for (IConfigItem item : items) {
                                    //Determine if we should afford to do a layout change, despite it possibly being 1 filter
                                    if (item.getStates() != null && item.getStates().size() == 1) {
                                        didMenuRefresh = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // Rebuilds the bar from its config. The true result also tells refreshControls to
                // relayout it.
                if(didMenuRefresh){
                    if(isHeader) {
                        setupHeaderNavBar(configNavBar, false, true);
                    } else {
                        setupFooterNavBar(configNavBar, false, true);
                    }
                }
            }

        } catch(Throwable ex){
            didMenuRefresh = false;
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
        return didMenuRefresh;
    }

    public IConfigNavigationBar getConfigNavBar(boolean isHeader) {
        return isHeader ? getConfigHeaderNavBar() : getConfigFooterNavBar();
    }

    /**
     * Attaches the tutorial listener and schedules a check 333 ms later that shows the tutorial
     * only when a FAB exists and shouldShowTutorial allows it.
     */
    public void setupTutorial(){
        try{
            mTutorialView = findViewById(R.id.tutorialView);
            if (mTutorialView != null) {
                mTutorialView.mTutorialListener = new TutorialView.TutorialListener() {
                    // When the tutorial is shown, the FAB goes back to its initial spot and
                    // dragging is turned off. The "shownTutorial" flag is then saved in
                    // user_preferences, so showTutorial-only configs skip the tutorial next time.
                    @Override
                    public void shown() {
                        //Ensure that our fab button is set to its initial position
                        try{
                            resetFabPosition();
                            SharedPreferences prefs = getSharedPreferences("user_preferences", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            //Remember that we've displayed the tutorial view to the user
                            editor.putBoolean("shownTutorial", true);
                            // apply() writes to disk in the background. The in-memory value is
                            // visible to shouldShowTutorial at once.
                            editor.apply();
                        } catch (Throwable ex){
                            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                        }
                    }

                    // When the tutorial is hidden, dragging of the FAB is turned back on.
                    @Override
                    public void hidden() {
                        try{
                            //Enable our fab button to be draggable
                            mMenuFabBtn.enableDrag();
                        } catch (Throwable ex){
                            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                        }

                    }
                };
                // Delayed by 333 ms, so the FAB has been laid out and has its initial position
                // before the tutorial is placed against it.
                mTutorialView.postDelayed(() ->
                {
                    try{
                        if (mMenuFabBtn != null && shouldShowTutorial()) {
                            mTutorialView.showTutorial();
                        }
                    } catch (Throwable ex){
                        onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                    }

                }, 333);
            }
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    protected void resetFabPosition() {
        try{
            if (mTutorialView != null && mMenuFabBtn != null) {
                float[] fabCoords =  mMenuFabBtn.getInitialPosition();
                // The tutorial goes to the FAB's initial coordinates, with y reduced by the header
                // height. For example, FAB at (900, 1600) with a 150 px header puts it at (900,
                // 1450).
                mTutorialView.updatePosition(fabCoords[0], fabCoords[1] - (mHeaderNavBar != null ? mHeaderNavBar.getHeight() : 0));

                mMenuFabBtn.resetPosition();
                mMenuFabBtn.disableDrag();
            }
        } catch (Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * alwaysShowTutorial wins. Otherwise showTutorial shows it only until the "shownTutorial" flag
     * is saved. No settings, both flags off, or an exception give false.
     */
    protected boolean shouldShowTutorial() {
        try{
            PSConfigGenericReaderSettings configSettings = getConfigSettings();
            if(configSettings != null) {
                if (configSettings.alwaysShowTutorial) {
                    return true;
                } else if (configSettings.showTutorial) {
                    SharedPreferences prefs = getSharedPreferences("user_preferences", MODE_PRIVATE);
                    boolean didShowTutorial = prefs.getBoolean("shownTutorial", false);

                    return !didShowTutorial;
                }
            }
        } catch (Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }

        return false;
    }

    public void setupMenu() {
        try{
            //Setup Menu Drawer (if it exists within the layout file)
            mMenuDrawer = findViewById(R.id.menu_drawerLayout);
            if (mMenuDrawer != null) {
                IConfigMenu menuConfig = getConfigMenu();
                if (menuConfig != null) {
                    Toolbar toolbar = null;
                    if (mHeaderNavBar != null) {
                        toolbar = mHeaderNavBar.getToolbar();
                    }
                    // If loading fails, the drawer is closed and locked closed, so it cannot be
                    // swiped open with no content.
                    LoadingCallback callback = new LoadingCallback() {
                        @Override
                        public void failed(ContentException ce) {
                            try{
                                mMenuDrawer.closeDrawers();
                                mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                                onContentException(ce);
                            } catch (Throwable ex){
                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                            }
                        }

                        @Override
                        public void loaded(boolean updateOnly) {
                            try{
                                // Marks the drawer as loaded before calling onMenuLoaded, so
                                // onMenuAndNavLoaded treats it as ready.
                                mMenuDrawer.setLoaded(true);
                                onMenuLoaded();
                            } catch (Throwable ex){
                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                            }
                        }
                    };

                    // The drawer and the nav bars share the config manager's edition state. Menu
                    // states are set up from the config before the helper reads them.
                    EditionState editionState = ReaderManagerInstance.getInstance().getConfigManager().getEditionState();
                    mMenuDrawer.setEditionState(editionState);
                    editionState.setupMenuStates(menuConfig);
                    PSMenuHelper menuHelper = getMenuDrawerHelper(menuConfig, editionState.getMenuStates());
                    mMenuDrawer.setup(this, toolbar, menuHelper, callback);

                    // The header's toolbar, or null when there is no header, becomes the support
                    // action bar.
                    setSupportActionBar(toolbar);
                } else {
                    // With no menu config, the drawer counts as loaded, so onMenuAndNavLoaded is
                    // not held up, and it stays locked closed.
                    mMenuDrawer.setLoaded(true);
                    mMenuDrawer.closeDrawers();
                    mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            }

            //Setup FABMenu (if it exists within the layout file)
            mMenuFabBtn = findViewById(R.id.menu_fab);
            if ((getConfigFloatingMenu() != null)) {
                // The FAB is styled from the fab section of the floating-menu config when there is
                // one.
                if(getConfigFloatingMenu().getFab() != null) {
                    mMenuFabBtn.setup(getConfigFloatingMenu().getFab());
                }

                mMenuFabView = findViewById(R.id.menu_fab_floatingMenu);
                if (mMenuFabView != null) {
                    LoadingCallback callback = new LoadingCallback() {
                        @Override
                        public void failed(ContentException ce) {
                            try{
                                onContentException(ce);
                            } catch (Throwable ex){
                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                            }
                        }

                        @Override
                        public void loaded(boolean updateOnly) {
                            try{
                                onFloatingMenuLoaded();
                            } catch (Throwable ex){
                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                            }
                        }
                    };

                    mMenuFabView.setup(mMenuFabBtn, getConfigFloatingMenu(), mUiHandler, callback);

                    if (mMenuFabBtn != null) {
                        // Each time the FAB calls its listener, the floating menu is repositioned
                        // to follow it.
                        mMenuFabBtn.mListener = () ->
                        {
                            try{
                                if (mMenuFabView != null) {
                                    mMenuFabView.updatePosition();
                                }
                            } catch (Throwable ex){
                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                            }
                        };
                        mMenuFabBtn.setOnClickListener(fabBtn -> {
                            try{
                                //If our tutorial view is showing, don't respond to any fabClicks
                                if(mTutorialView == null || mTutorialView.isHidden()) {
                                    mMenuFabView.shouldHideMenu();
                                }
                            }
                            catch (Throwable ex){
                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                            }

                        });

                        //Set the initial position for the fab button, after the initial layout pass occurs.
                        mMenuFabBtn.post(() -> mMenuFabBtn.setInitialPosition());
                        // Posted after the FAB's post on the same main queue, so the menu is
                        // placed using the FAB's initial position.
                        mMenuFabView.post(() -> mMenuFabView.updatePosition());
                    }
                } else if (mMenuFabBtn != null) {
                    mMenuFabBtn.setVisibility(View.GONE);
                }
            } else if (mMenuFabBtn != null) {
                mMenuFabBtn.setVisibility(View.GONE);
            }
        } catch (Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Hook for subclasses to provide their own drawer helper built from the config and the
     * edition's menu states.
     */
    protected PSMenuHelper getMenuDrawerHelper(IConfigMenu menuConfig, Map<String, SparseArray<PSConfigItemState.ITEM_STATE>> menuStates) {
        return new PSMenuHelper(menuConfig, menuStates);
    }

    /**
     * Falls back to the superclass header when there is no reader config.
     */
    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar() {
        try{
            if(getConfig() != null && getConfig().getReader() != null) {
                return getConfig().getReader().getHeader();
            }
        } catch (Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
        return super.getConfigHeaderNavBar();
    }

    /**
     * Null when there is no reader config, and setupMenu then locks the drawer closed.
     */
    protected IConfigMenu getConfigMenu() {
        try{
            if(getConfig() != null && getConfig().getReader() != null) {
                return getConfig().getReader().getMenu();
            }
        } catch (Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
        return null;
    }

    /**
     * Read from the config manager, not from getConfig(). Null means setupMenu hides the FAB.
     */
    protected PSConfigFloatingMenu getConfigFloatingMenu() {
        try{
            return ReaderManagerInstance.getInstance().getConfigManager().getReaderFloatingMenu();
        } catch (Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
        return null;
    }

    /**
     * Null when the reader config or its settings are missing. Callers check this before reading
     * flags such as displayNavBarOnLaunch.
     */
    @Override
    protected PSConfigGenericReaderSettings getConfigSettings() {
        try{
            if(getConfig() != null && getConfig().getReader() != null && getConfig().getReader().getSettings() != null) {
                return getConfig().getReader().getSettings();
            }
        } catch (Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
        return null;
    }

    /**
     * Null unless the reader settings have an advert section. setupAdvert, showAdView and
     * hideAdView do nothing without it.
     */
    protected PSAdvert getReaderAdvert() {
        try{
            if(getConfig() != null && getConfig().getReader() != null && getConfigSettings() != null && getConfigSettings().advert != null) {
                return getConfigSettings().advert;
            }
        } catch (Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
        return null;
    }

    /**
     * Any exception, for example a missing reader config, is reported and the superclass footer is
     * returned instead.
     */
    @Override
    protected IConfigNavigationBar getConfigFooterNavBar() {
        try{
            return getConfig().getReader().getFooter();
        } catch (Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
            return super.getConfigFooterNavBar();
        }
    }

    /**
     * Maps a config string to a banner size. Matching is case-sensitive, and empty or unknown
     * names give BANNER; for example, "leaderboard" in lower case gives BANNER.
     */
    protected AdSize getAdType(String adType) {
        AdSize adSize = AdSize.BANNER;
        if (!TextUtils.isEmpty(adType)) {
            switch (adType) {
                case "LARGE_BANNER":
                    adSize = AdSize.LARGE_BANNER;
                    break;
                case "SMART_BANNER":
                    adSize = AdSize.SMART_BANNER;
                    break;
                case "FULL_BANNER":
                    adSize = AdSize.FULL_BANNER;
                    break;
                case "LEADERBOARD":
                    adSize = AdSize.LEADERBOARD;
                    break;
                case "FLUID":
                    adSize = AdSize.FLUID;
                    break;
                case "MEDIUM_RECTANGLE":
                    adSize = AdSize.MEDIUM_RECTANGLE;
                    break;
                case "SEARCH":
                    adSize = AdSize.SEARCH;
                    break;
                case "BANNER":
                default:
                    adSize = AdSize.BANNER;
                    break;
            }
        }
        return adSize;
    }

    /**
     * Sets up the toggle image that shows or hides the header: loads its image, tints it, sets its
     * click action and size, and rotates it when the bars start hidden.
     */
    @Override
    public void setupNavBarToggle(final IConfigNavigationBar navBar) {
        try{
            // Looked up once and reused on later setups.
            if (mToolbarToggle == null) {
                mToolbarToggle = findViewById(R.id.toolbar_toggle);
            }

            if (mToolbarToggle != null) {
                // A missing settings block, a missing toggle config or a disabled default state
                // each hide the toggle with GONE.
                if (navBar != null && navBar.getSettings() != null) {
                    if (navBar.getSettings().toolbarToggle != null) {
                        mHeaderNavBar.setToggleNavBarBtn(mToolbarToggle);

                        PSConfigItemState itemState = navBar.getSettings().toolbarToggle.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                        if(itemState != null && itemState.isEnabled(ReaderManagerInstance.getInstance().getApplicationContext())) {

                            final IContentManager.IContentListener<ByteContent> listener = new IContentManager.IContentListener<ByteContent>() {
                                @Override
                                public void deliverContent(ByteContent content) {
                                    try{
                                        // The tag marks a finished load, so a later setup with the
                                        // same URL skips the image manager.
                                        mToolbarToggle.setTag(R.id.tag_imageLoaded, true);
                                        mToolbarToggle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                try {
                                                    // The listener stays attached until the view has a
                                                    // width, then shows the toggle, so it appears only
                                                    // once it has a size.
                                                    if (mToolbarToggle.getMeasuredWidth() > 0) {
                                                        mToolbarToggle.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                                        if(mToolbarToggle.getVisibility() != View.VISIBLE) {
                                                            mToolbarToggle.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                } catch(Throwable ex){
                                                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                                                }
                                            }
                                        });
                                        ReaderManagerInstance.getInstance().getStylingManager().setViewTint(mToolbarToggle, itemState.tintColor);
                                    } catch(Throwable ex){
                                        onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                                    }
                                }

                                @Override
                                public void failed(ContentException ce) {
                                    try{
                                        ReaderManagerInstance.getInstance().getStylingManager().setViewTint(mToolbarToggle, itemState.tintColor);
                                        onContentException(ce);
                                    } catch(Throwable ex){
                                        onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                                    }
                                }
                            };

                            // Reload rules: with no URL tag or no loaded tag, the image loads. A
                            // different URL, compared ignoring case, also loads. The same URL
                            // already loaded calls deliverContent(null) to run the success path
                            // without fetching.
                            Object imageUrl = mToolbarToggle.getTag(R.id.tag_imageUrl);
                            if(imageUrl == null){
                                mToolbarToggle.setTag(R.id.tag_imageUrl, itemState.url);
                                ReaderManagerInstance.getInstance().getImageManager().loadImage(mToolbarToggle, itemState.url, listener);
                            } else{
                                Object isImageLoaded = mToolbarToggle.getTag(R.id.tag_imageLoaded);
                                if(isImageLoaded == null){
                                    mToolbarToggle.setTag(R.id.tag_imageUrl, itemState.url);
                                    ReaderManagerInstance.getInstance().getImageManager().loadImage(mToolbarToggle, itemState.url, listener);
                                } else{
                                    if(imageUrl instanceof String){
                                        String imageUrlStr = (String) imageUrl;

                                        if(!itemState.url.equalsIgnoreCase(imageUrlStr)) {
                                            mToolbarToggle.setTag(R.id.tag_imageUrl, itemState.url);
                                            ReaderManagerInstance.getInstance().getImageManager().loadImage(mToolbarToggle, itemState.url, listener);
                                        } else {
                                            listener.deliverContent(null);
                                        }
                                    }
                                }
                            }

                            if (itemState.action != null) {
                                Action action = new Action(itemState.action);
                                View.OnClickListener actionClickListener = ReaderManagerInstance.getInstance().getActionManager().getOnActionClickedListener(action);

                                mToolbarToggle.setOnClickListener(actionClickListener);
                            }

                            ViewGroup.LayoutParams layoutParams = mToolbarToggle.getLayoutParams();
                            // Only RelativeLayout params get the centring rule. Other params are
                            // used as they are.
                            if(layoutParams instanceof RelativeLayout.LayoutParams){
                                ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
                            }

                            // Adjusting the dimensions of the chevron according to the given config
                            if(itemState.size > 0) {
                                // The size is in dp. For example, 24 at a density of 3.0 gives 72
                                // px for both width and height, truncated by the int cast.
                                float scale = DeviceUtils.getScreenDensityScale(this);
                                layoutParams.height = (int) (itemState.size * scale);
                                layoutParams.width = (int) (itemState.size * scale);
                            }
                            // The params are applied on the UI handler.
                            mUiHandler.post(() -> {
                                try{
                                    if (mToolbarToggle != null) {
                                        mToolbarToggle.setLayoutParams(layoutParams);

                                        //Animate our chevron rotation after our header shows
                                        //Don't need to rotate the view if the navbar is showing on load
                                        if (!getConfigSettings().displayNavBarOnLaunch) {
                                            // When the bars start hidden, the toggle is rotated to
                                            // 180 degrees with an accelerating animation.
                                            ObjectAnimator animator = ObjectAnimator.ofFloat(mToolbarToggle,
                                                    View.ROTATION, 180);
                                            animator.setInterpolator(new AccelerateInterpolator());
                                            animator.start();
                                        }
                                    }
                                } catch(Throwable ex){
                                    ex.printStackTrace();
                                }

                            });
                        } else {
                            mToolbarToggle.setVisibility(View.GONE);
                        }
                    } else {
                        mToolbarToggle.setVisibility(View.GONE);
                    }
                } else {
                    mToolbarToggle.setVisibility(View.GONE);
                }
            }
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Posts one delayed hide using the configured milliseconds (for example, 3000 hides after 3
     * s), then clears the flag so later calls do nothing unless setupComponents arms it again.
     */
    @Override
    protected void checkForAutoHideNavBars(){
        try{
            if(mHideNavBarsAfterDuration) {
                mAutoVisibilityHandler.postDelayed(this::autoHideNavBars, getConfigSettings().autoHideNavBars);
                mHideNavBarsAfterDuration = false;
            }
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Hides both bars, passing true when overlay mode or consumeNavBarSpaceWhenHidden is
     * configured. It closes an open page browser through onBackPressed and records the bars as
     * hidden.
     */
    protected void autoHideNavBars(){
        try{
            if(mHeaderNavBar != null){
                hideNavBar(getConfigSettings().navbarOverlayMode || getConfigSettings().consumeNavBarSpaceWhenHidden);
            }

            if(mFooterNavBar != null){
                hideFooterNavBar(getConfigSettings().navbarOverlayMode || getConfigSettings().consumeNavBarSpaceWhenHidden);
            }

            if (isPageBrowserVisible) {
                onBackPressed();
            }

            // The flag is cleared even when the header or footer bar is null.
            mNavBarsAreVisible = false;
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    protected void cancelAutoHideNavBars(){
        try{
            // removeCallbacksAndMessages(null) drops every pending callback on this handler, not
            // just the hide.
            if(mAutoVisibilityHandler != null) {
                mAutoVisibilityHandler.removeCallbacksAndMessages(null);
            }
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();

        try{
            // The menu is set up first, so the FAB exists before the tutorial's delayed check
            // reads it. Adverts come last.
            setupMenu();
            setupTutorial();
            setupAdvert();
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Ads need an advert config, the "normal" page type, an ad unit and an ad type. For each
     * container that exists and has its show flag on, a new AdView of that size is added and its
     * refresh schedule is started.
     */
    protected void setupAdvert() {
        try{
            if(getReaderAdvert() != null) {
                PSAdvert advert = getReaderAdvert();

                if(advert != null) {
                    // Initialises the ads library before any banner is created or loaded.
                    MobileAds.initialize(this);
                    // With the options still null, no ads are created.
                    if(mInitialContentOptions != null && mInitialContentOptions.pageType.equals("normal")) {
                        mAdViewToolbar = findViewById(R.id.adViewToolbar);
                        mAdViewFooter = findViewById(R.id.adViewFooter);
                        String s = advert.adUnit;
                        if (!TextUtils.isEmpty(s)) {
                            String readerAdType = advert.getAdType();
                            if (!TextUtils.isEmpty(readerAdType)) {
                                AdSize readerAdSize = getAdType(readerAdType);
                                if (null != mAdViewToolbar) {
                                    if(advert.showTopBarAd) {
                                        mAdViewToolbar.setVisibility(View.VISIBLE);
                                        // The containers are cast to RelativeLayout when the
                                        // banner is added, so the layout must use that type there.
                                        // Otherwise the cast throws and is reported.
                                        mAdViewTop = new AdView(this);
                                        mAdViewTop.setAdSize(readerAdSize);
                                        mAdViewTop.setAdUnitId(s);
                                        ((RelativeLayout) mAdViewToolbar).addView(mAdViewTop);
                                        fetchAdd(mAdViewTop);
                                    }
                                }

                                if (null != mAdViewFooter) {
                                    if(advert.showBottomBarAd) {
                                        mAdViewFooter.setVisibility(View.VISIBLE);
                                        mAdViewBottom = new AdView(this);
                                        mAdViewBottom.setAdSize(readerAdSize);
                                        mAdViewBottom.setAdUnitId(s);
                                        ((RelativeLayout) mAdViewFooter).addView(mAdViewBottom);
                                        fetchAdd(mAdViewBottom);
                                    }
                                }
                            }
                        }

                    }
                }
            }
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Schedules a task every 15 s, starting now. Each run hands the work to PSThreadManager and
     * builds a request, using the current page's share link as the content URL when there is one.
     * It then posts loadAd to the banner. Once four requests have been counted across both
     * banners, the next run shuts the executor down.
     */
    protected void fetchAdd(final AdView ad) {
            if(null != ad) {
                try {
                    // A new pool replaces the executor when it is missing or shut down, for any
                    // banner other than the bottom one, or when there is no top banner. For
                    // example, setupAdvert's top call and then its bottom call share one executor,
                    // while the top call after a page change starts a fresh one and ends the old
                    // schedule.
                    if (scheduleTaskExecutor == null || scheduleTaskExecutor.isShutdown() || ad != mAdViewBottom || mAdViewTop == null) {
                        if(null != scheduleTaskExecutor) {
                            scheduleTaskExecutor.shutdown();
                        }
                        scheduleTaskExecutor = Executors.newScheduledThreadPool(4);
                    }
                    scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
                        public void run() {
                            PSThreadManager.getInstance().submit(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Only onPageChanged resets the count. With both banners,
                                        // counts 1 and 2 come from the runs at 0 s, counts 3 and 4
                                        // from the runs at 15 s, and the 30 s run shuts the
                                        // executor down.
                                        if (mAdCount < 4) {
                                            AdRequest.Builder mAdRequestBuilder = new AdRequest.Builder();
                                            String contentUrl = getContentUrl();
                                            if(!TextUtils.isEmpty(contentUrl)) {
                                                mAdRequestBuilder.setContentUrl(contentUrl);
                                            }

                                            final AdRequest mAdRequest = mAdRequestBuilder.build();
                                            // loadAd is run on the main thread, so it is posted to
                                            // the banner view.
                                            ad.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        ad.loadAd(mAdRequest);
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                    }
                                                }
                                            });
                                            ++mAdCount;
                                            Log.e("Zorvan", "advert count " + mAdCount);
                                        } else {
                                            Log.e("Zorvan", "advert count outside " + mAdCount);
                                            // Shutting down also cancels the repeating task,
                                            // because the executor's default policy drops periodic
                                            // tasks on shutdown.
                                            scheduleTaskExecutor.shutdown();
                                        }
                                    } catch (Throwable ex) {
                                        onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                                    }
                                }
                            }, "fetchAdd");
                        }
                    }, 0, 15, TimeUnit.SECONDS);
                } catch (Throwable ex) {
                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                }
            }
    }

    /**
     * Only ReaderPage pages give a share link. Other pages, or failures, return null, and the
     * request is built without a content URL.
     */
    protected String getContentUrl() {
        try {
            BaseReaderPage currentPage = getCurrentPage();
            if(currentPage instanceof ReaderPage) {
                ReaderPage readerPage = (ReaderPage) currentPage;
                return ReaderManagerInstance.getInstance().getEndpointManager().getShareLink(readerPage.getEditionGuid(), readerPage.getPageNum()).toString();
            }
        } catch(Throwable ex) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
        return null;
    }

    /**
     * Hides only the containers whose top or bottom flag is on. The refresh schedule keeps running
     * while they are hidden.
     */
    protected void hideAdView() {
        try{
            PSAdvert advert = getReaderAdvert();
            if(advert != null) {
                if(advert.showTopBarAd) {
                    if(null != mAdViewToolbar) {
                        mAdViewToolbar.setVisibility(View.GONE);
                    }
                }
                if(advert.showBottomBarAd) {
                    if (null != mAdViewFooter) {
                        mAdViewFooter.setVisibility(View.GONE);
                    }
                }
            }
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Shows again only the containers whose top or bottom flag is on. Called on resume and when
     * the bars return after a pinch-to-zoom.
     */
    protected void showAdView() {
        try{
            PSAdvert advert = getReaderAdvert();
            if(advert != null) {
                if(advert.showTopBarAd) {
                    if(null != mAdViewToolbar) {
                        mAdViewToolbar.setVisibility(View.VISIBLE);
                    }
                }
                if(advert.showBottomBarAd) {
                    if (null != mAdViewFooter) {
                        mAdViewFooter.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Updates only the header bar's label. The footer label is set in onNavBarLoaded.
     */
    public void updatePageLabel(String displayLabel) {
        try{
            if (mHeaderNavBar != null) {
                mHeaderNavBar.updatePageLabel(displayLabel, false);
            }
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Spinner positions match page-group indexes, so the index is turned into a page number
     * through getPageByIndex before goToPage.
     */
    protected void handleSpinnerClick(int index){
        try{
            if(mReaderFragment != null){
                mReaderFragment.goToPage(mReaderFragment.getPageGroups().getPageByIndex(index).getPageNum());
            }
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Initiates a page jump
     * @param pnum Desired page number
     */
    protected void doPageJump(final int pnum){
        try{
            // Page numbers start at 1: values outside 1 to getPageCount() are ignored, so 0 or
            // count+1 does nothing. The reader moves to the page-group index for that number.
            if(mReaderFragment != null && pnum > 0 && pnum <= mReaderFragment.getPageCount()) {
                int index = mReaderFragment.getPageGroups().getIndexForPnum(pnum);
                mReaderFragment.goToIndex(index);
            }
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Builds one label per page-group index from the reader and selects the reader's current page
     * index.
     */
    protected void loadSpinnerAdapter(Spinner spinner, final PageGroups editionPageMap) {
        try{
            final List<String> pageLabels = new ArrayList<>(editionPageMap.size());
            for (int i = 0, count = editionPageMap.size(); i < count; i++) {
                pageLabels.add(mReaderFragment.getPageNumberString(i));
            }

            // Both views inflate a new row on each call and apply mPrimaryFont when it is set.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.view_pagenumber, pageLabels) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View ret = null;

                    try{
                        ret = getLayoutInflater().inflate(R.layout.view_pagenumber, parent, false);

                        TextView textView = ret.findViewById(R.id.text1);
                        if (mPrimaryFont != null) {
                            textView.setTypeface(mPrimaryFont);
                        }
                        textView.setText(String.valueOf(pageLabels.get(position)));
                    }
                    catch (Throwable ex){
                        onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                    }

                    return ret;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View ret = null;

                    try{
                        ret = getLayoutInflater().inflate(R.layout.view_pagenumber, parent, false);

                        TextView textView = ret.findViewById(R.id.text1);
                        if (mPrimaryFont != null) {
                            textView.setTypeface(mPrimaryFont);
                        }
                        textView.setText(String.valueOf(pageLabels.get(position)));
                    }
                    catch (Throwable ex){
                        onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                    }

                    return ret;
                }
            };

            spinner.setAdapter(adapter);
            // The initial selection matches the page being shown, so pressing the button without
            // changing it jumps to the same page.
            spinner.setSelection(mReaderFragment.getCurrentPageIndex());
        } catch(Throwable ex){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    protected void updateSpinnerContent(Spinner mSpinner) {
        if (mSpinner != null) {
            try{
                Object tag = mSpinner.getTag();
                int orientation = getResources().getConfiguration().orientation;
                // The tag stores the orientation used when the spinner was last filled, and the
                // adapter is rebuilt only when it is untagged or the orientation changed. For
                // example, filled in portrait (1) and then shown in landscape (2) rebuilds it;
                // portrait again does not.
                if (tag == null || (tag instanceof Integer && (int) tag != orientation)) {
                    mSpinner.setTag(orientation);

                    loadSpinnerAdapter(mSpinner, mReaderFragment.getPageGroups());
                }
            } catch(Throwable ex){
                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
            }
        }
    }

    /**
     * Launch a fragment holder activity with an associated fragment class
     */
    public void loadFragmentHolder(final Activity activity, final String className, String title, Bundle args) {
        try {
            // The drawer is closed first if it is open, before the new screen starts.
            if (mMenuDrawer != null && mMenuDrawer.isDrawerOpen()) {
                mMenuDrawer.closeDrawer();
            }

            Intent i = new Intent(activity, FragmentHolderActivity.class);
            i.putExtra("fragment_class", className);
            i.putExtra("fragment_title", title);
            // The extra args are merged after the class and title, so args holding those keys
            // overwrite them.
            if (args != null) {
                i.putExtras(args);
            }
            activity.startActivity(i);
        } catch (Exception ex) {
            // Errors here go to ReaderManager.reportError instead of onContentException.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Key passed to ReaderPreferences.getPrefs for the per-edition flags that
     * shouldOpenPageBrowserOnFirstLoad reads and EDITION_LOADED sets.
     */
    protected String getEditionPrefsKey() {
        return "edition_opened";
    }

    /**
     * Name under which onPause saves the edition and setupArguments loads it back when the intent
     * brings no edition.
     */
    protected String getRenewEditionFileName(){
        return "renewal_readercontainerfilename";
    }
}
