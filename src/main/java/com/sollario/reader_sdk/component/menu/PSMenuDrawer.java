/*
 * Hosts the reader's side menu in a DrawerLayout. setup stores a PSMenuHelper and its menu config,
 * can attach an ActionBarDrawerToggle to a toolbar, registers a drawer listener, then builds a
 * full-size PSMenuView and gives it to the helper with a gravity taken from the config. A click on
 * a menu item does not run its action right away: onMenuItemClicked stores an Action in this
 * view's tag_itemAction tag and closes the drawer, and on close checkAwaitingActions reads and
 * clears that tag and sends the action to the action manager. Opening, closing and open checks use
 * the helper's leftDrawer and rightDrawer views first and fall back to gravity. Most methods catch
 * failures and pass them to ReaderManager.reportError as a ContentException instead of throwing.
 */
package com.sollario.reader_sdk.component.menu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.config.EditionState;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSUtils;

public class PSMenuDrawer extends DrawerLayout implements IMenuView {
    /**
     * "PS_" is added unless the simple name already starts with it; "PSMenuDrawer" does not, so
     * TAG becomes "PS_PSMenuDrawer".
     */
    private static final String TAG = PSMenuDrawer.class.getSimpleName().startsWith("PS_") ? PSMenuDrawer.class.getSimpleName() : "PS_" + PSMenuDrawer.class.getSimpleName();

    /**
     * Set inside setup, then removed and nulled in onDestroy so the anonymous listener is
     * released.
     */
    protected DrawerListener mMenuDrawerListener;
    /**
     * Only created when setup runs with isOpenedFromActionBar true and a non-null toolbar;
     * otherwise it stays null.
     */
    protected ActionBarDrawerToggle mDrawerToggle;
    protected PSMenuHelper mMenuHelper;
    protected PSMenuView mMenuView;
    protected LoadingCallback mLoadingCallback;
    /**
     * Taken from the helper in setup and replaced by updateMenuContent; getOpensFrom reads its
     * settings on each call.
     */
    protected IConfigMenu mConfig;

    protected EditionState mEditionState;
    /**
     * Used when the helper has no drawer views: closeDrawer closes this edge and openDrawer opens
     * it.
     */
    protected int defaultGravity = GravityCompat.START;

    public PSMenuDrawer(Context context) {
        super(context);
        init(context);
    }

    public PSMenuDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PSMenuDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * When both helper drawers exist, both are closed; otherwise only the one present. After that
     * the default-gravity drawer is closed as well if isDrawerOpen still reports an open drawer.
     */
    public void closeDrawer() {
        try {
            if (mMenuHelper != null) {
                if (mMenuHelper.leftDrawer != null && mMenuHelper.rightDrawer != null) {
                    closeDrawer(mMenuHelper.leftDrawer);
                    closeDrawer(mMenuHelper.rightDrawer);
                } else if (mMenuHelper.leftDrawer != null) {
                    closeDrawer(mMenuHelper.leftDrawer);
                } else if (mMenuHelper.rightDrawer != null) {
                    closeDrawer(mMenuHelper.rightDrawer);
                }
            }
            if(isDrawerOpen()) closeDrawer(defaultGravity);
        } catch (Exception e) {
            ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            menuException.setInternalException(e);
            ReaderManager.reportError(menuException);
        }
    }

    public PSMenuHelper getMenuHelper() {
        return mMenuHelper;
    }

    /**
     * Maps settings.originates to an edge, ignoring case: "right" gives END and "left" gives
     * START. Any other value, missing config or settings, or a thrown error (a null originates
     * throws on equalsIgnoreCase and is reported) falls through to END.
     */
    public int getOpensFrom() {
        try {
            if (mConfig != null && mConfig.getSettings() != null) {
                String originates = mConfig.getSettings().originates;
                if (originates.equalsIgnoreCase("right")) {
                    return GravityCompat.END;
                } else if (originates.equalsIgnoreCase("left")) {
                    return GravityCompat.START;
                }
            }
        } catch (Throwable t) {
            ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            menuException.setInternalException(t);
            ReaderManager.reportError(menuException);
        }
        return GravityCompat.END;
    }

    /**
     * When leftDrawer exists only it is checked, even if rightDrawer also exists. Without helper
     * views, or after a caught error, the result is true if either edge drawer is open.
     */
    public boolean isDrawerOpen() {
        try {
            if (mMenuHelper != null) {
                if (mMenuHelper.leftDrawer != null) {
                    return isDrawerOpen(mMenuHelper.leftDrawer);
                } else if (mMenuHelper.rightDrawer != null) {
                    return isDrawerOpen(mMenuHelper.rightDrawer);
                }
            }
        } catch (Throwable t) {
            ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            menuException.setInternalException(t);
            ReaderManager.reportError(menuException);
        }

        return isDrawerOpen(GravityCompat.START) || isDrawerOpen(GravityCompat.END);
    }

    /**
     * Reports loaded when no menu view has been built yet, so callers waiting on loading are not
     * blocked before setup.
     */
    public boolean isLoaded() {
        return mMenuView == null || mMenuView.isLoaded();
    }

    public void setLoaded(boolean isLoaded) {
        try {
            if (mMenuView != null) {
                mMenuView.setLoaded(isLoaded);
            }
        } catch (Throwable t) {
            ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            menuException.setInternalException(t);
            ReaderManager.reportError(menuException);
        }
    }

    /**
     * The helper is destroyed before the listener is removed; removeDrawerListener also runs when
     * the listener is already null.
     */
    @Override
    public void onDestroy() {
        try {
            if (mMenuHelper != null) {
                mMenuHelper.onDestroy();
            }
            removeDrawerListener(mMenuDrawerListener);
            mMenuDrawerListener = null;
        } catch (Throwable t) {
            ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            menuException.setInternalException(t);
            ReaderManager.reportError(menuException);
        }
    }

    /**
     * Mirrors closeDrawer: opens whichever helper drawers exist; with no helper or no drawer views
     * it opens the default edge with animation through the overload below.
     */
    public void openDrawer() {
        try {
            if (mMenuHelper != null) {
                if (mMenuHelper.leftDrawer != null && mMenuHelper.rightDrawer != null) {
                    openDrawer(mMenuHelper.leftDrawer);
                    openDrawer(mMenuHelper.rightDrawer);
                } else if (mMenuHelper.leftDrawer != null) {
                    openDrawer(mMenuHelper.leftDrawer);
                } else if (mMenuHelper.rightDrawer != null) {
                    openDrawer(mMenuHelper.rightDrawer);
                } else {
                    openDrawer(defaultGravity, true);
                }
            } else {
                openDrawer(defaultGravity, true);
            }
        } catch (Throwable t) {
            ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            menuException.setInternalException(t);
            ReaderManager.reportError(menuException);
        }
    }

    /**
     * START opens leftDrawer, or else rightDrawer. END opens rightDrawer only when it exists.
     * Every other case, including END with no rightDrawer or no helper at all, goes to the base
     * DrawerLayout by gravity.
     */
    public void openDrawer(int gravity, boolean animate) {
        try {
            if (mMenuHelper != null) {
                if (gravity == GravityCompat.START) {
                    if (mMenuHelper.leftDrawer != null) {
                        openDrawer(mMenuHelper.leftDrawer);
                    } else if (mMenuHelper.rightDrawer != null) {
                        openDrawer(mMenuHelper.rightDrawer);
                    } else {
                        super.openDrawer(gravity, animate);
                    }
                } else if (gravity == GravityCompat.END && mMenuHelper.rightDrawer != null) {
                    openDrawer(mMenuHelper.rightDrawer);
                } else {
                    super.openDrawer(gravity, animate);
                }
            } else {
                super.openDrawer(gravity, animate);
            }
        } catch (Throwable t) {
            ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            menuException.setInternalException(t);
            ReaderManager.reportError(menuException);
        }
    }

    /**
     * Posted to the view's queue so the update runs on the UI thread after the current work. The
     * gravity is read again here, so a new originates value from updateMenuContent takes effect on
     * refresh.
     */
    public void refreshMenu() {
        post(() -> {
            try {
                if (mMenuHelper != null) {
                    int gravity = getOpensFrom();
                    mMenuHelper.updateMenuViews(gravity);
                    mMenuHelper.updateAdapter(gravity, 0, PSMenuHelper.TargetViewDirection.All);
                }
            } catch (Throwable t) {
                ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                menuException.setInternalException(t);
                ReaderManager.reportError(menuException);
            }
        });
    }

    /**
     * Shorthand for the full setup with isOpenedFromActionBar set to true.
     */
    public void setup(Context context, Toolbar actionBarToolbar, PSMenuHelper mMenuHelper, LoadingCallback loadingCallback) {
        try {
            setup(context, actionBarToolbar, mMenuHelper, true, loadingCallback);
        } catch (Throwable t) {
            ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            menuException.setInternalException(t);
            ReaderManager.reportError(menuException);
        }
    }

    /**
     * A null context returns before anything is stored. Helper, config and callback are stored
     * first because setupMenuView and setupListViews read them; a null menuHelper throws at
     * getConfig and is reported, and the remaining steps are skipped.
     */
    public void setup(Context context, Toolbar actionBarToolbar, PSMenuHelper menuHelper, boolean isOpenedFromActionBar, LoadingCallback loadingCallback) {
        if (context == null) {
            return;
        }

        try {
            mMenuHelper = menuHelper;
            mConfig = menuHelper.getConfig();
            mLoadingCallback = loadingCallback;

            if (isOpenedFromActionBar && actionBarToolbar != null) {
                setupDrawerToggle(actionBarToolbar);
            }

            // Assigned to the field inline so onDestroy can remove this exact listener; only
            // onDrawerClosed does any work.
            addDrawerListener(
                    mMenuDrawerListener = new DrawerListener() {
                        @Override
                        public void onDrawerSlide(View drawerView, float slideOffset) {

                        }

                        @Override
                        public void onDrawerOpened(View drawerView) {

                        }

                        // Pending actions run here, after the drawer has fully closed, rather than
                        // at click time.
                        @Override
                        public void onDrawerClosed(View drawerView) {
                            try {
                                checkAwaitingActions(drawerView);
                            } catch (Throwable t) {
                                ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                menuException.setInternalException(t);
                                ReaderManager.reportError(menuException);
                            }
                        }

                        @Override
                        public void onDrawerStateChanged(int newState) {

                        }
                    });

            setupMenuView(context);
            setupListViews();
        } catch (Throwable t) {
            ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            menuException.setInternalException(t);
            ReaderManager.reportError(menuException);
        }
    }

    /**
     * getMenuView is a factory subclasses can override. setup must already have stored the helper
     * and callback, because they are passed to the view here.
     */
    protected void setupMenuView(Context context) {
        mMenuView = getMenuView(context);
        mMenuView.setup(getMenuHelper(), getLoadingCallback());
    }

    /**
     * Match-parent layout params make the menu view fill the drawer container.
     */
    protected PSMenuView getMenuView(Context context) {
        PSMenuView menuView = new PSMenuView(context);
        menuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return menuView;
    }

    /**
     * Runs only when helper, config, settings and menu view all exist, and uses this drawer as the
     * container for the menu view.
     */
    public void setupListViews() {
        try {
            if (mMenuHelper != null && mConfig != null && mConfig.getSettings() != null && mMenuView != null) {
                setupListView(this, "", mMenuView);
            }
        } catch (Throwable t) {
            ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            menuException.setInternalException(t);
            ReaderManager.reportError(menuException);
        }
    }

    /**
     * One gravity from getOpensFrom is used both to place the view through the helper and to build
     * its adapter, so both stay on the same edge. The loading callback is then called with
     * loaded(false).
     */
    public void setupListView(ViewGroup menuViewContainer, String menuItemName, View listView) {
        try {
            int gravity = getOpensFrom();

            mMenuHelper.addViewWithGravity(menuViewContainer, menuItemName, listView, gravity);
            setupAdapter(gravity, menuItemName);

            if (mLoadingCallback != null) {
                mLoadingCallback.loaded(false);
            }

        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Each item click is routed to onMenuItemClicked; the adapter is built starting at position 0
     * with direction All.
     */
    public void setupAdapter(int gravity, String group) {
        try {
            View.OnClickListener itemClickListener = PSMenuDrawer.this::onMenuItemClicked;

            mMenuHelper.setupAdapter(gravity, group, itemClickListener, 0, PSMenuHelper.TargetViewDirection.All,  mLoadingCallback);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * The config is replaced even when there is no helper. A refresh happens only when
     * shouldRefreshAdapter is true, and then it runs later through post.
     */
    @Override
    public void updateMenuContent(IConfigMenu menuConfig, PSConfigNavigationBarItems extraPageActions, boolean shouldRefreshAdapter) {
        try {
            this.mConfig = menuConfig;

            if (mMenuHelper != null) {
                mMenuHelper.updateConfig(mConfig);
                mMenuHelper.updateNavBarExtras(extraPageActions);
            }

            if (shouldRefreshAdapter) {
                refreshMenu();
            }
        } catch (Throwable t) {
            ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            menuException.setInternalException(t);
            ReaderManager.reportError(menuException);
        }
    }

    /**
     * The tag is cleared before the action is sent, so one click gives at most one action even if
     * the drawer closes again later. TOGGLE_MENU is dropped because the drawer has just closed,
     * and an action with a null name is ignored.
     */
    protected void checkAwaitingActions(View drawerView) {
        try {
            //Check if an action is waiting
            Object tag = getTag(R.id.tag_itemAction);
            //Reset action
            setTag(R.id.tag_itemAction, null);

            //Action selected
            if (tag instanceof Action) {
                Action itemAction = (Action) tag;
                Action.ActionName actionName = itemAction.getName();
                if (actionName != null) {
                    if (actionName.equals(Action.ActionName.TOGGLE_MENU)) {
                        Log.d(TAG, "Ignoring " + actionName + ", menu should already be closed");
                    } else {
                        //Perform action
                        ReaderManagerInstance.getInstance().getActionManager().notify(itemAction);
                    }
                }
            }
        } catch (Throwable t) {
            ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            menuException.setInternalException(t);
            ReaderManager.reportError(menuException);
        }
    }

    /**
     * Reads the PSConfigItemState stored under tag_itemConfig on the clicked view and ignores
     * views without one. Only actions with a non-null name are stored before closing. A second
     * click before the drawer closes overwrites the pending action, so only the last one runs.
     */
    protected void onMenuItemClicked(View view) {
        if (view != null) {
            try {
                Object tag = view.getTag(R.id.tag_itemConfig);
                if (tag instanceof PSConfigItemState) {
                    //Save for when the menu closes
                    PSConfigItemState state = (PSConfigItemState) tag;
                    if (state.action != null) {
                        Action itemAction = new Action(state.action);

                        if (itemAction.getName() != null) {
                            //Await menu fully closing before starting actions
                            setTag(R.id.tag_itemAction, itemAction);
                            closeDrawer();
                        }
                    }
                }
            } catch (Throwable t) {
                ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                menuException.setInternalException(t);
                ReaderManager.reportError(menuException);
            }
        }
    }

    /**
     * A context that is not an Activity throws ClassCastException; the result is then null, and
     * the error is reported only in debug builds.
     */
    protected Activity getActivity() {
        try {
            return ((Activity) getContext());
        } catch (Throwable t) {
            if (PSUtils.isDebug()) {
                ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                menuException.setInternalException(t);
                ReaderManager.reportError(menuException);
            }
            return null;
        }
    }

    protected void init(Context context) {
        try {
            isInEditMode();
        } catch (Throwable t) {
            ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            menuException.setInternalException(t);
            ReaderManager.reportError(menuException);
        }
    }

    /**
     * The toggle is added as a drawer listener so the toolbar indicator follows the drawer state.
     * The open and close descriptions are string resources from the PDF tools library.
     */
    protected void setupDrawerToggle(Toolbar actionBarToolbar) {
        try {
            addDrawerListener(mDrawerToggle = new ActionBarDrawerToggle(getActivity(), this, actionBarToolbar, com.pdftron.pdf.tools.R.string.open, com.pdftron.pdf.tools.R.string.tools_misc_close));
            mDrawerToggle.setDrawerIndicatorEnabled(true);
        } catch (Throwable t) {
            ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            menuException.setInternalException(t);
            ReaderManager.reportError(menuException);
        }
    }

    @Override
    public EditionState getEditionState() {
        return mEditionState;
    }

    @Override
    public void setEditionState(EditionState editionState) {
        this.mEditionState = editionState;
    }

    /**
     * The menu view received the callback that was current at setup, so a later setLoadingCallback
     * only changes what setupListView and setupAdapter use.
     */
    public LoadingCallback getLoadingCallback() {
        return mLoadingCallback;
    }

    public void setLoadingCallback(LoadingCallback mLoadingCallback) {
        this.mLoadingCallback = mLoadingCallback;
    }
}
