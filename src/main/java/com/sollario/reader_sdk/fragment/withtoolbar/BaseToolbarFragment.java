/*
 * Base Android fragment that wires a header and a footer navigation bar into a reader screen,
 * driven by configuration from the reader's config manager. The call path is setupComponents,
 * which fetches the load listener and animation duration, then setupViews, which applies the theme
 * and calls setupToolbar, which in turn runs setupHeader and setupFooter. Each bar view is found
 * in mRootView once, then either hidden or passed to its setup method. That method registers the
 * bar's states with the shared EditionState and, once the view is laid out, posts a runnable on
 * mUiHandler that pushes left, middle and right states into the bar and starts its load. Load
 * results flow back through onNavBarLoaded, which debounces a TOOLBAR_CHANGED action, while errors
 * go to onContentException.
 */
package com.sollario.reader_sdk.fragment.withtoolbar;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.config.EditionState;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.fragment.BaseFragment;

/**
 * Subclasses can override setupNavBarToggle and checkForAutoHideNavBars, the hooks this class
 * calls after a header setup and after a bar finishes loading. mUiHandler is created in
 * onCreateView, so the setup methods that post to it need the view to have been created first.
 */
public abstract class BaseToolbarFragment extends BaseFragment {

    /* *******************************
     * Protected Variables
     ********************************/
    protected int mDuration;
    /**
     * mFooterHandler is assigned in setupComponents and mUiHandler in onCreateView;
     * mAutoVisibilityHandler is only cleared in onDestroy when a subclass has assigned it.
     */
    protected Handler mFooterHandler, mAutoVisibilityHandler, mUiHandler;
    /**
     * Flag to define if the UI should be visible or not
     */
    protected boolean mNavBarsAreVisible = true;
    /**
     * When true, setupFooter hides the footer if no footer configuration is returned; subclasses
     * can set it to false to leave the footer as it is in that case.
     */
    protected boolean hideFooterOnSetup = true;

    /* *******************************
     * Public Variables
     ********************************/
    public ReaderLoadListener mLoadListener;
    /**
     * Header navigation Bar instance
     */
    public PSNavigationBarView mHeaderNavBar;
    /**
     * Footer navigation Bar Instance
     */
    protected PSNavigationBarView mFooterNavBar;
    /**
     * Built once in the constructor so that onNavBarLoaded can remove the same instance before
     * posting it again.
     */
    protected Runnable toolbarRunner;
    /**
     * Reassigned on each updateFooterState call; the lambda it holds drives the footer bar.
     */
    protected Runnable mHeaderNavBarRunner;
    /**
     * Reassigned on each updateHeaderState call; the lambda it holds drives the header bar.
     */
    protected Runnable mFooterNavBarRunner;
    /* *******************************
     * Private Variables
     ********************************/
    private static final String TAG = "BaseToolbarFragment";

    /* *******************************
     * Constructors
     ********************************/
    public BaseToolbarFragment() {
        super();
        // Notifies the action manager that the toolbar changed; a failure inside the notify is
        // reported to onContentException instead of being thrown on the UI thread.
        toolbarRunner = () -> {
            try {
                Action action = new Action(Action.ActionName.TOOLBAR_CHANGED, TAG);
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            } catch (Exception e) {
                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
            }
        };
    }

    /* *******************************
     * Overridden Methods
     ********************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler is assigned before delegating to the superclass, so it is non-null for any
        // code the superclass runs while it creates the view.
        mUiHandler = new Handler();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Handles cleanup on destroy
     */
    @Override
    public void onDestroy() {
        // Each bar gets its own onDestroy, and any pending auto-visibility callbacks are dropped,
        // before the superclass tears down.
        try {
            if (mHeaderNavBar != null) {
                mHeaderNavBar.onDestroy();
            }

            if (mFooterNavBar != null) {
                mFooterNavBar.onDestroy();
            }

            // Passing null removes every pending callback and message on this handler, not just
            // one runnable.
            if (mAutoVisibilityHandler != null) {
                mAutoVisibilityHandler.removeCallbacksAndMessages(null);
            }

            // With the listener cleared, a footer or header load that fails after destruction
            // skips the listener call in its failed callback.
            mLoadListener = null;
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        // The superclass is called outside the try block, so it still runs when cleanup of the
        // bars throws.
        super.onDestroy();
    }

    /**
     * Bars are paused before super.onPause, the reverse of doOnPostResume, where the superclass
     * resumes first and the bars follow.
     */
    @Override
    public void onPause() {
        try {
            if (mHeaderNavBar != null) {
                mHeaderNavBar.onPause();
            }
            if (mFooterNavBar != null) {
                mFooterNavBar.onPause();
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        super.onPause();
    }

    /**
     * Resumes both bars after the superclass has finished its post-resume work; a failure in
     * either bar is reported and does not stop the other code from running.
     */
    @Override
    protected void doOnPostResume(boolean afterConfigChange) {
        super.doOnPostResume(afterConfigChange);
        try {
            if (mHeaderNavBar != null) {
                mHeaderNavBar.onResume();
            }
            if (mFooterNavBar != null) {
                mFooterNavBar.onResume();
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /* *******************************
     * Public Methods
     ********************************/

    public PSConfig getConfig() {
        // Returns null when the config manager throws; the failure goes to
        // ReaderManager.reportError instead of onContentException, so callers must null-check the
        // result.
        PSConfig config = null;
        try {
            config = ReaderManagerInstance.getInstance().getConfigManager().getConfig();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return config;
    }

    /**
     * Debounces the toolbar-changed notification: each call with hadChanges cancels the pending
     * toolbarRunner and reschedules it 333 ms later. For example, loads finishing at 0 ms and 200
     * ms produce a single notification at about 533 ms. A call with false schedules nothing.
     */
    public void onNavBarLoaded(boolean hadChanges) {
        if (hadChanges) {
            try {
                mUiHandler.removeCallbacks(toolbarRunner);
                mUiHandler.postDelayed(toolbarRunner, 333);
            } catch (Throwable t) {
                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
    }


    /**
     * The footer handler is created before super.setupComponents so that it already exists for any
     * code the superclass runs during setup.
     */
    @Override
    public void setupComponents() {
        mFooterHandler = new Handler();
        super.setupComponents();
        // mDuration takes the platform's long animation time, a value in milliseconds.
        try {
            //Get Reader Load Listeners
            mLoadListener = ReaderManagerInstance.getInstance().sReaderLoadListener;

            //Get Duration
            mDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Setup View UI
     *
     * @param rootView Created view
     */
    @Override
    public void setupViews(View rootView) {
        // The theme is applied before the toolbars are set up, so the root background is set
        // before the bar views are configured.
        super.setupViews(rootView);
        try {
            //Setup View
            updateTheme();
            //Setup the Toolbar
            setupToolbar();
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Sets up the header before the footer; each of these methods catches its own errors, so a
     * header failure does not stop the footer setup.
     */
    @SuppressWarnings("WeakerAccess")
    public void setupToolbar() {
        try {
            setupHeader();
            setupFooter();
            getConfig();
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /* *******************************
     * Toolbar Methods
     ********************************/
    protected void setupHeader() {
        // The bar view is looked up only once and then cached, so later calls reuse the same
        // instance even if the layout changes.
        try {
            //Get navigation bar
            if (mHeaderNavBar == null) {
                mHeaderNavBar = mRootView.findViewById(R.id.navigationBar);
            }

            if (mHeaderNavBar != null) {
                //Setup Nav Bar
                mHeaderNavBar.onCreate();
                IConfigNavigationBar navBarConfig = getConfigHeaderNavBar();
                if (navBarConfig != null) {
                    // Passing isLoading=false and loadNavUiInstance=false means only the edition
                    // states and the toggle hook are set up here; no layout wait or load runnable
                    // is scheduled.
                    setupHeaderNavBar(navBarConfig, false, false);
                } else {
                    // With no configuration, the bar is marked loaded and its item container is
                    // hidden, but the bar itself stays in place.
                    mHeaderNavBar.setLoaded(true);
                    hideNavBarContent();
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Follows the same pattern as setupHeader, but with no configuration it hides the whole
     * footer, subject to hideFooterOnSetup, rather than only its contents.
     */
    protected void setupFooter() {
        try {
            //Get navigation bar
            if (mFooterNavBar == null) {
                mFooterNavBar = mRootView.findViewById(R.id.footerNavigationBar);
            }

            if (mFooterNavBar != null) {
                //Setup Nav Bar
                mFooterNavBar.onCreate();
                IConfigNavigationBar navBarConfig = getConfigFooterNavBar();
                if (navBarConfig != null) {
                    // Only the loadNavUiInstance=false overload is used here, so a given
                    // configuration registers footer states without loading the footer UI.
                    setupFooterNavBar(navBarConfig, false);
                } else {
                    mFooterNavBar.setLoaded(true);
                    // Overlay mode is true only when the config, reader and navbarOverlayMode flag
                    // are all present and set; otherwise the footer is hidden in non-overlay mode.
                    if (hideFooterOnSetup) {
                        hideFooterNavBar(getConfig() != null && getConfig().getReader() != null && getConfig().getReader().getSettings().navbarOverlayMode);
                    }
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Shorthand for a full load: it ends up as isLoading=true, hasTabs=false,
     * loadNavUiInstance=true and isEmpty=false.
     */
    public void setupHeaderNavBar(IConfigNavigationBar navbar) {
        setupHeaderNavBar(navbar, true);
    }

    /**
     * The boolean here controls loadNavUiInstance; isLoading is always true on this path.
     */
    public void setupHeaderNavBar(IConfigNavigationBar navbar, boolean loadNavUiInstance) {
        setupHeaderNavBar(navbar, true, loadNavUiInstance);
    }

    /**
     * Fills in hasTabs=false and isEmpty=false for the five-argument version.
     */
    public void setupHeaderNavBar(IConfigNavigationBar navbar, boolean isLoading, boolean loadNavUiInstance) {
        setupHeaderNavBar(navbar, isLoading, false, loadNavUiInstance, false);
    }

    /**
     * isEmpty lets a caller set up a bar that has no items instead of hiding it; with no items and
     * isEmpty false, the header is hidden and a toolbar-changed notification is scheduled.
     */
    @SuppressWarnings("WeakerAccess")
    public void setupHeaderNavBar(IConfigNavigationBar navbar, boolean isLoading, boolean hasTabs, boolean loadNavUiInstance, boolean isEmpty) {
        try {
            //Get navigation bar
            if (mHeaderNavBar == null) {
                mHeaderNavBar = mRootView.findViewById(R.id.navigationBar);
            }

            if (mHeaderNavBar != null) {
                // For the header, "has items" is decided by getItemCount(), unlike the footer,
                // which checks the left, middle and right lists directly.
                boolean hasItems = (navbar != null && navbar.getItems() != null && navbar.getItems().getItemCount() > 0);

                // The header is hidden only when the config, reader and settings are all non-null,
                // but onNavBarLoaded(true) is still called, so the toolbar-changed action fires
                // either way.
                if (!hasItems && !isEmpty) {
                    //If there is nothing to show, hide
                    if (getConfig() != null && getConfig().getReader() != null && getConfig().getReader().getSettings() != null) {
                        hideNavBar(getConfig().getReader().getSettings().navbarOverlayMode);
                    }
                    onNavBarLoaded(true);
                } else {
                    //Set up for header toolbar & common state machine
                    if (hasItems) {
                        //If there are items, setup lifecycle
                        ReaderManagerInstance.getInstance().getConfigManager().getEditionState().setupNavBarStates(navbar);
                    }

                    // The load is deferred until the bar has a real height and has been laid out,
                    // because updateHeaderState starts the bar's setup from the measured view.
                    if (loadNavUiInstance){
                        // When measured height is 0 or the view is not laid out yet, a global
                        // layout listener is used instead; it keeps firing on each layout pass
                        // until both conditions hold.
                        if (mHeaderNavBar != null && mHeaderNavBar.getMeasuredHeight() > 0 && mHeaderNavBar.isLaidOut()) {
                            //Update or Setup Instance, View is already laid out
                            updateHeaderState(navbar, isLoading, hasTabs, hasItems);
                        } else {
                            //Wait for measure and layout before updating the instance
                            //noinspection deprecation
                            mHeaderNavBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    try {
                                        // The listener removes itself before updating, so the
                                        // header load is started only once per registration even
                                        // though layout passes repeat.
                                        if (mHeaderNavBar != null && mHeaderNavBar.getMeasuredHeight() > 0 && mHeaderNavBar.isLaidOut()) {
                                            //Clean up
                                            //noinspection deprecation
                                            mHeaderNavBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            //Update or Setup Instance
                                            updateHeaderState(navbar, isLoading, hasTabs, hasItems);
                                        }
                                    } catch (Throwable t) {
                                        onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                    }
                                }
                            });
                        }
                    }

                    // Runs whenever the header has items or isEmpty is set, whether or not the UI
                    // instance was loaded.
                    setupNavBarToggle(navbar);
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * The header runnable is posted 777 ms after this call, so the header starts loading later
     * than the footer, whose runnable is posted with no delay. The states are read with true,
     * which selects the header set in EditionState.
     */
    protected void updateHeaderState(IConfigNavigationBar navbar, boolean isLoading, boolean hasTabs, boolean hasItems) {
        try {
            mFooterNavBarRunner = () -> {
                try {
                    EditionState editionState = ReaderManagerInstance.getInstance().getConfigManager().getEditionState();
                    mHeaderNavBar.updateMiddleStates(editionState.getMiddleStates(true));
                    mHeaderNavBar.updateLeftStates(editionState.getLeftStates(true));
                    mHeaderNavBar.updateRightStates(editionState.getRightStates(true));

                    //Setup Bar
                    mHeaderNavBar.setup(navbar, "navBarAssets", isLoading, hasTabs, new LoadingCallback() {
                        @Override
                        public void loaded(boolean uiUpdated) {
                            try {
                                onNavBarLoaded(uiUpdated);
                                // If the bars were hidden in the meantime, mNavBarsAreVisible
                                // being false leaves the header as it is and skips the auto-hide
                                // check.
                                if (mNavBarsAreVisible) {
                                    //Can still show or hide, depending on flag
                                    if (hasItems) {
                                        showNavBar();
                                    } else {
                                        hideNavBar(false);
                                    }

                                    //Handle Auto Hiding Nav Bars
                                    checkForAutoHideNavBars();
                                }
                            } catch (Throwable t) {
                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }

                        @Override
                        public void failed(ContentException e) {
                            try {
                                // With false, onNavBarLoaded schedules nothing; the error is only
                                // passed on to the reader load listener, if one is still attached.
                                onNavBarLoaded(false);
                                if (mLoadListener != null) {
                                    mLoadListener.failed(e);
                                }
                            } catch (Throwable t) {
                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }
                    });
                } catch (Throwable t) {
                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                }
            };
            // The pending runnable is removed before posting, so a header load that has not run
            // yet is not queued twice.
            mUiHandler.removeCallbacks(mFooterNavBarRunner);
            mUiHandler.postDelayed(mFooterNavBarRunner, 777);
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Handles showing the navigation bar
     */
    protected void showNavBar() {
        try {
            // Header visibility changes are delegated to the bar view; calls are ignored while the
            // view has not been found.
            if (mHeaderNavBar != null) {
                mHeaderNavBar.showToolbar();
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Handles setting the navbar to be hidden
     */
    protected void hideNavBar(boolean isOverlayMode) {
        // isOverlayMode is passed through to the bar, which decides how the hidden bar affects the
        // layout.
        try {
            if (mHeaderNavBar != null) {
                mHeaderNavBar.hideToolbar(isOverlayMode);
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * This method will hide the contents of the toolbar, if no navbar content exists
     */
    protected void hideNavBarContent() {
        try {
            // The lifecycle is set to HIDDEN only when the items container is found; otherwise the
            // bar is left unchanged.
            if (mHeaderNavBar != null) {
                View itemsContainer = mHeaderNavBar.findViewById(R.id.toolbar_itemsContainer);
                if (itemsContainer != null) {
                    itemsContainer.setVisibility(View.GONE);
                    mHeaderNavBar.setLifeCycleState(PSNavigationBarView.NavBar_LifeCycle.HIDDEN);
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Returns the header navigation bar configuration
     *
     * @return the navigation bar configuration, or null if there has been an exception
     */
    protected IConfigNavigationBar getConfigHeaderNavBar() {
        // Returns null both when no header is configured and when the lookup throws; in both cases
        // setupHeader takes the no-configuration branch.
        IConfigNavigationBar navBar = null;
        try {
            navBar = ReaderManagerInstance.getInstance().getConfigManager().getReaderNavBarConfig();
        } catch (Throwable t) {
            //NavBar has encountered an error
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return navBar;
    }

    /**
     * The footer overloads follow the same defaults as the header ones: this one ends up as
     * isLoading=true, hasTabs=false, loadNavUiInstance=true and isEmpty=false.
     */
    public void setupFooterNavBar(IConfigNavigationBar navbar) {
        setupFooterNavBar(navbar, true);
    }

    public void setupFooterNavBar(IConfigNavigationBar navbar, boolean loadNavUiInstance) {
        setupFooterNavBar(navbar, true, loadNavUiInstance);
    }

    public void setupFooterNavBar(IConfigNavigationBar navbar, boolean isLoading, boolean loadNavUiInstance) {
        setupFooterNavBar(navbar, isLoading, false, loadNavUiInstance, false);
    }

    /**
     * Unlike the header version, this does not call onNavBarLoaded when it hides the footer, and
     * it does not call setupNavBarToggle.
     */
    @SuppressWarnings("WeakerAccess")
    public void setupFooterNavBar(IConfigNavigationBar navbar, boolean isLoading, boolean hasTabs, boolean loadNavUiInstance, boolean isEmpty) {
        try {
            //Handle Setup of Footer Tab Bar
            if (mFooterNavBar == null) {
                mFooterNavBar = mRootView.findViewById(R.id.footerNavigationBar);
            }

            // The footer counts as having items if any one of its left, middle or right lists is
            // non-null and non-empty; for example, empty left and right lists with one middle item
            // still count.
            if (mFooterNavBar != null) {
                //Setup Footer Appearance
                boolean hasItems = (navbar != null && navbar.getItems() != null &&
                        ((navbar.getItems().left != null && navbar.getItems().left.size() > 0) ||
                                (navbar.getItems().middle != null && navbar.getItems().middle.size() > 0) ||
                                (navbar.getItems().right != null && navbar.getItems().right.size() > 0)));
                // With no items and isEmpty false, the footer is hidden only when the config,
                // reader and settings are all available; otherwise it is left as it is.
                if (!hasItems && !isEmpty) {
                    //If there is nothing to show, hide
                    if (getConfig() != null && getConfig().getReader() != null && getConfig().getReader().getSettings() != null) {
                        hideFooterNavBar(getConfig().getReader().getSettings().navbarOverlayMode);
                    }
                } else {
                    //Set up for footer toolbar & common state machine
                    if (hasItems) {
                        //If there are items, setup lifecycle
                        ReaderManagerInstance.getInstance().getConfigManager().getEditionState().setupNavBarStates(navbar, false);
                    }

                    if (loadNavUiInstance){
                        // As with the header, the load waits for a non-zero measured height and a
                        // completed layout, using a self-removing global layout listener when the
                        // view is not ready yet.
                        if (mFooterNavBar.getMeasuredHeight() > 0 && mFooterNavBar.isLaidOut()) {
                            //Update or Setup Instance, View is already laid out
                            updateFooterState(navbar, isLoading, hasTabs);
                        } else {
                            //Wait for measure and layout before updating the instance
                            //noinspection deprecation
                            mFooterNavBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    try {
                                        if (mFooterNavBar.getMeasuredHeight() > 0 && mFooterNavBar.isLaidOut()) {
                                            //Clean up
                                            //noinspection deprecation
                                            mFooterNavBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            //Update or Setup Instance
                                            updateFooterState(navbar, isLoading, hasTabs);
                                        }
                                    } catch (Throwable t) {
                                        onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * The footer runnable is posted on the next UI loop turn with no delay. It reads the edition
     * states with false, which selects the footer set, before calling setup.
     */
    protected void updateFooterState(IConfigNavigationBar navbar, boolean isLoading, boolean hasTabs) {
        try {
            mHeaderNavBarRunner = () -> {
                try {
                    EditionState editionState = ReaderManagerInstance.getInstance().getConfigManager().getEditionState();
                    mFooterNavBar.updateMiddleStates(editionState.getMiddleStates(false));
                    mFooterNavBar.updateLeftStates(editionState.getLeftStates(false));
                    mFooterNavBar.updateRightStates(editionState.getRightStates(false));

                    //Setup Bar
                    mFooterNavBar.setup(navbar, "navBarAssets", isLoading, hasTabs, new LoadingCallback() {
                        @Override
                        public void loaded(boolean uiUpdated) {
                            try {
                                // The footer is shown whenever the bars are meant to be visible,
                                // because an empty footer is already hidden in setupFooterNavBar
                                // before this load is reached.
                                onNavBarLoaded(uiUpdated);
                                if (mNavBarsAreVisible) {
                                    //Show the footer
                                    showFooterNavBar();

                                    //Handle Auto Hiding Nav Bars
                                    checkForAutoHideNavBars();
                                }
                            } catch (Throwable t) {
                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }

                        @Override
                        public void failed(ContentException e) {
                            try {
                                // Unlike the header's failed callback, this one does not call
                                // onNavBarLoaded and only forwards the error to the load listener.
                                if (mLoadListener != null) {
                                    mLoadListener.failed(e);
                                }
                            } catch (Throwable t) {
                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }
                    });
                } catch (Throwable t) {
                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                }
            };

            // The pending footer runnable is removed before posting so the same instance is not
            // queued twice.
            mUiHandler.removeCallbacks(mHeaderNavBarRunner);
            mUiHandler.post(mHeaderNavBarRunner);

        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Shows the footer bar view; does nothing if the view has not been found.
     */
    protected void showFooterNavBar() {
        try {
            if (mFooterNavBar != null) {
                mFooterNavBar.showToolbar();
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Hides the footer bar view with the given overlay mode; does nothing if the view has not been
     * found.
     */
    protected void hideFooterNavBar(boolean isOverlayMode) {
        try {
            if (mFooterNavBar != null) {
                mFooterNavBar.hideToolbar(isOverlayMode);
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Returns null both when no footer is configured and when the lookup throws; the exception
     * goes to ReaderManager.reportError.
     */
    protected IConfigNavigationBar getConfigFooterNavBar() {
        IConfigNavigationBar footer = null;
        try {
            footer = ReaderManagerInstance.getInstance().getConfigManager().getReaderFooter();
        } catch (Throwable t) {
            //Footer Bar has encountered an error
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return footer;
    }

    /**
     * Returns null on failure, and each caller reads the settings again rather than caching them.
     */
    protected PSConfigGenericViewSettings getConfigSettings() {
        PSConfigGenericViewSettings settings = null;
        try {
            settings = ReaderManagerInstance.getInstance().getConfigManager().getReaderSettings();
        } catch (Throwable t) {
            //Reader settings have encountered an error
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return settings;
    }

    /**
     * Applies only the background color from the reader settings to the root view; other settings
     * are not used here.
     */
    protected void updateTheme() {
        try {
            if (getConfigSettings() != null && mRootView != null) {
                // A color value of 0 is taken as "not set", so the root view keeps its own
                // background; as a consequence, fully transparent black cannot be applied this
                // way.
                if (getConfigSettings().backgroundColor != 0) {
                    mRootView.setBackgroundColor(getConfigSettings().backgroundColor);
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * An empty hook called at the end of a header setup that did not hide the bar; subclasses
     * override it to attach toggle behavior.
     */
    public void setupNavBarToggle(IConfigNavigationBar navBarConfig){}

    /**
     * An empty hook called after a bar finishes loading while the bars are visible; subclasses
     * override it to schedule automatic hiding.
     */
    protected void checkForAutoHideNavBars() {}

}
