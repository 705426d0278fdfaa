/*
 * Shows an image in a navigation bar item. The base constructor inflates the layout that
 * getLayout() names, and init then finds the ImageView inside it, which getContentView() returns.
 */
package com.sollario.reader_sdk.component.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class PSNavigationBarItemImageView extends PSNavigationBarItemView {

    private static final String TAG = PSNavigationBarItemImageView.class.getSimpleName();
    /**
     * This is assigned in init(), which runs from the base constructor before this class's field
     * initialisers. Because the field has no initialiser, the value set there survives
     * construction.
     */
    private ImageView mImageView;

    public PSNavigationBarItemImageView(final Context context) {
        super(context);
    }

    public PSNavigationBarItemImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PSNavigationBarItemImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getContentView() {
        // This is null when the layout was not inflated, as in layout editor previews, or when the
        // lookup failed.
        return mImageView;
    }

    @Override
    public int getLayout() {
        return R.layout.navigation_bar_image_item;
    }

    @Override
    protected void init(final Context context) {
        // The base init must run first because it fills mRootView; without it the lookup below has
        // nothing to search.
        super.init(context);
        try {
            if (mRootView != null) {
                mImageView = mRootView.findViewById(R.id.item_image);
            }
        } catch (Throwable ex) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(ex);
            ReaderManager.reportError(exc);
        }
    }
}
