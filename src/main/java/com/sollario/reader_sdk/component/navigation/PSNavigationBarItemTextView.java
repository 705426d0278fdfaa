/*
 * Shows text in a navigation bar item. The base constructor inflates the text item layout, and
 * init then finds the TextView that getContentView() returns.
 */
package com.sollario.reader_sdk.component.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class PSNavigationBarItemTextView extends PSNavigationBarItemView {

    private static final String TAG = PSNavigationBarItemTextView.class.getSimpleName();
    /**
     * This is set from init(), which the base constructor calls before this class's field
     * initialisers run. Having no initialiser keeps that value.
     */
    private TextView mTextView;

    public PSNavigationBarItemTextView(final Context context) {
        super(context);
    }

    public PSNavigationBarItemTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PSNavigationBarItemTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getContentView() {
        // This is null in layout editor previews, where the base class skips inflation, or when
        // the lookup failed.
        return mTextView;
    }

    @Override
    public int getLayout() {
        return R.layout.navigation_bar_text_item;
    }

    @Override
    protected void init(final Context context) {
        // This must come first because the base init inflates the layout into mRootView, which the
        // lookup below searches.
        super.init(context);
        try {
            if (mRootView != null) {
                mTextView = mRootView.findViewById(R.id.item_text);
            }
        } catch (Throwable ex) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(ex);
            ReaderManager.reportError(exc);
        }
    }
}
