/*
 * Base RecyclerView adapter that holds a list of items, tracks which positions are selected, and
 * builds view holders. Subclasses supply the layout and view holder for each view type. Each
 * constructor stores the given listeners and calls init, which sets up a main-looper Handler and
 * the selection set and loads fonts from the styling manager. onCreateViewHolder inflates the
 * layout, asks the subclass for the holder, then wires its click and long-click listeners. A long
 * click toggles selection before forwarding to the external listener. Most methods catch Throwable
 * and pass it to ReaderManager.reportError instead of rethrowing.
 */
package com.sollario.reader_sdk.adapter;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.viewholders.BaseRecyclerViewVH;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({"unused","WeakerAccess"})
public abstract class BaseRecyclerViewAdapter<T, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<S> {

    private static final String TAG = "BaseRecyclerViewAdapter";

    protected int mTextColour = 0;
    protected int mSelectionColour;

    protected Typeface mPrimaryFont;
    protected Typeface mSecondaryFont;

    protected Handler mHandler;
    protected List<T> mList;

    // Keys are adapter positions. Only selected positions are stored, because selectItem deletes
    // an entry rather than storing false, so size() is the number of selected items.
    protected SparseBooleanArray mSelectedItems;

    public boolean mIsVisible = true;

    protected View.OnClickListener mItemClickListener;
    protected View.OnLongClickListener mItemLongClickListener;
    // Only the two-listener constructor assigns this, so with the other constructors it stays
    // null.
    protected View.OnLongClickListener mInternalLongClickListener;

    public BaseRecyclerViewAdapter() {
        init();
    }

    public BaseRecyclerViewAdapter(final View.OnClickListener itemClickListener) {
        try {
            this.mItemClickListener = itemClickListener;
            init();
        } catch (Throwable e) {
            // A failure during construction is reported rather than thrown, so the adapter can
            // still be returned with init not completed.
            ContentException propSheetException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            propSheetException.setInternalException(e);
            ReaderManager.reportError(propSheetException);
        }
    }

    public BaseRecyclerViewAdapter(final View.OnClickListener itemClickListener, final View.OnLongClickListener longClickListener) {
        try {
            this.mItemClickListener = itemClickListener;
            this.mInternalLongClickListener = view -> {
                try {
                    // The position is read from the R.id.tag_metaPosition view tag. If that tag is
                    // not an Integer, selection is left unchanged but the external listener still
                    // runs.
                    Object position = view.getTag(R.id.tag_metaPosition);
                    if (position instanceof Integer) {
                        selectItem((Integer) position);
                    }

                    if (mItemLongClickListener != null) {
                        return mItemLongClickListener.onLongClick(view);
                    }

                } catch (Throwable e) {
                    ContentException propSheetException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    propSheetException.setInternalException(e);
                    ReaderManager.reportError(propSheetException);
                }
                // Reached when there is no external listener or an error was caught, so the long
                // click is not consumed.
                return false;
            };
            this.mItemLongClickListener = longClickListener;
            init();
        } catch (Throwable e) {
            ContentException propSheetException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            propSheetException.setInternalException(e);
            ReaderManager.reportError(propSheetException);
        }
    }

    private void init() {
        // Tied to the main looper, so posted work runs on the UI thread whatever thread built the
        // adapter.
        mHandler = new Handler(Looper.getMainLooper());
        mSelectedItems = new SparseBooleanArray();
        // The font lookup has its own try, so if it fails the fonts stay null while the handler
        // and selection set already exist.
        try {
            mPrimaryFont = ReaderManagerInstance.getInstance().getStylingManager().getPrimaryFont();
            mSecondaryFont = ReaderManagerInstance.getInstance().getStylingManager().getSecondaryFont();
        } catch (Throwable e) {
            ContentException propSheetException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            propSheetException.setInternalException(e);
            ReaderManager.reportError(propSheetException);
        }
    }

    public void cancelSelections() {
        try {
            mSelectedItems.clear();
            notifyDataSetChanged();
        } catch (Throwable e) {
            ContentException propSheetException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            propSheetException.setInternalException(e);
            ReaderManager.reportError(propSheetException);
        }
    }

    @Override
    public abstract int getItemViewType(int position);

    @Override
    public int getItemCount() {
        // A null or empty list both give a count of 0.
        return (mList == null || mList.size() <= 0) ? 0 : mList.size();
    }

    @Override
    public S onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // getLayout and getViewHolder are called in this order with the same viewType.
        int layout = getLayout(viewType);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);

        S vh = getViewHolder(view, viewType);
        setListeners(vh);

        return vh;
    }

    protected abstract S getViewHolder(View view, int viewType);

    public abstract int getLayout(int viewType);

    public List<T> getList() {
        return mList;
    }

    public List<T> getSelection() {
        // Returns null, not an empty list, when the list is null or empty or nothing is selected.
        List<T> selectedItems = null;
        if (mList != null && mList.size() > 0) {
            int size = mSelectedItems.size();
            if (size > 0) {
                selectedItems = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    // keyAt walks keys in ascending order, so items come back in list order. For
                    // example, selecting 4 then 1 yields the item at 1, then the item at 4.
                    selectedItems.add(mList.get(mSelectedItems.keyAt(i)));
                }
            }

        }

        return selectedItems;
    }

    public void onAdapterDestroyed() {
        try {
            if (this.mHandler != null) {
                // Passing a null token removes every pending callback and message. Nulling the
                // handler means later users of mHandler must check for null.
                this.mHandler.removeCallbacksAndMessages(null);
                this.mHandler = null;
            }
        } catch (Throwable e) {
            ContentException propSheetException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            propSheetException.setInternalException(e);
            ReaderManager.reportError(propSheetException);
        }
    }

    @Override
    public void onViewRecycled(S holder) {
        // The superclass call runs first, then the holder's own recycle step runs, but only for
        // BaseRecyclerViewVH holders.
        super.onViewRecycled(holder);

        try {
            if (holder instanceof BaseRecyclerViewVH) {
                ((BaseRecyclerViewVH) holder).recycleViewHolder();
            }
        } catch (Throwable e) {
            ContentException propSheetException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            propSheetException.setInternalException(e);
            ReaderManager.reportError(propSheetException);
        }
    }

    public void selectItem(int position) {
        try {
            // Toggle the selection state of the item
            if (mSelectedItems.get(position)) {
                // Selection toggles. For example, selectItem(3) once stores 3 as true, and a
                // second call deletes it, bringing size() back to 0.
                mSelectedItems.delete(position);
            } else {
                mSelectedItems.put(position, true);
            }

            // Only that row is rebound, not the whole list.
            notifyItemChanged(position);
        } catch (Throwable e) {
            ContentException propSheetException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            propSheetException.setInternalException(e);
            ReaderManager.reportError(propSheetException);
        }
    }

    public List<T> getItems() {
        return mList;
    }

    public void setItems(List<T> mList) {
        try {
            // Objects.equals falls back to List.equals, which compares elements, so a new list
            // with equal contents keeps the current selection. This method does not call any
            // notify method itself.
            if (!Objects.equals(this.mList, mList)) {
                mSelectedItems.clear();
            }
            this.mList = mList;
        } catch (Throwable e) {
            ContentException propSheetException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            propSheetException.setInternalException(e);
            ReaderManager.reportError(propSheetException);
        }
    }

    /**
     * Method called to apply all listeners to the view holder
     * @param vh is the viewHoler to apply cllick and longClick listeners too, of course if its a click listener
     */
    public void setListeners(S vh) {
        try {
            // A holder gets click handling only if it implements OnClickListener itself.
            // mItemClickListener is not attached here.
            if (vh instanceof View.OnClickListener) {
                vh.itemView.setOnClickListener((View.OnClickListener) vh);
            }

            // With the no-arg or single-listener constructor this value is null, which leaves the
            // row with no long-click handler.
            vh.itemView.setOnLongClickListener(mInternalLongClickListener);
        } catch (Throwable e) {
            ContentException propSheetException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            propSheetException.setInternalException(e);
            ReaderManager.reportError(propSheetException);
        }
    }

    public void setSelectionColour(int mSelectedColourInt) {
        this.mSelectionColour = mSelectedColourInt;
    }

    public void setTextColour(final int textColour) {
        this.mTextColour = textColour;
    }

    public void setItemClickListener(final View.OnClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

}
