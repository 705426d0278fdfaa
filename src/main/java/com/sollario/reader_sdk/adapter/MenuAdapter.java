/*
 * Turns a list of IConfigItem menu entries into RecyclerView rows of three kinds: header, top and
 * simple. The item's type string chooses a view type, which in turn picks both the layout and the
 * holder class, each built with the shared menu settings. Binding looks up an ITEM_STATE for the
 * position in an optional SparseArray, defaults it to DEFAULT, and hands the item's matching
 * PSConfigItemState to the holder. updateStates swaps the state map without requesting a rebind,
 * and exceptions are caught and reported rather than thrown.
 */
package com.sollario.reader_sdk.adapter;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigMenuSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.viewholders.MenuViewBaseVH;
import com.sollario.reader_sdk.component.viewholders.MenuViewHeaderVH;
import com.sollario.reader_sdk.component.viewholders.MenuViewSimpleVH;
import com.sollario.reader_sdk.component.viewholders.MenuViewTopVH;

public class MenuAdapter extends BaseRecyclerViewAdapter<IConfigItem, MenuViewBaseVH> {

    private static final String TAG = "PS_" + MenuAdapter.class.getSimpleName();
    private PSConfigMenuSettings mConfigMenuSettings;
    /**
     * Keyed by adapter position; a null or empty map means every row is shown in its DEFAULT
     * state.
     */
    private SparseArray<PSConfigItemState.ITEM_STATE> mStates;

    public MenuAdapter(final View.OnClickListener itemClickListener, final PSConfigMenuSettings configMenuSettings) {
        super(itemClickListener);
        mConfigMenuSettings = configMenuSettings;
    }

    public MenuAdapter(PSConfigMenuSettings configMenuSettings, final SparseArray<PSConfigItemState.ITEM_STATE> states, View.OnClickListener itemClicked) {
        super(itemClicked);
        try {
            mConfigMenuSettings = configMenuSettings;
            mStates = states;
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Header and overflowHeader types, compared case-insensitively, map to 1, menutop to 2 and any
     * other type to 3; a null item or an exception yields 100, which getLayout and getViewHolder
     * both treat as a simple row.
     */
    @Override
    public int getItemViewType(final int position) {
        try {
            IConfigItem item = mList.get(position);
            if (item != null) {
                if (item.getType().equalsIgnoreCase("header") || item.getType().equalsIgnoreCase("overflowHeader")) {
                    return 1;
                } else if (item.getType().equalsIgnoreCase("menutop")) {
                    return 2;
                } else {
                    return 3;
                }
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return 100;
    }

    @Override
    public int getLayout(final int viewType) {
        switch (viewType) {
            case 1: {
                return R.layout.menu_header_vh;
            }
            case 2: {
                return R.layout.menu_top_vh;
            }
            case 3: {
                return R.layout.menu_simple_vh;
            }
            default: {
                return R.layout.menu_simple_vh;
            }
        }
    }

    @Override
    public void onBindViewHolder(final MenuViewBaseVH holder, final int position) {
        try {
            IConfigItem item = mList.get(position);
            if (item != null) {
                PSConfigItemState.ITEM_STATE state = null;
                // A position missing from the map also returns null and falls back to DEFAULT
                // below.
                if (mStates != null && mStates.size() > 0) {
                    state = mStates.get(position);
                }

                if (state == null) {
                    state = PSConfigItemState.ITEM_STATE.DEFAULT;
                }
                PSConfigItemState configItemState = item.getState(state);
                // When the item lacks the requested state, the mismatch is logged and DEFAULT is
                // tried; if that is missing too, the holder is left unbound.
                if (configItemState == null) {
                    Log.e(TAG, "State: " + state.name() + " requested for type:" + item.getType() + " at menu item index: " + position + " was not found, using " + PSConfigItemState.ITEM_STATE.DEFAULT.name());
                    configItemState = item.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                }
                if (configItemState != null) {
                    holder.bindDataToViewHolder(configItemState, position);
                }
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    protected MenuViewBaseVH getViewHolder(final View itemView, final int viewType) {
        MenuViewBaseVH holder;
        // View type 2 gets the top holder and 1 the header holder; every other value, including
        // the 100 error type, gets the simple holder.
        if (viewType == 2) {
            holder = new MenuViewTopVH(itemView, mItemClickListener, mConfigMenuSettings);
        } else if (viewType == 1) {
            holder = new MenuViewHeaderVH(itemView, mItemClickListener, mConfigMenuSettings);
        } else {
            holder = new MenuViewSimpleVH(itemView, mItemClickListener, mConfigMenuSettings);
        }
        return holder;
    }

    /**
     * Only replaces the map; the adapter does not request a rebind here, so rows reflect the new
     * states when they are next bound.
     */
    public void updateStates(final SparseArray<PSConfigItemState.ITEM_STATE> states) {
        mStates = states;
    }

}
