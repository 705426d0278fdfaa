/*
 * Extends IActionListener, so a bar also receives actions through handleAction. setup takes the
 * bar's config and a LoadingCallback, optionally hiding the bar while it updates; the items list
 * can then be set and laid out as a whole, or into a given ViewGroup with a SparseArray of item
 * states. setupItem takes a running index and a memRemoved count and returns an int.
 */
package com.sollario.reader_sdk.component.navigation;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;

import java.util.List;

/**
 * A navigation bar (header or footer) built from its config: it lays out its items, labels the page and
 * handles the actions that change its items' states.
 */
public interface INavigationBarView extends IActionListener {
    void setup(IConfigNavigationBar navBarConfig, LoadingCallback listener);

    void setup(IConfigNavigationBar navBarConfig, boolean hideWhileUpdating, LoadingCallback listener);

    PSConfigNavigationBarItems getItemsList();

    void setItemsList(PSConfigNavigationBarItems configNavBarItems);

    void setupAllItems(PSConfigNavigationBarItems items);

    void setupItems(ViewGroup list, SparseArray<PSConfigItemState.ITEM_STATE> stateSet, List<IConfigItem> items);

    int setupItem(ViewGroup targetContainer, IConfigItem configItem, SparseArray<PSConfigItemState.ITEM_STATE> stateSet, int index, int memRemoved);

    void removeAllItems();

    void toggleItemsVisibility(boolean visible);

    void updatePageLabel(String newLabel, boolean storeAndForwards);

    Toolbar getToolbar();

    /**
     * Returns a click listener bound to the given Action.
     */
    View.OnClickListener getNavBarItemClickListener(Action action);

    void onNavigationBarViewLoaded();

    void setBackgroundColor(int color);
}
