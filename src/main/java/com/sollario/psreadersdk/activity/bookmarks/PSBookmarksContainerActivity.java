/*
 * Sets the bookmarks screen's layout and takes its header, footer and view settings from the
 * bookmarks section of the configuration; all other behaviour comes from
 * BookmarksContainerActivity.
 */
package com.sollario.psreadersdk.activity.bookmarks;

import com.sollario.psreadersdk.R;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;

public class PSBookmarksContainerActivity extends BookmarksContainerActivity {

    @Override
    public int getLayout() {
        return R.layout.psbookmarks_container_activity;
    }

    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar() {
        return getConfig().getBookmarks().getHeader();
    }

    @Override
    protected IConfigNavigationBar getConfigFooterNavBar() {
        return getConfig().getBookmarks().getFooter();
    }

    @Override
    protected PSConfigGenericViewSettings getConfigSettings() {
        return getConfig().getBookmarks().getSettings();
    }
}
