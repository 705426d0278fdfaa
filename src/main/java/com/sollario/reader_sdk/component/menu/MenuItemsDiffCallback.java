/*
 * Feeds the old and new menu item lists to DiffUtil so a RecyclerView update can be computed.
 * Items are matched by GUID, then checked for changed contents with equals. A null list counts as
 * empty.
 */
package com.sollario.reader_sdk.component.menu;

import androidx.recyclerview.widget.DiffUtil;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.List;

public class MenuItemsDiffCallback extends DiffUtil.Callback {

    private static final String TAG = MenuItemsDiffCallback.class.getSimpleName();

    private List<IConfigItem> mOldList;
    private List<IConfigItem> mNewList;

    public MenuItemsDiffCallback(List<IConfigItem> oldList, List<IConfigItem> newList) {
        this.mOldList = oldList;
        this.mNewList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls this only for pairs that areItemsTheSame accepted, so both lists are
        // non-null here.
        return mOldList.get(oldItemPosition).equals(mNewList.get(newItemPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Any exception, such as a null GUID, is reported and counts as a mismatch, so DiffUtil
        // treats the pair as a removal plus an insertion.
        try {
            if (mOldList != null && mNewList != null) {
                return mOldList.get(oldItemPosition).getGuid().equals(mNewList.get(newItemPosition).getGuid());
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        return false;
    }

    @Override
    public int getNewListSize() {
        // A null list reports size zero, so DiffUtil never indexes into it.
        return mNewList == null ? 0 : mNewList.size();
    }

    @Override
    public int getOldListSize() {
        return mOldList == null ? 0 : mOldList.size();
    }

}
