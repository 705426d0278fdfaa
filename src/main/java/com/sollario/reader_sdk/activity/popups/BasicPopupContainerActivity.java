/*
 * Popup container that supplies no configuration of its own. Each config getter returns null, so
 * no header, footer, menu, floating menu or settings are taken from the article config.
 */
package com.sollario.reader_sdk.activity.popups;

import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigFloatingMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReaderSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigMenu;

public class BasicPopupContainerActivity extends PSPopupContainerActivity
{
    private static final String TAG = BasicPopupContainerActivity.class.getSimpleName();

    @Override
    public int getLayout() {

        // Defers to the parent, which picks the overlay layout whenever getConfigSettings returns
        // null. With the null returned below, the result here is always the overlay layout.
        return super.getLayout();
    }

    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar() {
        return null;
    }

    @Override
    protected IConfigNavigationBar getConfigFooterNavBar() {
        return null;
    }

    @Override
    protected PSConfigMenu getConfigMenu() {
        return null;
    }

    @Override
    protected PSConfigFloatingMenu getConfigFloatingMenu() {
        return null;
    }

    @Override
    protected PSConfigGenericReaderSettings getConfigSettings() {
        return null;
    }
}
