/*
 * Adds a toolbar to the base screen. Once the base views are bound, it finds the toolbar view,
 * installs it as the support action bar, tints its navigation icon black, routes navigation clicks
 * to onBackPressed, and shows the up arrow only when the screen was opened from the reader. Its
 * errors go directly to ReaderManager.reportError rather than to onContentException.
 */
package com.sollario.reader_sdk.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public abstract class BaseToolbarActivity extends BaseActivity {
    private static final String TAG = BaseToolbarActivity.class.getSimpleName();

    /**
     * Copied from mWasLoadedFromReader; doPostOnCreate runs setupArguments before setupViews, so
     * the value is set before setupToolbar reads it.
     */
    private boolean mDisplayBackBtn = false;

    protected Toolbar mToolbar;

    @Override
    public void setupArguments() {
        super.setupArguments();

        try {
            getIntent().getExtras();

            mDisplayBackBtn = mWasLoadedFromReader;
        } catch (Throwable e) {
            ContentException reportException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            reportException.setInternalException(e);
            ReaderManager.reportError(reportException);
        }
    }

    /**
     * Expects mToolbar to be bound; if the layout has no toolbar id, the getNavigationIcon call
     * throws and the error is caught and reported.
     */
    public void setupToolbar() {
        try {
            setSupportActionBar(mToolbar);

            Drawable backIcon = mToolbar.getNavigationIcon();
            if (backIcon != null) {
                // SRC_ATOP keeps the icon's shape and paints it black.
                backIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            }

            mToolbar.setNavigationOnClickListener(view -> onBackPressed());

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(mDisplayBackBtn);
                actionBar.setDisplayShowHomeEnabled(mDisplayBackBtn);
            }
        } catch (Throwable e) {
            ContentException reportException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            reportException.setInternalException(e);
            ReaderManager.reportError(reportException);
        }
    }

    @Override
    public void setupViews() {
        // super runs first so the content and progress views are bound before the toolbar is set
        // up.
        super.setupViews();

        try {
            mToolbar = findViewById(R.id.toolbar);
            setupToolbar();
        } catch (Throwable e) {
            ContentException reportException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            reportException.setInternalException(e);
            ReaderManager.reportError(reportException);
        }
    }
}
