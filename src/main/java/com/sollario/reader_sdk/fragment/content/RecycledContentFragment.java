/*
 * Shows a list of content items in a RecyclerView, with a placeholder view that appears when the
 * list is empty, and handles selection actions for the list. The settings are fetched when the
 * fragment is constructed. setupViews then builds the adapter once, styles it from those settings
 * and attaches it with a layout manager. Callers store a list with setContents and push it to the
 * adapter with updateItems, which also toggles the placeholder. handleAction handles two action
 * names itself and passes every other action, or any action that threw, to the parent class.
 */
package com.sollario.reader_sdk.fragment.content;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.fragment.ActionContentFragment;

import java.util.HashMap;
import java.util.List;

public abstract class RecycledContentFragment<T extends IContent, S extends RecyclerView.ViewHolder>
        extends ActionContentFragment<T>
{
    private static final String TAG = "PS_RecycledContentFragment";

    /**
     * Created lazily in setupViews and kept after that, so a rebuilt view reuses the same adapter
     * and its selection state. It stays null until setupViews runs.
     */
    protected BaseRecyclerViewAdapter<T,S> mAdapter;

    protected RecyclerView mRecyclerView;
    /**
     * The last list given to setContents. It only reaches the adapter when updateItems is called.
     */
    @Nullable
    protected List<T> mContents;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected PSConfigGenericViewSettings mSettings;
    protected View.OnClickListener mItemClickListener;
    protected View mNoneAvailable;



    /**
     * Cleared by cancelSelection. It is only reset here.
     */
    protected boolean isEditing = false;
    /**
     * The tab number this fragment answers to. An ACT_ON_SELECTION action acts only when its
     * TAB_NUM parameter equals this value.
     */
    protected int tabVariable = 0;

    public RecycledContentFragment()
    {
        super();
        // Read once, here. setupViews reads it later to colour the adapter and the placeholder
        // text.
        mSettings = getSettings();
    }

    protected abstract BaseRecyclerViewAdapter<T, S> getAdapter();
    protected abstract PSConfigGenericViewSettings getSettings();

    @Override
    public boolean handleAction(Action action)
    {
        if(action != null)
        {
            try
            {
                boolean handled = false;
                Action.ActionName type = action.getName();
                HashMap<Action.ActionParam,Object> params = action.getParams();
                // Both cases set handled even when the adapter is null or the tab does not match,
                // so such actions return true and never reach super.handleAction.
                switch (type)
                {
                    case ACT_ON_SELECTION:
                        if(mAdapter != null)
                        {
                            Object object = params.get(Action.ActionParam.TAB_NUM);
                            if(object instanceof Integer)
                            {
                                // This local shadows the field. For example, with the field at 0,
                                // an action with TAB_NUM 1 is swallowed without acting, and a
                                // non-Integer or missing TAB_NUM is treated the same way.
                                int tabVariable = (Integer)object;
                                if(tabVariable == this.tabVariable)
                                {
                                    List<T> selection = mAdapter.getSelection();
                                    actOnSelection(selection);
                                }
                            }
                        }
                        Log.d(TAG, "Action: "+type);
                        handled = true;
                        break;
                    case CANCEL_ACTION_MODE:
                        if(mAdapter != null)
                        {
                            List<T> selection = mAdapter.getSelection();
                            cancelSelection(selection);
                        }
                        Log.d(TAG, "Action: "+type);
                        handled = true;
                        break;
                }
                if(handled)
                {
                    return true;
                }
            }
            catch (Throwable e)
            {
                ContentException contentException =
                        new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
        // Reached for null actions, for action names not handled above, and after a caught
        // exception.
        return super.handleAction(action);
    }

    /**
     * Turns off editing and clears the adapter's selections. The list passed in is not read.
     */
    public void cancelSelection(final List<T> selection)
    {
        try
        {
            isEditing = false;
            if(mAdapter != null)
            {
                mAdapter.cancelSelections();
            }
        }
        catch (Throwable e)
        {
            ContentException contentException =
                    new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        try
        {
            if(mAdapter != null)
            {
                // Mirrors the fragment's visibility into the adapter. Before setupViews creates
                // the adapter, nothing is copied.
                mAdapter.mIsVisible = getUserVisibleHint();
            }
        }
        catch (Throwable e)
        {
            ContentException contentException =
                    new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @CallSuper
    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        try
        {
            // Runs only after the parent's own activity-created work has finished.
            loadContent();
        }
        catch (Throwable e)
        {
            ContentException contentException =
                    new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @CallSuper
    @Override
    public void setupViews(View root)
    {
        super.setupViews(root);
        try
        {
            mRecyclerView = root.findViewById(R.id.recyclerView);
            // This hook runs before the adapter exists, so on the first setupViews an override
            // cannot reach mAdapter here.
            setupAdapterListeners();
            if(mAdapter == null)
            {
                mAdapter = getAdapter();
                // Styling failures are caught here so the layout manager and adapter are still
                // attached.
                try
                {
                    if (mSettings != null)
                    {
                        // A colour value of 0 is treated as unset, so the adapter keeps its
                        // default colour.
                        if(mSettings.selectionColour != 0)
                        {
                            mAdapter.setSelectionColour(mSettings.selectionColour);
                        }
                        if(mSettings.textColor != 0)
                        {
                            mAdapter.setTextColour(mSettings.textColor);
                        }
                    }
                }
                catch (Throwable e)
                {
                    ContentException contentException =
                            new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    contentException.setInternalException(e);
                    ReaderManager.reportError(contentException);
                }
            }
            mLayoutManager = getLayoutManager();
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            mNoneAvailable = root.findViewById(R.id.noneAvailable);
            // The cast is inside its own try, so a placeholder that is not a TextView only skips
            // the font and colour.
            try
            {
                TextView verticalCenteredTextView = (TextView)mNoneAvailable;
                if(mPrimaryFont != null)
                {
                    verticalCenteredTextView.setTypeface(mPrimaryFont);
                }

                if (mSettings != null)
                {
                    if(mSettings.textColor != 0)
                    {
                        verticalCenteredTextView.setTextColor(mSettings.textColor);
                    }
                }
            }
            catch (Throwable e)
            {
                ContentException contentException =
                        new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
        catch (Throwable e)
        {
            ContentException contentException =
                    new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    protected void setupAdapterListeners(){ }

    /**
     * Stores the list only. Call updateItems afterwards to show it.
     */
    public void setContents(@Nullable final List<T> contents)
    {
        mContents = contents;
    }

    /**
     * Passes mContents, which may be null, to the adapter, redraws all rows and then updates the
     * placeholder. If setupViews has not created the adapter yet, the call throws and the error is
     * reported.
     */
    @CallSuper
    public void updateItems()
    {
        try
        {
            mAdapter.setItems(mContents);
            mAdapter.notifyDataSetChanged();
            showHideEmpty();
        }
        catch (Throwable e)
        {
            ContentException contentException =
                    new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * The default is a vertical list that is not reversed. Subclasses can override this to use
     * another layout, for example a grid.
     */
    protected RecyclerView.LayoutManager getLayoutManager()
    {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * The placeholder shows when the adapter is null or has 0 items. It is hidden only when there
     * is at least one item.
     */
    public void showHideEmpty()
    {
        try
        {
            if (mAdapter != null && mAdapter.getItemCount() > 0)
            {
                hideEmpty();
            }
            else
            {
                showEmpty();
            }
        }
        catch (Throwable e)
        {
            ContentException contentException =
                    new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    protected void hideEmpty()
    {
        try
        {
            if(mNoneAvailable != null)
            {
                // The visibility change is posted to the view's message queue rather than applied
                // at once, so this can be called from any thread. When several calls are made, the
                // last one posted wins.
                mNoneAvailable.post(() -> mNoneAvailable.setVisibility(View.GONE));
            }
        }
        catch (Throwable e)
        {
            ContentException contentException =
                    new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    protected void showEmpty()
    {
        try
        {
            if(mNoneAvailable != null)
            {
                mNoneAvailable.post(() -> mNoneAvailable.setVisibility(View.VISIBLE));
            }
        }
        catch (Throwable e)
        {
            ContentException contentException =
                    new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Hook for a matching ACT_ON_SELECTION action. It receives the adapter's current selection and
     * does nothing by default.
     */
    public void actOnSelection(final List<T> selection)
    {

    }

}
