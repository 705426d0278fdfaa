/*
 * Reuses the bookmarks screen for downloads: it takes the same setup, observer lifecycle, edit
 * mode and removal actions from its parents. It differs in using the downloads layout, adapter and
 * configuration section, and in keeping the tab strip visible. It also adds handling for
 * OPEN_SAVED_PAGE. Every other action, and this one when its handling throws, is passed on to the
 * parent's handleAction, so closing, popups, long presses and unsupported actions behave as on the
 * bookmarks screen.
 */
package com.sollario.psreadersdk.activity.bookmarks;

import android.util.Log;

import com.sollario.psreadersdk.R;
import com.sollario.psreadersdk.adapter.bookmarks.PSDownloadsAdapter;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.adapter.PSContentAdapter;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PSDownloadsContainerActivity extends PSBookmarksContainerActivity {
    /**
     * Only this class's own methods report under this tag; inherited methods keep the parent's
     * private tag.
     */
    private static final String TAG = "PS_PSDownloadsContainerActivity";

    @Override
    public void loadContent() {
        try {
            // Two empty, newly built objects, an edition and a page, become the items; unlike the
            // parent, mEdition is not used here, though setupArguments still sets it for
            // removeAllSaved.
            List<IContent> fakeList = new ArrayList<>(2);
            fakeList.add(new ReaderEdition());
            fakeList.add(new ReaderPage());
            updateItems(fakeList);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public PSContentAdapter getAdapter() {
        // Unlike the bookmarks adapter, no page type is passed.
        return new PSDownloadsAdapter(getSupportFragmentManager(), null);
    }

    @Override
    public int getLayout() {
        return R.layout.ps_downloads_container_activity;
    }

    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar() {
        return getConfig().getDownloads().getHeader();
    }

    @Override
    protected IConfigNavigationBar getConfigFooterNavBar() {
        return getConfig().getDownloads().getFooter();
    }

    @Override
    protected PSConfigGenericViewSettings getConfigSettings() {
        return getConfig().getDownloads().getSettings();
    }

    @Override
    protected void modifyTabLayout() {
        try {
            // Only swiping is disabled; the tab strip stays visible, so the user changes pages by
            // tapping tabs.
            if (mViewPager != null) {
                mViewPager.enablePageSwipe(false);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public boolean handleAction(final Action action) {
        if (action != null) {
            try {
                Action.ActionName name = action.getName();
                HashMap<Action.ActionParam, Object> params = action.getParams();
                switch (name) {
                    case OPEN_SAVED_PAGE:
                        if (params != null) {
                            // The page is identified by PAGE_GUID rather than the BOOKMARK key
                            // used for OPEN_BOOKMARK; the rest of the loading matches the parent's
                            // bookmark handling.
                            final Object pageObj = params.get(Action.ActionParam.PAGE_GUID);
                            final Object pageType = params.get(Action.ActionParam.PAGE_TYPE);
                            final Object pageNum = params.get(Action.ActionParam.PAGE_NUM);
                            final Object editionObj = params.get(Action.ActionParam.EDITION_GUID);
                            if (editionObj instanceof String && pageType instanceof String) {
                                ContentOptions options = new ContentOptions();
                                // A PAGE_NUM of another type than Integer throws here; the catch
                                // reports it and control reaches the parent's handleAction, which
                                // has no OPEN_SAVED_PAGE case and so returns false.
                                options.pageNum = (Integer) pageNum;
                                options.pageId = (String) pageObj;
                                options.pageType = (String) pageType;
                                ReaderManagerInstance.getInstance().loadReader(PSDownloadsContainerActivity.this, (String) editionObj, options, new ReaderLoadListener() {
                                    @Override
                                    public void loaded() {
                                        try {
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
                        // Returning here keeps OPEN_SAVED_PAGE from reaching the parent, even when
                        // nothing was opened because the guid or page type was not a string.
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
        // Every name other than OPEN_SAVED_PAGE, and a null action, ends here; for example,
        // CLOSE_VIEW still leads to onBackPressed through the parent.
        return super.handleAction(action);
    }

    @Override
    protected void removeAllSaved() {
        // Adds nothing to the parent: the remove-all action is still chosen by whether an edition
        // came with the intent.
        super.removeAllSaved();
    }

    @Override
    protected void removeSelected() {
        // Adds nothing to the parent: ACT_ON_SELECTION is sent with the selected tab position and
        // the action mode stays open.
        super.removeSelected();
    }
}
