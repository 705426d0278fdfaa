/*
 * Runs a bookmarks screen on top of the tabbed-fragments base activity and lets the rest of the
 * reader talk to it through the shared action manager. Setup reads the page type and edition from
 * the launching intent and registers this activity as an action observer. The observer is enabled
 * on resume, disabled on pause and removed on destroy. Incoming actions open bookmarked pages or
 * popups in the reader, close the screen or toggle a toolbar action mode. That action mode sends
 * removal actions back out through the same manager, tagged with the selected tab position.
 */
package com.sollario.psreadersdk.activity.bookmarks;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.sollario.psreadersdk.adapter.bookmarks.PSBookmarksAdapter;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.TabbedFragmentsActivity;
import com.sollario.reader_sdk.adapter.PSContentAdapter;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.fragment.reader.IReader;
import com.sollario.utilities.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BookmarksContainerActivity extends TabbedFragmentsActivity implements IActionListener {
    /**
     * Used as the origin of every action this class sends and in every error it reports;
     * subclasses that declare their own TAG do not change what these methods use.
     */
    private static final String TAG = "PS_BookmarksContainerActivity";

    /**
     * Set in setupArguments from the "arg_page_type" extra, or "normal" when the extra is absent
     * or empty; passed to the adapter and used as the page type for popup lookups.
     */
    protected String mPageType;
    /**
     * Stays null unless the intent carried a ReaderEdition; null switches removeAllSaved to the
     * edition-independent remove action.
     */
    protected ReaderEdition mEdition;
    /**
     * Non-null only while the edit action mode is showing: set in onCreateActionMode and cleared
     * in onDestroyActionMode, so toggleEditMode can tell which state it is in.
     */
    protected ActionMode mActionMode;

    @Override
    protected void doPostOnResume(boolean isAppResumed) {
        // Enables the observer that setupComponents registered; together with disableObserver in
        // onPause this brackets the period in which the activity is resumed.
        super.doPostOnResume(isAppResumed);
        try {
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
            // Runs before super.onPause, so the observer is disabled before the base class pauses.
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
            // Undoes the addObserver in setupComponents; the manager is reached through a shared
            // instance, so without this the destroyed activity would stay registered.
            ReaderManagerInstance.getInstance().getActionManager().removeObserver(this);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        super.onDestroy();
    }

    @Override
    public PSContentAdapter getAdapter() {
        // Builds a new adapter on each call; the null argument and the current mPageType are
        // handed straight to the adapter.
        return new PSBookmarksAdapter(getSupportFragmentManager(), null, mPageType);
    }

    @Override
    public void onContentLoaded() {

    }

    @Override
    public void loadContent() {
        try {
            // The list gets two entries, the edition (null when setupArguments found none) and a
            // literal null; the initial capacity of 1 only sizes the backing array, and the list
            // grows for the second add.
            List<IContent> fakeList = new ArrayList<>(1);
            fakeList.add(mEdition);
            fakeList.add(null);
            // Goes through this class's updateItems, which also reports success to
            // mContentLoadCallback.
            updateItems(fakeList); //add edition to fake bookmarks
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onContentUpdated() {

    }

    @Override
    public boolean handleAction(final Action action) {
        if (action != null) {
            try {
                Action.ActionName name = action.getName();
                HashMap<Action.ActionParam, Object> params = action.getParams();
                switch (name) {
                    case CLOSE_VIEW:
                        // Closing is delegated to the normal back handling instead of calling
                        // finish directly.
                        onBackPressed();
                        Log.d(TAG, "Action: " + name);
                        return true;
                    case OPEN_BOOKMARK:
                        if (params != null) {
                            final Object pageObj = params.get(Action.ActionParam.BOOKMARK);
                            final Object pageType = params.get(Action.ActionParam.PAGE_TYPE);
                            final Object pageNum = params.get(Action.ActionParam.PAGE_NUM);
                            final Object editionObj = params.get(Action.ActionParam.EDITION_GUID);
                            // Nothing opens unless both the edition guid and the page type are
                            // strings, yet the case still logs and returns true.
                            if (editionObj instanceof String && pageType instanceof String) {
                                ContentOptions options = new ContentOptions();
                                // PAGE_NUM must be an Integer or null; any other type makes this
                                // cast throw, the outer catch reports it and the method returns
                                // false.
                                options.pageNum = (Integer) pageNum;
                                options.pageId = (String) pageObj;
                                options.pageType = (String) pageType;
                                ReaderManagerInstance.getInstance().loadReader(BookmarksContainerActivity.this, (String) editionObj, options, new ReaderLoadListener() {
                                    @Override
                                    public void loaded() {
                                        try {
                                            // The progress bar is hidden on success and on failure
                                            // alike; failure also hands the error to
                                            // onContentException.
                                            hideProgressBar();
                                        } catch (Throwable e) {
                                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                            ce.setInternalException(e);
                                            ReaderManager.reportError(ce);
                                        }
                                    }

                                    @Override
                                    public void failed(ContentException e) {
                                        try {
                                            hideProgressBar();
                                            onContentException(e);
                                        } catch (Throwable ex) {
                                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                            ce.setInternalException(ex);
                                            ReaderManager.reportError(ce);
                                        }
                                    }
                                });
                            }
                        }
                        Log.d(TAG, "Action: " + name);
                        return true;
                    case OPEN_POPUP:
                        // The popup opens in two steps: the popup page is first looked up from the
                        // database by its id and this screen's page type, then the reader is
                        // loaded from what that page says.
                        if (params.containsKey(Action.ActionParam.POPUP_ID)) {
                            final Object popupIdO = params.get(Action.ActionParam.POPUP_ID);
                            if (popupIdO instanceof String) {
                                ContentOptions options = new ContentOptions();
                                options.pageType = mPageType;
                                options.pageId = (String) popupIdO;
                                ReaderManagerInstance.getInstance().getContentManager().getPageFromDb(options,  new IContentManager.IContentListener<BaseReaderPage>() {
                                    @Override
                                    public void deliverContent(BaseReaderPage baseReaderPage) {
                                        try {
                                            // Results that are not a PopupPage are dropped without
                                            // any message.
                                            if (baseReaderPage instanceof PopupPage) {
                                                PopupPage pp = (PopupPage) baseReaderPage;
                                                String editionGuid = pp.getEditionGuid();
                                                ContentOptions options = new ContentOptions();
                                                // The second options object takes page number and
                                                // page type from the stored popup, and routes the
                                                // load to the popup activity class, this activity's
                                                // target layout and fragment class.
                                                options.pageId = (String) popupIdO;
                                                options.pageNum = pp.getPageNum();
                                                options.pageType = pp.getPageType();
                                                options.activityClass = ReaderManagerInstance.getInstance().getClassManager().getPopupActivityClass();
                                                options.layoutId = getTargetLayoutId();
                                                options.fragmentClass = getTargetFragmentClass();
                                                options.wasLoadedFromReader = true;
                                                // No load listener is given, so the progress bar is
                                                // not touched for popups, unlike the bookmark case.
                                                ReaderManagerInstance.getInstance().loadReader(BookmarksContainerActivity.this, editionGuid, options, null);
                                            }
                                        } catch (Throwable e) {
                                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                            ce.setInternalException(e);
                                            ReaderManager.reportError(ce);
                                        }
                                    }

                                    @Override
                                    public void failed(ContentException e) {
                                        // A failed lookup is only logged; the user sees nothing.
                                        Log.w(TAG, "failed: " + e);
                                    }
                                });
                            }
                        }
                        Log.d(TAG, "Action: " + name);
                        return true;
                    case LONG_PRESS_BOOKMARK:
                        // A long press switches edit mode on, or off when it is already on.
                        toggleEditMode();
                        Log.d(TAG, "Action: " + name);
                        return true;
                    case NOT_SUPPORTED:
                        // Handing the action to handleNotSupported still counts as handled here.
                        ReaderManagerInstance.getInstance().getActionManager().handleNotSupported(this, action);
                        return true;
                    default:
                        break;
                }
            } catch (Throwable e) {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
        return false;
    }

    /**
     * Hook for subclasses; returns null when the class manager lookup throws, and that null goes
     * into the popup ContentOptions.
     */
    protected Class<? extends IReader<? extends PageCollection>> getTargetFragmentClass() {
        try {
            return ReaderManagerInstance.getInstance().getClassManager().getPopupsClass();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    /**
     * Hook for subclasses naming the container view that the popup reader fragment is loaded into.
     */
    protected int getTargetLayoutId() {
        return R.id.reader_fragment_target;
    }

    @Override
    public void onFirstLoad() {
        try {
            if (mTabLayout != null) {
                TabLayout.Tab tab = mTabLayout.getTabAt(0);
                if (tab != null) {
                    // onTabSelected is also called directly because TabLayout reports selecting a
                    // tab that is already selected as a reselection, so its selection listener
                    // would not run for tab 0 on first load.
                    tab.select();
                    onTabSelected(tab);
                }
            }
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
            Intent intent = getIntent();
            if (intent != null) {
                String pageType = intent.getStringExtra("arg_page_type");
                // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so
                // mPageType is never null after this runs with an intent.
                if (!TextUtils.isEmpty(pageType)) {
                    mPageType = pageType;
                } else {
                    mPageType = "normal";
                }

                // The edition is recovered from the intent by the courier manager; any other
                // object type leaves mEdition unchanged.
                Object edition = ReaderManagerInstance.getInstance().getCourierManager().obtainObjectFromIntent(intent);
                if (edition instanceof ReaderEdition) {
                    mEdition = (ReaderEdition) edition;
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void setupComponents() {
        super.setupComponents();
        try {
            // Registration happens once during setup; the observer is then toggled on resume and
            // pause and removed in onDestroy.
            ReaderManagerInstance.getInstance().getActionManager().addObserver(this);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        try {
            // Subclasses change how the tabs look by overriding modifyTabLayout, not this method.
            modifyTabLayout();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    protected void modifyTabLayout() {
        try {
            if (mTabLayout != null && mViewPager != null) {
                // With the tab strip hidden and swiping off, the user cannot move off the page
                // selected in onFirstLoad; if either view is null, neither change is made.
                mTabLayout.setVisibility(View.GONE);
                mViewPager.enablePageSwipe(false);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void updateItems(List<IContent> objects) {
        super.updateItems(objects);
        try {
            if (mContentLoadCallback != null) {
                // Reports success to the load callback after every update, whatever list was
                // passed in.
                mContentLoadCallback.loaded(true);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Broadcasts that edit mode ended so that other observers can leave their selection state;
     * called from onDestroyActionMode.
     */
    protected void cancelActionMode() {
        try {
            Action action = new Action(Action.ActionName.CANCEL_ACTION_MODE, TAG);
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    protected void promptRemoveAllSaved() {
        try {
            new AlertDialog.Builder(BookmarksContainerActivity.this)
                    .setTitle(R.string.delete_all_title)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        removeAllSaved();
                        dialog.cancel();
                    }).setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        dialog.cancel();
                    }
            ).show();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    protected void removeAllSaved() {
        try {
            Action action = new Action();
            // With no edition from the intent, every bookmark is targeted; otherwise the removal
            // is scoped to that edition.
            if (mEdition == null) {
                action.setName(Action.ActionName.REMOVE_ALL_BOOKMARKS);
            } else {
                action.setName(Action.ActionName.REMOVE_ALL_BOOKMARKS_FOR_EDITION);
            }
            action.setOrigin(TAG);
            // The selected tab position lets receivers know which list the removal applies to;
            // TabLayout gives -1 when no tab is selected.
            int tabPos = mTabLayout.getSelectedTabPosition();
            action.addParam(Action.ActionParam.TAB_NUM, tabPos);
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
            // Only reached from the action mode menu, so mActionMode is expected to be set;
            // finishing it triggers onDestroyActionMode, which clears the field and sends
            // CANCEL_ACTION_MODE.
            mActionMode.finish();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    protected void removeSelected() {
        try {
            // Unlike removeAllSaved, this leaves the action mode open after sending the action.
            Action action = new Action(Action.ActionName.ACT_ON_SELECTION, TAG);
            int tabPos = mTabLayout.getSelectedTabPosition();
            action.addParam(Action.ActionParam.TAB_NUM, tabPos);
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    protected void toggleEditMode() {
        try {
            if (mActionMode == null) {
                // mActionMode is assigned in onCreateActionMode, not from the return value of
                // startActionMode.
                mToolbar.startActionMode(new ActionMode.Callback() {
                    @Override
                    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                        mActionMode = actionMode;
                        MenuInflater menuInflater = actionMode.getMenuInflater();
                        menuInflater.inflate(getBookmarkActionModeLayout(), menu);
                        applyColoursToActionMode(menu);
                        return true;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        // Returning false tells the framework the menu needs no update after
                        // creation.
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(final ActionMode actionMode, MenuItem item) {

                        // Only the delete and deleteAll item ids are handled; any other item
                        // returns false and is left to the framework.
                        if (item.getItemId() == R.id.delete) {
                            removeSelected();
                            return true;
                        } else if (item.getItemId() == R.id.deleteAll) {
                            promptRemoveAllSaved();
                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode actionMode) {
                        // The field is cleared before broadcasting, so a later long press starts a
                        // new action mode instead of finishing this one.
                        mActionMode = null;
                        cancelActionMode();
                    }
                });
            } else {
                // Finishing runs onDestroyActionMode, which does the cleanup for this path as
                // well.
                mActionMode.finish();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    protected void applyColoursToActionMode(Menu menu) {
        try {
            int itemCount = menu.size();
            if (itemCount > 0) {
                // Icons are black by default and white in dark mode.
                int colour = Color.BLACK;
                if (DeviceUtils.isInDarkMode(this)) {
                    colour = Color.WHITE;
                }
                // SRC_ATOP keeps each icon's shape and replaces its colour with the tint.
                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP);
                for (int i = 0; i < itemCount; i++) {
                    MenuItem item = menu.getItem(i);
                    if (item.getIcon() != null) {
                        // mutate gives this item its own drawable state, so the filter does not
                        // spread to other users of the same icon resource.
                        item.getIcon().mutate().setColorFilter(colorFilter);
                    }
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Hook for subclasses; the menu it names needs the delete and deleteAll ids for its items to
     * act.
     */
    protected int getBookmarkActionModeLayout() {
        return R.menu.actionmode_bookmarks;
    }

}
