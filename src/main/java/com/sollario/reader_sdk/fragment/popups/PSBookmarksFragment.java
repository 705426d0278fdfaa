/*
 * Shows a list of bookmarked pages, either for one edition or across all editions, and turns taps
 * on rows into reader actions. newInstance stores the edition id in the arguments and, when a
 * courier manager exists, also passes the edition object; setupArguments reads that object back
 * into mEdition. loadContent builds a view model scoped to the host activity and observes a live
 * bookmark list; each emission is converted to IContent and replaces the shown items. Outside edit
 * mode a tap opens the bookmark or a popup, and a long press switches edit mode on so that later
 * taps select rows. Removing everything listed, or only a selection, goes through the bookmark
 * manager together with mEdition.
 */
package com.sollario.reader_sdk.fragment.popups;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter;
import com.sollario.reader_sdk.adapter.bookmarks.PSBookmarksListAdapter;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.viewmodel.BookmarksViewModel;
import com.sollario.reader_sdk.component.object.viewmodel.BookmarksViewModelFactory;
import com.sollario.reader_sdk.component.viewholders.BookmarkVH;
import com.sollario.reader_sdk.fragment.content.RecycledContentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are IContent shown through BookmarkVH holders. Every failure in this class is wrapped in a
 * ContentException with reason EXCEPTION and reported, not thrown.
 */
public class PSBookmarksFragment extends RecycledContentFragment<IContent, BookmarkVH> {

    private static final String TAG = "PS_PSBookmarksFragment";

    //region Declarations
    private BookmarksViewModel mBookmarksVM;

    /**
     * getAdapter reads this field when it builds the adapter, so the adapter gets whatever
     * setupAdapterListeners has assigned by then; until that assignment it is null.
     */
    protected View.OnLongClickListener mItemLongClickListener;

    /**
     * Set only in setupArguments, from the courier object. It stays null when no courier manager
     * exists or the passed object is not a ReaderEdition, and it is handed as-is to
     * removeBookmarks.
     */
    protected ReaderEdition mEdition;    //endregion

    //region Instantiation
    public static PSBookmarksFragment newInstance(IContent edition) {
        // Any failure while building the arguments is reported and the method returns null, so
        // callers must cope with a null fragment.
        try {
            Bundle arguments = new Bundle();
            // A null edition still yields a fragment, only with an empty argument bundle.
            if (edition != null) {
                arguments.putString("arg_contentId", edition.getId());

                // The id goes in for any content, but the object itself travels only when it is a
                // ReaderEdition and a courier manager is available.
                if (edition instanceof ReaderEdition && ReaderManagerInstance.getInstance().getCourierManager() != null) {
                    ReaderEdition ed = (ReaderEdition) edition;
                    String courierObjectId = ed.getEditionGuid();
                    // The edition guid is the courier key; setupArguments later obtains the object
                    // from this same bundle.
                    ReaderManagerInstance.getInstance().getCourierManager().passObjectViaBundle(arguments, ed, courierObjectId);
                }
            }

            PSBookmarksFragment fragment = new PSBookmarksFragment();
            fragment.setArguments(arguments);

            return fragment;
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

        return null;
    }
    //endregion

    @Override
    public void setupArguments(Bundle arguments){
        // The base call runs first, then the courier lookup. If the lookup throws, mEdition keeps
        // its previous value and the error is only reported.
        super.setupArguments(arguments);
        if (arguments != null) {
            try {
                if (ReaderManagerInstance.getInstance().getCourierManager() != null) {
                    Object courierObject = ReaderManagerInstance.getInstance().getCourierManager().obtainObjectFromBundle(arguments);
                    // An object of any other type is ignored, which leaves mEdition unchanged.
                    if (courierObject instanceof ReaderEdition) {
                        mEdition = (ReaderEdition) courierObject;
                    }
                }
            } catch (Throwable e) {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
    }

    @Override
    protected void setupAdapterListeners() {
        try {
            //Proxy for item clicks on individual VHs
            mItemClickListener = v -> {
                try {
                    // Outside edit mode a tap opens the tapped page. In edit mode it only passes
                    // the row position to the adapter's selectItem.
                    if (!isEditing) {
                        // Only a view tagged with a ReaderPage under tag_metaItem produces an
                        // action; any other tag is ignored without error.
                        Object metaItem = v.getTag(R.id.tag_metaItem);
                        if (metaItem instanceof ReaderPage) {
                            ReaderPage page = (ReaderPage) metaItem;

                            Action bookmarkAction = new Action();
                            // A page of type normal opens as a bookmark. Any other type, including
                            // null, opens as a popup keyed by the page id; for example, a
                            // non-normal page gives OPEN_POPUP with POPUP_ID set to its id.
                            if ("normal".equals(page.getPageType())) {
                                bookmarkAction.setName(Action.ActionName.OPEN_BOOKMARK);
                            } else {
                                bookmarkAction.setName(Action.ActionName.OPEN_POPUP);
                                bookmarkAction.addParam(Action.ActionParam.POPUP_ID, page.getId());
                            }

                            // Both branches then add the same origin and page params, so receivers
                            // get BOOKMARK, PAGE_TYPE, EDITION_GUID and PAGE_NUM in either case.
                            bookmarkAction.setOrigin(TAG);
                            bookmarkAction.addParam(Action.ActionParam.BOOKMARK, page.getId());
                            bookmarkAction.addParam(Action.ActionParam.PAGE_TYPE, page.getPageType());
                            bookmarkAction.addParam(Action.ActionParam.EDITION_GUID, page.getEditionGuid());
                            bookmarkAction.addParam(Action.ActionParam.PAGE_NUM, page.getPageNum());

                            ReaderManagerInstance.getInstance().getActionManager().notify(bookmarkAction);
                        }
                    } else {
                        // A missing or non-Integer position tag leaves the selection untouched.
                        Object metaPosition = v.getTag(R.id.tag_metaPosition);
                        if (metaPosition instanceof Integer) {
                            int pos = (int) metaPosition;
                            mAdapter.selectItem(pos);
                        }
                    }
                } catch (Throwable e) {
                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ce.setInternalException(e);
                    ReaderManager.reportError(ce);
                }
            };

            mItemLongClickListener = v -> {
                try {
                    // Edit mode is switched on before the tag check, so a long press on any row,
                    // even one without a ReaderPage tag, makes later taps select rows instead of
                    // opening them.
                    isEditing = true;
                    Object metaItem = v.getTag(R.id.tag_metaItem);
                    if (metaItem instanceof ReaderPage) {

                        ReaderPage page = (ReaderPage) metaItem;

                        Action action = new Action(Action.ActionName.LONG_PRESS_BOOKMARK, TAG);
                        action.addParam(Action.ActionParam.POPUP_ID, page.getId());
                        action.addParam(Action.ActionParam.EDITION_GUID, page.getEditionGuid());
                        ReaderManagerInstance.getInstance().getActionManager().notify(action);
                        // Returning true consumes the long press; the false at the end lets the
                        // view fall back to its default handling.
                        return true;
                    }
                } catch (Throwable e) {
                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ce.setInternalException(e);
                    ReaderManager.reportError(ce);
                }

                return false;
            };
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

    }

    @Override
    public void setupComponents(){
        super.setupComponents();
    }

    @Override
    protected PSConfigGenericViewSettings getSettings() {
        try {
            // A null link anywhere in this chain throws; the error is reported and the method
            // returns null settings.
            return ReaderManagerInstance.getInstance().getConfigManager().getConfig().getBookmarks().getSettings();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

        return null;
    }

    //region Override - RecycledContentFragment
    @Override
    public void loadContent() {
        // Nothing is loaded or observed while the fragment is not usable, so the list keeps its
        // current items.
        if (this.usable()) {
            BookmarksViewModelFactory viewModelFactory = new BookmarksViewModelFactory(ReaderManagerInstance.getInstance().getApplicationContext(), ReaderManagerInstance.getInstance().getContentManager());

            // The view model is scoped to the host activity, which must be an AppCompatActivity
            // for this cast to succeed.
            mBookmarksVM = BookmarksViewModel.create((AppCompatActivity) this.getActivity(), viewModelFactory);

            // Each emission replaces the whole list: it is converted, set, then the items are
            // refreshed. A null or empty emission converts to null, and that null is what
            // setContents receives.
            Observer<List<BaseReaderPage>> observer = contents -> {
                try {
                    setContents(convertPageToIContent(contents));
                    updateItems();
                } catch (Throwable e) {
                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ce.setInternalException(e);
                    ReaderManager.reportError(ce);
                }
            };

            //Changes - Live data
            try {
                // An empty content id means no edition was given, so bookmarks of mPageType from
                // every edition are observed; otherwise only that edition's bookmarks are. The
                // fragment is the lifecycle owner, so delivery follows its lifecycle.
                if (TextUtils.isEmpty(mContentId)) {
                    mBookmarksVM.getLiveBookmarksForPageType(mPageType).observe(this, observer);   //Get all bookmarks ever
                } else {
                    mBookmarksVM.getLiveBookmarksForEdition(mContentId, mPageType).observe(this, observer);
                }
            } catch (Throwable e) {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
    }

    /**
     * Keeps only ReaderPage items and drops the rest. It returns null, not an empty list, for null
     * or empty input or when copying fails; for example [page, edition, page] yields a list of two
     * pages.
     */
    protected List<ReaderPage> convertIContentToPage(List<IContent> contents) {
        try {
            if (contents != null && contents.size() > 0) {
                ArrayList<ReaderPage> pages = new ArrayList<>();
                for (IContent item : contents) {
                    if (item instanceof ReaderPage) {
                        pages.add((ReaderPage) item);
                    }
                }

                return pages;
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

        return null;
    }

    /**
     * Counterpart of convertIContentToPage for live-data output. It keeps BaseReaderPage entries
     * that also implement IContent and returns null for null or empty input.
     */
    protected List<IContent> convertPageToIContent(List<BaseReaderPage> contents) {
        try {
            if (contents != null && contents.size() > 0) {
                ArrayList<IContent> icontents = new ArrayList<>();
                for (BaseReaderPage item : contents) {
                    if (item instanceof IContent) {
                        icontents.add((IContent) item);
                    }
                }

                return icontents;
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

        return null;
    }

    @Override
    public int getLayout(){
        return R.layout.pspopups_saved_fragment;
    }

    @Override
    public boolean decrypt() {
        return true;
    }
    //endregion

    @Override
    protected BaseRecyclerViewAdapter<IContent, BookmarkVH> getAdapter() {
        // The adapter receives the listener fields as they are at this moment; assigning them
        // later does not reach this adapter.
        return new PSBookmarksListAdapter(mItemClickListener, mItemLongClickListener);
    }

    //region Additional handled actions
    @Override
    public boolean handleAction(Action action) {
        if (action != null) {
            try {
                Action.ActionName actionName = action.getName();
                // Both remove-all names are handled the same way: every item now in the adapter is
                // removed, whichever of the two arrived.
                switch (actionName) {
                    case REMOVE_ALL_BOOKMARKS:
                    case REMOVE_ALL_BOOKMARKS_FOR_EDITION:
                        List<IContent> contents = mAdapter.getItems();

                        List<BaseReaderPage> contentList = new ArrayList<>();
                        // Items that are not BaseReaderPage are skipped, so they stay bookmarked.
                        for (IContent content : contents) {
                            if (content instanceof BaseReaderPage) {
                                contentList.add((BaseReaderPage) content);
                            }
                        }

                        // mEdition is passed as stored, which is null when the fragment was opened
                        // without a courier-passed edition.
                        ReaderManagerInstance.getInstance().getBookmarkManager().removeBookmarks(contentList, mEdition, true, null);
                        Log.d(TAG, "Action: " + actionName);
                        // Returning true keeps the base handler from seeing this action. Any other
                        // action, or a failure above, falls through to super.handleAction.
                        return true;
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
        // Base handling runs first; then the selected pages are removed and the selection is
        // cleared. A null list skips removal but still clears the selection.
        super.actOnSelection(contents);
        try {
            if (contents != null) {

                List<BaseReaderPage> contentList = new ArrayList<>();
                for (IContent content : contents) {
                    if (content instanceof BaseReaderPage) {
                        contentList.add((BaseReaderPage) content);
                    }
                }

                ReaderManagerInstance.getInstance().getBookmarkManager().removeBookmarks(contentList, mEdition, true, null);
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
    //endregion
}
