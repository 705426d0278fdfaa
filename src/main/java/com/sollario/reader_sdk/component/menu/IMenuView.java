package com.sollario.reader_sdk.component.menu;

import com.sollario.reader_sdk.component.config.EditionState;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;

/**
 * A reader menu (PSMenuDrawer, PSFloatingMenu): holds the edition state its items reflect and refreshes them.
 */
public interface IMenuView {
    EditionState getEditionState();

    void setEditionState(EditionState editionState);

    boolean isLoaded();

    void setLoaded(boolean loaded);

    void refreshMenu();

    void updateMenuContent(IConfigMenu menuConfig, PSConfigNavigationBarItems extraPageActions, boolean refresh);

    void onDestroy();
}
