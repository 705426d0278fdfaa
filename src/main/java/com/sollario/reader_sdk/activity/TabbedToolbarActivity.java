/*
 * Base for activities with a tab layout under the toolbar. It sends tab select and unselect events
 * to two abstract hooks that subclasses implement and ignores reselection. It also sets up the
 * header bar from the config and paints the tab layout in the header's background colour. Toggle
 * setup is overridden with an empty body, so this class adds no toggle.
 */
package com.sollario.reader_sdk.activity;

import com.google.android.material.tabs.TabLayout;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.content.ContentException;

public abstract class TabbedToolbarActivity extends CustomToolbarActivity {

    private static final String TAG = "PS_TabbedToolbarActivity";

    protected TabLayout mTabLayout;

    /**
     * Setup views that need to be set in code
     */
    @Override
    public void setupViews() {
        // This runs before super.setupViews(), so mTabLayout is already assigned for any code the
        // superclass setup reaches. Without a tab layout in the layout file, no listener is added.
        try {
            mTabLayout = findViewById(R.id.tabLayout);

            if (mTabLayout != null) {
                mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Exceptions from a subclass hook are caught and sent to
                        // onContentException, so they never escape into the tab layout's callback.
                        try {
                            TabbedToolbarActivity.this.onTabSelected(tab);
                        } catch (Throwable e) {
                            TabbedToolbarActivity.this.onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        try {
                            TabbedToolbarActivity.this.onTabUnselected(tab);
                        } catch (Throwable e) {
                            TabbedToolbarActivity.this.onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }

        super.setupViews();
    }

    @Override
    protected void setupHeader() {
        try {
            // The header view is looked up only if it is not already set. Without a header config,
            // the bar is marked loaded and hideNavBar(false) is called instead of running a
            // configured setup.
            if (mHeaderNavBar == null) {
                mHeaderNavBar = findViewById(R.id.navigationBar);
            }

            IConfigNavigationBar headerConfig = getConfigHeaderNavBar();
            if (headerConfig != null) {
                // Uses the five-argument overload with the flags false, true, true and false.
                setupHeaderNavBar(headerConfig, false, true, true, false);
            } else {
                mHeaderNavBar.setLoaded(true);

                hideNavBar(false);
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void setupNavBarToggle(final IConfigNavigationBar navigationBarConfig) {
    }

    @Override
    public void setupHeaderNavBar(final IConfigNavigationBar navigationBarConfig, final boolean replaceNavBar) {
        super.setupHeaderNavBar(navigationBarConfig, replaceNavBar);

        // After the superclass sets up the header, the tab layout takes the same background colour
        // from the config's settings. Nothing changes when the config, its settings or the tab
        // layout is missing.
        if (navigationBarConfig != null) {
            try {
                if (mTabLayout != null) {
                    if (navigationBarConfig.getSettings() != null) {
                        mTabLayout.setBackgroundColor(navigationBarConfig.getSettings().backgroundColor);
                    }
                }
            } catch (Throwable e) {
                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
            }

        }
    }

    /**
     * Called for each tab selection or unselection through the listener in setupViews; exceptions
     * thrown here go to onContentException.
     */
    public abstract void onTabSelected(TabLayout.Tab tab);

    public abstract void onTabUnselected(TabLayout.Tab tab);
}
