package com.sollario.reader_sdk.component.viewholders;

import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.listener.OnClickedIndexListener;
import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Base class for shared functionality
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class BaseRecyclerViewVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    //Region - Variables
    private static final String TAG = "BaseRecyclerViewVH";
    // Set before init runs. When it is null, init attaches no listener and onClick does nothing.
    protected View.OnClickListener mClickListener;
    protected Typeface mPrimaryFont;
    protected Typeface mSecondaryFont;
    //End Region

    //Region - Constructors
    public BaseRecyclerViewVH(View v) {
        super(v);
        init(v);
    }

    /**
     * Pass a listener if view is clickable
     */
    public BaseRecyclerViewVH(View v, final View.OnClickListener onClickListener) {
        super(v);
        // Must be assigned before init, because init attaches whatever this field holds to the
        // item view.
        mClickListener = onClickListener;
        init(v);
    }
    //End Region

    //Region -- method --

    /**
     * Initialises ViewHolder
     *
     * @param v view
     */
    protected void init(View v) {
        // The fonts may stay null if the styling manager fails. The failure is reported, not
        // thrown, so construction always completes.
        try {
            mPrimaryFont = ReaderManagerInstance.getInstance().getStylingManager().getPrimaryFont();
            mSecondaryFont = ReaderManagerInstance.getInstance().getStylingManager().getSecondaryFont();
            //If item clickable, add listener
            v.setOnClickListener(mClickListener);
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }
    //End Region

    //Region -- OnClick --

    @Override
    public void onClick(final View v) {
        try {
            // Index-aware listeners also get the adapter position. It is RecyclerView.NO_POSITION
            // (-1) when the holder is not bound to an adapter item.
            if (mClickListener instanceof OnClickedIndexListener) {
                ((OnClickedIndexListener)mClickListener).onClick(v, getAdapterPosition());
            } else if (mClickListener != null) {
                mClickListener.onClick(v);
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }
    //End Region

    //Region -- RecyclerView overrides --

    /**
     * Binds the data to the view holder
     * @param data Generic object for extendibility
     */
    public void bindDataToViewHolder(Object data, int firstContentPosition) {
    }

    /**
     * Recycles the view holder for optimal performance
     */
    public void recycleViewHolder() {
        //Optional for class extensions
    }
    //End Region
}
