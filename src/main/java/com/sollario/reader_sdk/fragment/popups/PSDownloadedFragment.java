/*
 * Shared base for the downloads popup lists, providing tap and long-press handling, settings,
 * layout and list conversions for any item type. setupAdapterListeners wires both listeners to
 * overridable methods, so a subclass changes behaviour by overriding onItemClickedListener or
 * onItemLongClickedListener. A tap outside edit mode opens a ReaderEdition in the reader or sends
 * OPEN_SAVED_PAGE for a ReaderPage; in edit mode it selects the tapped row. A long press turns
 * edit mode on and sends LONG_PRESS_BOOKMARK, with ids that depend on the item type.
 */
package com.sollario.reader_sdk.fragment.popups;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.fragment.content.RecycledContentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * T and S pass unchanged to RecycledContentFragment; this class adds the item handlers, the
 * downloads settings and the shared layout.
 */
public abstract class PSDownloadedFragment<T extends IContent, S extends RecyclerView.ViewHolder> extends RecycledContentFragment<T, S> {

    private static final String TAG = "PS_PSDownloadedFragment";

    //region Declarations
    protected View.OnLongClickListener mItemLongClickListener;
    //endregion

    @Override
    protected void setupAdapterListeners() {
        try {
            //Proxy for item clicks on individual VHs
            mItemClickListener = v -> onItemClickedListener(v);

            mItemLongClickListener = v -> onItemLongClickedListener(v);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    protected void onItemClickedListener(View v) {
        try {
            if (!isEditing) {
                Object metaItem = v.getTag(R.id.tag_metaItem);
                // An edition opens the reader directly, while a page is announced as
                // OPEN_SAVED_PAGE for a handler to act on. Any other tag does nothing.
                if (metaItem instanceof ReaderEdition ) {
                    ReaderEdition ed = (ReaderEdition) metaItem;
                    // Both branches act only while the fragment is usable.
                    if (usable()) {
                        // The load listener has empty bodies, so load failure and completion are
                        // not acted on here.
                        ReaderManagerInstance.getInstance().loadReader(getContext(), null, ed, new ContentOptions(), new ReaderLoadListener() {

                            @Override
                            public void failed(final ContentException e) { }
                            @Override
                            public void loaded() { }
                        });
                    }
                } else if (metaItem instanceof ReaderPage) {
                    final ReaderPage page = (ReaderPage) metaItem;
                    if (usable()) {
                        final Action openBookmarkAction = new Action(Action.ActionName.OPEN_SAVED_PAGE, TAG);
                        openBookmarkAction.addParam(Action.ActionParam.PAGE_GUID, page.getId());
                        openBookmarkAction.addParam(Action.ActionParam.PAGE_TYPE, page.getPageType());
                        openBookmarkAction.addParam(Action.ActionParam.EDITION_GUID, page.getEditionGuid());
                        openBookmarkAction.addParam(Action.ActionParam.PAGE_NUM, page.getPageNum());

                        ReaderManagerInstance.getInstance().getActionManager().notify(openBookmarkAction);
                    }
                }
            } else {
                // In edit mode the position stored under tag_metaPosition goes to selectItem; a
                // missing or non-Integer tag does nothing.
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
    }

    protected boolean onItemLongClickedListener(View v) {
        try {
            // Edit mode turns on before the type check, so even an unrecognised item switches
            // later taps to selection.
            isEditing = true;
            Object metaItem = v.getTag(R.id.tag_metaItem);
            if (metaItem instanceof ReaderEdition) {
                ReaderEdition ed = (ReaderEdition) metaItem;

                Action action = new Action(Action.ActionName.LONG_PRESS_BOOKMARK, TAG);
                // For an edition its own id goes in EDITION_GUID and no POPUP_ID is set. For a
                // page, POPUP_ID carries the page id and EDITION_GUID the guid of its edition.
                action.addParam(Action.ActionParam.EDITION_GUID, ed.getId());
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
                return true;
            } else if (metaItem instanceof ReaderPage) {

                ReaderPage page = (ReaderPage) metaItem;

                Action action = new Action(Action.ActionName.LONG_PRESS_BOOKMARK, TAG);
                action.addParam(Action.ActionParam.POPUP_ID, page.getId());
                action.addParam(Action.ActionParam.EDITION_GUID, page.getEditionGuid());
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
                return true;
            }

        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

        // False means the long press was not consumed.
        return false;
    }

    @Override
    protected PSConfigGenericViewSettings getSettings() {
        try {
            // Reads the downloads section of the config; a null anywhere in the chain is reported,
            // and null is returned.
            return ReaderManagerInstance.getInstance().getConfigManager().getConfig().getDownloads().getSettings();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

        return null;
    }

    //region Override - RecycledContentFragment
    @Override
    public int getLayout(){
        return R.layout.pspopups_saved_fragment;
    }
    //endregion

    protected List<IContent> convertPageToIContent(List<? extends BaseReaderPage> contents) {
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

    /**
     * Keeps only ReaderPage entries; for example, two editions and one page give a one-page list,
     * while an empty input gives null.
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
}
