/*
 * Lists editions downloaded to the device and lets the user remove them by selection or all at
 * once. loadContent takes the keys of the edition manager's download map as edition ids and asks
 * the content manager to load those editions from the database; the result becomes the list. Taps
 * and long presses use the shared handlers of PSDownloadedFragment. Remove-all actions apply only
 * when their TAB_NUM parameter equals this fragment's tabVariable. Removal updates the shown list
 * first, then tells the edition manager to delete each edition.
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
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.DownloadEntry;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.viewholders.BookmarkVH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PSDownloadedEditionsFragment extends PSDownloadedFragment<IContent, BookmarkVH> {

    private static final String TAG = "PS_PSDownloadedEditionsFragment";

    //region Instantiation
    public static PSDownloadedFragment newInstance(IContent content) {
        Bundle arguments = new Bundle();
        // Content must implement Parcelable, because it is cast before being stored under
        // arg_content; nothing here catches a failed cast. A null content is stored as null.
        arguments.putParcelable("arg_content", (Parcelable) content);

        PSDownloadedFragment fragment = new PSDownloadedEditionsFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    //endregion

    @Override
    public void setupViews(View result){
        super.setupViews(result);
        try {
            // Only when mNoneAvailable is a TextView is its text replaced with the
            // edition-specific message.
            if (mNoneAvailable instanceof TextView) {
                String title = getString(R.string.no_saved_content_for_edition);
                ((TextView)mNoneAvailable).setText(title);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    //region Override - RecycledContentFragment
    @Override
    public void loadContent() {
        try {
            // Nothing is requested while the fragment is not usable.
            if (usable()) {
                IContentManager iContentManager = ReaderManagerInstance.getInstance().getContentManager();
                IContentManager.IContentListListener listener = new IContentManager.IContentListListener<List<IContent>>() {

                    @Override
                    public void deliverContent(final List<IContent> deliverable) {
                        try {
                            setContents(deliverable);
                            updateItems();
                        } catch (Throwable e) {
                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ce.setInternalException(e);
                            ReaderManager.reportError(ce);
                        }
                    }

                    @Override
                    public void failed(final ContentException contentException) {
                        // A failed load is only logged, so the list keeps whatever it showed
                        // before.
                        Log.e(TAG, "failed: ", contentException);
                    }
                };

                // Only the keys of the download map are used, as edition ids. A null map means no
                // request is made and the list is not updated.
                ConcurrentHashMap<String, DownloadEntry> downloadLinks = ReaderManagerInstance.getInstance().getEditionManager().getDownloads();
                if (downloadLinks != null) {
                    List<String> editionIds = new ArrayList<>(downloadLinks.size());
                    editionIds.addAll(downloadLinks.keySet());

                    iContentManager.getEditionListFromDb(editionIds, true, listener, null);
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public boolean decrypt() {
        return true;
    }
    //endregion

    @Override
    protected BaseRecyclerViewAdapter<IContent, BookmarkVH> getAdapter() {
        return new PSDownloadsListAdapter(mItemClickListener, mItemLongClickListener);
    }

    //region Additional handled actions
    @Override
    public boolean handleAction(Action action) {
        if (action != null){
            try {
                Action.ActionName actionName = action.getName();

                // Params are read before the switch; a null params map throws on get, which is
                // reported, and the action then goes to the base handler.
                HashMap<Action.ActionParam, Object> metaDataParams = action.getParams();
                switch (actionName) {
                    case REMOVE_ALL_BOOKMARKS:
                    case REMOVE_ALL_BOOKMARKS_FOR_EDITION:
                        Object tabNoVar = metaDataParams.get(Action.ActionParam.TAB_NUM);
                        // The tab number must be an Integer equal to tabVariable. For example,
                        // TAB_NUM 1 on a fragment whose tabVariable is 2 breaks out, and
                        // super.handleAction receives the action.
                        if (tabNoVar instanceof Integer && (int)tabNoVar == tabVariable) {
                            removeMultipleEditions( mAdapter.getItems() );
                            Log.d(TAG, "Action: " + actionName);
                            return true;
                        }
                        break;
                }
            } catch (Throwable e) {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }

        return super.handleAction(action);
    }

    @Override
    public void actOnSelection(List<IContent> contents) {
        // Base handling runs first; a null selection then removes nothing.
        super.actOnSelection(contents);
        if (contents != null) {
            try {
                removeMultipleEditions(contents);
            } catch (Throwable e) {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
    }
    //endregion

    protected void removeMultipleEditions(List<IContent> contents){
        try {
            // For each edition the shown list is reset and refreshed before the edition manager
            // removes it, so three editions mean three setContents and updateItems calls. An
            // exception on one item ends the loop, leaving later items in place and the selection
            // uncleared.
            for (IContent content : contents) {
                List<IContent> remList = mAdapter.getList();
                remList.remove(content);
                setContents(remList);
                updateItems();
                ReaderManagerInstance.getInstance().getEditionManager().remove(content.getId(), null);
            }

            if (mAdapter != null) {
                mAdapter.cancelSelections();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }
}
