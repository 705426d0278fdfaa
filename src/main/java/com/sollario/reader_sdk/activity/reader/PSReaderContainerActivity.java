/*
 * Reader container that picks its layout from the reader settings and takes over the page browser
 * action. Opening the page browser launches a configured activity with the edition and current
 * page; without one, it shows the browser inside the reader's page browser container. When the
 * page browser's visibility changes, a BLOCK_READER_TOUCH action is sent through the action
 * manager so reader touches are blocked while the browser is shown. Caught errors go to
 * ReaderManager.reportError, and control then passes to the parent implementation.
 */
package com.sollario.reader_sdk.activity.reader;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.misc.ActionStateHolder;
import com.pdftron.pdf.utils.ActionUtils;

import java.util.HashMap;

public class PSReaderContainerActivity extends ReaderContainerActivity
{
    private static final String TAG = PSReaderContainerActivity.class.getSimpleName();

    @Override
    public int getLayout() {
        try
        {
            // Same choice as the popup container: the overlay layout when settings are missing or
            // navbarOverlayMode is set, and the standard layout otherwise or after a reported
            // error.
            if(getConfigSettings() == null || getConfigSettings().navbarOverlayMode)
            {
                return R.layout.psreader_container_activity_overlay;
            }
        }
        catch (Throwable ex)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }

        return R.layout.psreader_container_activity;
    }

    @Override
    protected void onDestroy() {
        // The intercept callback is cleared before super.onDestroy. A failure there is reported
        // without stopping the parent teardown.
        try
        {
            // Clear the link intercept callback
            ActionUtils.getInstance().setActionInterceptCallback(null);
        }
        catch (Throwable ex)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }

        super.onDestroy();
    }

    @Override
    public boolean handleAction(Action action) {

        try
        {
            // A null action throws here and is caught, and the parent still receives the action
            // afterwards.
            Log.d(TAG, "Action: " + action.getName());
            switch (action.getName())
            {
                // Only OPEN_PAGEBROWSER is handled. Every other name leaves the switch and goes to
                // super.handleAction.
                case OPEN_PAGEBROWSER:
                {
                    // A page browser class from the class manager gets its own activity. With no
                    // class configured, the browser is shown inside this one.
                    Class pageBrowserClass = ReaderManagerInstance.getInstance().getClassManager().getPageBrowserClass();
                    if (pageBrowserClass != null) {
                        Bundle args = new Bundle();
                        // Passes the edition guid, the current page number as the start page, and
                        // a flag marking the launch as coming from the reader. These key names
                        // must match the ones the page browser reads.
                        args.putString("arg_edition_id", mReaderFragment.getPageCollection().getEditionGuid());
                        args.putInt("pageBrowserStartPage", mReaderFragment.getCurrentPage().getPageNum());
                        args.putBoolean("arg_loadedFromReader", true);

                        Intent intent = new Intent(this, pageBrowserClass);
                        intent.putExtras(args);
                        mActivityLauncher.launch(intent);
                    }
                    else {
                        showPageBrowser();
                    }

                    // Returning true marks the action as consumed, so the parent handler is not
                    // reached. If anything above throws, the catch reports it and the parent gets
                    // the action instead.
                    return true;
                }
            }
        }
        catch (Throwable ex)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }

        return super.handleAction(action);
    }

    @Override
    protected ActionStateHolder handlePageBrowserVisibilityChange(Action action, HashMap<Action.ActionParam, Object> properties) {

        if (properties != null) {
            try {
                // Visibility must be an Integer. A missing entry or any other type skips the
                // broadcast.
                Object objVisibility = properties.get(Action.ActionParam.VISIBILITY);
                if (objVisibility != null && objVisibility instanceof Integer) {

                    int visible = (Integer) objVisibility;

                    /*
                    Block reader touch events while the page browser is visible
                     */
                    Action blockReaderAction = new Action(Action.ActionName.BLOCK_READER_TOUCH, TAG);
                    // For example, View.VISIBLE sets FLAG to true, while INVISIBLE or GONE sets it
                    // to false and lifts the block.
                    if (visible == View.VISIBLE) {
                        blockReaderAction.addParam(Action.ActionParam.FLAG, true);
                    } else {
                        blockReaderAction.addParam(Action.ActionParam.FLAG, false);
                    }

                    // The edition guid is added only when the reader fragment and its page
                    // collection both exist.
                    if (mReaderFragment != null && mReaderFragment.getPageCollection() != null) {
                        blockReaderAction.addParam(Action.ActionParam.EDITION_GUID, mReaderFragment.getPageCollection().getEditionGuid());
                    }
                    ReaderManagerInstance.getInstance().getActionManager().notify(blockReaderAction);
                }
            }
            catch (Throwable tr) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(tr);
                ReaderManager.reportError(contentException);
            }
        }

        // The parent runs on every call, whether or not the block action was sent.
        return super.handlePageBrowserVisibilityChange(action, properties);
    }

    /**
     * Shows the page browser in pageBrowser_container through the reader fragment. It does nothing
     * when there is no reader fragment yet.
     */
    public void showPageBrowser() {

        try
        {
            if (mReaderFragment != null){

                final int containerID = R.id.pageBrowser_container;
                mReaderFragment.showPageBrowser(containerID);
            }
        }
        catch (Throwable ex)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }
}
