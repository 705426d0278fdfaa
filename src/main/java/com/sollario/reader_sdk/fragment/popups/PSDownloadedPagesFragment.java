/*
 * Shows the pages the user has downloaded as a selectable list and removes entries on request.
 * loadContent asks the content manager for downloaded pages and passes a listener. That listener
 * converts the delivered pages, replaces the list and refreshes it. Removal comes either from a
 * bulk action sent to this tab through handleAction, or from a user selection through
 * actOnSelection. In both cases the pages go to the bookmark manager, and the displayed list is
 * cleared or trimmed. Any throwable is wrapped in a ContentException and reported instead of being
 * rethrown.
 */
package com.sollario.reader_sdk.fragment.popups;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter;
import com.sollario.reader_sdk.adapter.bookmarks.PSDownloadsListAdapter;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.viewholders.BookmarkVH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds the inherited list screen to IContent items shown with BookmarkVH view holders.
 */
public class PSDownloadedPagesFragment extends PSDownloadedFragment<IContent, BookmarkVH>{

    private final static String TAG = "PS_PSDownloadedPagesFragment";

    /**
     * The argument is cast to Parcelable, so an IContent that does not implement it throws
     * ClassCastException here. It is stored in the bundle under "arg_content".
     */
    public static PSDownloadedFragment newInstance(IContent contentPage){
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_content", (Parcelable) contentPage);
        PSDownloadedFragment fragment = new PSDownloadedPagesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseRecyclerViewAdapter<IContent, BookmarkVH> getAdapter() {
        // Builds a new adapter on each call, wired to the inherited click and long-click
        // listeners.
        return new PSDownloadsListAdapter(mItemClickListener,mItemLongClickListener);
    }

    @Override
    public void setupViews(View v) {
        super.setupViews(v);
        try{
            // The empty-state view only gets the text when it is a TextView. Any other view type
            // keeps whatever it already shows.
            if(mNoneAvailable instanceof TextView){
                String text = getString(R.string.no_saved_content);
                ((TextView) mNoneAvailable).setText(text);
            }
        }
        catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate. handleAction compares an action's TAB_NUM against this value,
        // so bulk removals only apply to actions aimed at tab 1.
        tabVariable = 1;
    }

    @Override
    public void loadContent() {
        try {
            // Runs when the database lookup finishes. It replaces the whole list with the
            // converted pages and then refreshes the view.
            IContentManager.IContentListListener allPopupsDownloadListener = new IContentManager.IContentListListener<List<? extends BaseReaderPage>>() {
                @Override
                public void deliverContent(final List<? extends BaseReaderPage> content) {
                    try {
                        setContents(convertPageToIContent(content));
                        updateItems();
                    } catch (Throwable t) {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }
                }
                @Override
                public void failed(final ContentException ex) {
                    // A failed lookup is only logged, and the list keeps its current contents.
                    Log.e(TAG, "failed: ", ex);
                }
            };

            ContentOptions contentOptions = new ContentOptions();
            contentOptions.downloaded = true;

            //Load the downloaded pages from the database
            ReaderManagerInstance.getInstance().getContentManager().getPageListFromDb("", contentOptions, allPopupsDownloadListener);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public boolean handleAction(Action action) {
        try {
            if (action != null) {
                Action.ActionName actionName = action.getName();
                HashMap<Action.ActionParam,Object> actionParams = action.getParams();
                // Only the two bulk-removal names are handled here. Every other name breaks out
                // and goes to super.handleAction.
                switch (actionName) {
                    case REMOVE_ALL_BOOKMARKS:
                    case REMOVE_ALL_BOOKMARKS_FOR_EDITION:
                        Object tabNum = actionParams.get(Action.ActionParam.TAB_NUM);
                        // TAB_NUM must be an Integer equal to tabVariable. For example, 1 matches,
                        // while 0 or a String skips the removal. The action still returns true in
                        // those cases.
                        if(tabNum instanceof Integer && (((Integer)tabNum) == tabVariable)) {
                            // The pages are collected from the adapter before setContents empties
                            // it. Otherwise nothing would be left to pass to removeBookmarks.
                            List<BaseReaderPage> sourceList = new ArrayList<>();
                            for (IContent content : mAdapter.getItems()) {
                                if (content instanceof BaseReaderPage) {
                                    sourceList.add((BaseReaderPage) content);
                                }
                            }
                            setContents(new ArrayList<IContent>());
                            updateItems();
                            //Delete all sourceList
                            ReaderManagerInstance.getInstance().getBookmarkManager().removeBookmarks(sourceList, null, false, null);
                            if(mAdapter != null){
                                mAdapter.cancelSelections();
                            }
                        }
                        Log.d(TAG,"Action: " + actionName);
                        // Both bulk-removal names are consumed here, whether or not the tab
                        // matched, so super never sees them. An exception above skips this line
                        // and falls through to super.
                        return true;
                    default:
                        break;
                }
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return super.handleAction(action);
    }
    @Override
    public boolean decrypt() {
        // Always returns true for this list.
        return true;
    }

    @Override
    public void actOnSelection(List<IContent> selectedSourceList) {
        super.actOnSelection(selectedSourceList);
        if(selectedSourceList != null){
            try{
                List<BaseReaderPage> sourceList = new ArrayList<>();
                // This is the adapter's current list. Selected items are removed from it and it is
                // then set back as the contents.
                List<IContent> currentList = mAdapter.getList();

                for(IContent content : selectedSourceList){
                    // Only BaseReaderPage selections are sent to the bookmark manager. Other
                    // selected items are still removed from the display by the loop below.
                    if (content instanceof BaseReaderPage) {
                        sourceList.add((BaseReaderPage) content);
                    }
                }
                //Delete selected sourceList
                ReaderManagerInstance.getInstance().getBookmarkManager().removeBookmarks(sourceList, null, false, null);

                //Remove deleted items from display list
                for(IContent selectedSource : selectedSourceList){
                    // List.remove(Object) drops the first equal element only. An item selected
                    // twice removes two matching entries, and an item not in the list changes
                    // nothing.
                    currentList.remove(selectedSource);
                }
                //Update adapter with remaining items
                setContents(currentList);
                updateItems();
                if(mAdapter != null){
                    mAdapter.cancelSelections();
                }
            }
            catch(Throwable t){
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        }
    }

}
