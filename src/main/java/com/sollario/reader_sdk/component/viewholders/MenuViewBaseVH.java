/*
 * Base holder for configurable menu rows. Binding a PSConfigItemState runs the height, background
 * and border steps in that order, then stores the state on the row under tag_itemConfig, and
 * recycling removes that tag. Subclasses call super.bindDataToViewHolder first and then style
 * their own views. Data of any other type, including null, leaves the row untouched.
 */
package com.sollario.reader_sdk.component.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigMenuSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;

@SuppressWarnings({"WeakerAccess", "unused"})
public class MenuViewBaseVH extends BaseRecyclerViewVH {
    //Region - Variables
    private static final String TAG = "MenuViewBaseVH";

    protected PSConfigMenuSettings mSettings;
    // Display density scale from the row's resources; for example, 2.0 means one dp is two pixels.
    protected float mScreenDensity;
    //End Region

    //Region - Constructors
    public MenuViewBaseVH(View itemView, PSConfigMenuSettings settings)
    {
        // The base constructor runs init here, before mSettings is assigned, so an init override
        // would see null settings.
        super(itemView);
        try {
            mSettings = settings;
            mScreenDensity = itemView.getContext().getResources().getDisplayMetrics().density;
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    // The click listener goes to the base class, which attaches it to the row in init.
    public MenuViewBaseVH(View itemView, View.OnClickListener onMenuItemClicked, PSConfigMenuSettings settings) {
        super(itemView, onMenuItemClicked);
        try {
            mSettings = settings;
            mScreenDensity = itemView.getContext().getResources().getDisplayMetrics().density;
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }
    //End Region

    //Region - Override methods

    @Override
    public void bindDataToViewHolder(Object originalData, int firstContentPosition) {
        try {
            if (originalData instanceof PSConfigItemState) {
                PSConfigItemState itemState = (PSConfigItemState) originalData;
                applyHeight(itemState);
                applyBackground(itemState);
                applyBorder(itemState);
                // Stored after the styling steps so code holding the row view can read back the
                // state it was last bound to.
                itemView.setTag(R.id.tag_itemConfig, itemState);
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public void recycleViewHolder() {
        try {
            itemView.setTag(R.id.tag_itemConfig, null);
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }
    //End Region

    //Region - Protected methods
    protected void applyHeight(PSConfigItemState itemToBind) {
        try {
            // The params are set back unchanged, which only requests a new layout. The cast
            // throws, and the error is reported, if the row's params are not
            // RecyclerView.LayoutParams.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            itemView.setLayoutParams(params);
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    protected void applyBackground(PSConfigItemState itemToBind) {
        if (itemToBind != null) {
            try {
                // backgroundColor is used as an ARGB color int, so 0 makes the row transparent.
                itemView.setBackgroundColor(itemToBind.backgroundColor);
            } catch (Throwable t) {
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(t);
                ReaderManager.reportError(ex);
            }
        }
    }

    // Empty hook for subclasses; this class draws no border.
    protected void applyBorder(PSConfigItemState itemToBind) {

    }
    //End Region
}
