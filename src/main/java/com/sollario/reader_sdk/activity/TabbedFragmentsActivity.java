/*
 * Shows content in tabs: setupViews creates the pager adapter, attaches it to the view pager and
 * binds the tab layout to that pager, and updateItems later swaps the content list in the same
 * adapter.
 */
package com.sollario.reader_sdk.activity;

import android.util.Log;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.adapter.BasePagerAdapter;
import com.sollario.reader_sdk.adapter.PSContentAdapter;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.widget.PSViewPager;

import java.util.List;

public abstract class TabbedFragmentsActivity extends TabbedToolbarActivity {

    private static final String TAG = "PS_TabbedFragmentsActivity";

    protected PSViewPager mViewPager;

    protected BasePagerAdapter<IContent, List<IContent>> mAdapter;

    /**
     * Subclasses can override this to supply their own adapter; the default one is built with null
     * as its second argument.
     */
    public PSContentAdapter getAdapter() {
        return new PSContentAdapter(getSupportFragmentManager(), null);
    }

    /**
     * Setup views that need to be set in code
     */
    @Override
    public void setupViews() {
        super.setupViews();

        try {
            mViewPager = findViewById(R.id.viewPager);

            PSContentAdapter adapter = getAdapter();
            mAdapter = adapter;

            // The adapter is kept in mAdapter even without a pager, so updateItems can still reach
            // it. setupWithViewPager takes the tabs from the pager's adapter.
            if (mViewPager != null) {
                mViewPager.setAdapter(adapter);

                mTabLayout.setupWithViewPager(mViewPager);
            } else {
                Log.e(TAG, "You need to include a view pager in the layout to use this activity");
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Replaces the adapter's whole content list, then notifies it so the pager and tabs rebuild;
     * failures go to onContentException.
     */
    public void updateItems(List<IContent> contentsList) {
        try {
            mAdapter.setContents(contentsList);
            mAdapter.notifyDataSetChanged();
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }
}
