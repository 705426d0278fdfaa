/*
 * Hosts a SearchView in a navigation bar item and recolours its parts from a config state. The
 * base constructor inflates the search layout and init finds the SearchView. Later,
 * updateTintColour stores the state and walks the SearchView's view tree, giving text fields the
 * text colour and icons the tint colour. A colour of zero counts as not set and leaves that
 * widget's own colour untouched.
 */
package com.sollario.reader_sdk.component.navigation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class PSNavigationBarItemSearchView extends PSNavigationBarItemView {

    private static final String TAG = PSNavigationBarItemSearchView.class.getSimpleName();
    /**
     * This is found in init() during construction and stays null if inflation or lookup failed;
     * updateTintColour then does nothing.
     */
    private SearchView mSearchView;
    /**
     * This holds the last EditText met in the walk; if the tree holds several, the last one
     * visited wins.
     */
    private EditText mSearchQueryText;
    /**
     * This is stored by updateTintColour before each walk, and changeSearchViewTextColor reads it
     * unchecked, so it must be set before that method runs.
     */
    private PSConfigItemState mConfig;

    public PSNavigationBarItemSearchView(final Context context) {
        super(context);
    }

    public PSNavigationBarItemSearchView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PSNavigationBarItemSearchView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getContentView() {
        return mSearchView;
    }

    @Override
    public int getLayout() {
        return R.layout.navigation_bar_search_item;
    }

    @Override
    protected void init(final Context context) {
        super.init(context);
        try {
            if (mRootView != null) {
                mSearchView = mRootView.findViewById(R.id.search_item);
            }
        } catch (Throwable ex) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(ex);
            ReaderManager.reportError(exc);
        }
    }

    public void updateTintColour(final PSConfigItemState newConfig) {
        try {
            // A null config is ignored, keeping the previous state and colours.
            if (newConfig != null) {
                mConfig = newConfig;
                if (mSearchView != null)
                    changeSearchViewTextColor(mSearchView);
            }
        } catch (Throwable ex) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(ex);
            ReaderManager.reportError(exc);
        }
    }

    /**
     * This walks the tree depth first. An EditText gets its text and hint colour, an ImageView
     * gets a colour filter on its drawable, and any other ViewGroup is descended into. Views of
     * other kinds are left alone.
     */
    protected void changeSearchViewTextColor(View view) {
        try {
            if (view != null) {
                if (view instanceof EditText) {
                    mSearchQueryText = (EditText) view;
                    // Zero means no colour is configured. Because zero is also fully transparent
                    // black, that colour can never be applied here.
                    if (mConfig.textColor != 0) {
                        mSearchQueryText.setTextColor(mConfig.textColor);
                        mSearchQueryText.setHintTextColor(mConfig.textColor);
                    }
                } else if (view instanceof ImageView) {
                    // SRC_ATOP keeps the icon's own alpha shape and replaces its colours with
                    // tintColor, so for example a grey magnifier becomes a fully tinted one.
                    if (mConfig.tintColor != 0) {
                        ((ImageView) view).getDrawable().setColorFilter(mConfig.tintColor, PorterDuff.Mode.SRC_ATOP);
                    }
                } else if (view instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) view;
                    // Children are visited in index order. Each recursive call has its own catch,
                    // so a failure on one child is reported and its siblings are still coloured.
                    for (int i = 0; i < vg.getChildCount(); i++)
                        changeSearchViewTextColor(vg.getChildAt(i));
                }
            }
        } catch (Throwable ex) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(ex);
            ReaderManager.reportError(exc);
        }
    }
}
