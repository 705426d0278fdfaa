/*
 * Builds and refreshes side-drawer menus backed by RecyclerViews. addViewWithGravity attaches a
 * menu view to a layout, sizes it when the layout is a DrawerLayout, and records its RecyclerView
 * in the recyclers map, keyed first by the drawer view and then by menu tag. setupAdapter and
 * updateAdapter find those recyclers through leftDrawer or rightDrawer, so addViewWithGravity must
 * run first for the same gravity and tag. Menu contents are the configured items plus overflow
 * navigation-bar extras that do not duplicate an existing entry. Most methods catch any Throwable
 * and report it through ReaderManager instead of throwing, returning null where a value is
 * expected.
 */
package com.sollario.reader_sdk.component.menu;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter;
import com.sollario.reader_sdk.adapter.MenuAdapter;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigMenuSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.utilities.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PSMenuHelper {

    /**
     * Passed as the source tag of every ContentException this class reports.
     */
    private static final String TAG = PSMenuHelper.class.getSimpleName();

    /**
     * Supplies the items and settings for every menu. It can be replaced through updateConfig, and
     * most readers check it for null first.
     */
    protected IConfigMenu mConfig;
    /**
     * The outer key is the view stored in leftDrawer or rightDrawer. The inner map holds one
     * RecyclerView per menu tag, so a single drawer can host several menus.
     */
    protected Map<View, Map<String,  RecyclerView>> recyclers;
    /**
     * Holds only the adapter most recently built by setupAdapter, and updateStates forwards to
     * this adapter alone.
     */
    public MenuAdapter mAdapter;
    /**
     * The key under which left-drawer recyclers are registered. It holds the parent layout when
     * the menu view is itself the RecyclerView, and the menu view otherwise.
     */
    public View leftDrawer;
    public View rightDrawer;
    /**
     * One SparseArray of item states per menu tag, handed to each MenuAdapter that getAdapter
     * builds.
     */
    protected Map<String, SparseArray<PSConfigItemState.ITEM_STATE>> mStates;
    /**
     * Stays null until updateNavBarExtras is called, and while it is null getMenuItems adds no
     * extras.
     */
    protected PSConfigNavigationBarItems mNavBarItems;

    /**
     * Picks the navigation-bar groups that sortItems reads. MainRight covers the right and middle
     * groups, and All covers left, right and middle.
     */
    public enum TargetViewDirection{
        Left,
        Right,
        MainRight,
        Middle,
        All
    }

    /**
     * Starts with an empty state map, so getAdapter passes null states for every tag.
     */
    public PSMenuHelper(PSConfigMenu config) {
        mConfig = config;
        mStates = new HashMap<>();
        recyclers = new HashMap<>();
    }

    /**
     * Keeps the caller's map itself, so state changes made through either reference are seen by
     * both.
     */
    public PSMenuHelper(IConfigMenu config, Map<String, SparseArray<PSConfigItemState.ITEM_STATE>> states) {
        mConfig = config;
        mStates = states;
        recyclers = new HashMap<>();
    }

    public void addViewWithGravity(ViewGroup layout, final String menuTag, View menuView, int gravity) {
        try {
            RecyclerView recycler;
            if(menuView instanceof RecyclerView) {
                recycler = (RecyclerView) menuView;
            }
            else{
                // A non-RecyclerView menu view must contain recyclerview_menu. Without it, nothing
                // below runs and the view is not added to the layout.
                recycler = menuView.findViewById(R.id.recyclerview_menu);
            }

            if(recycler != null) {

                int backColor = getBackgroundColor();
                // Integer.MAX_VALUE is getBackgroundColor's marker for "no settings", so the
                // recycler keeps its own background.
                if (backColor != Integer.MAX_VALUE) {
                    recycler.setBackgroundColor(backColor);
                }
                // An existing layout manager is left in place, so only bare recyclers get a
                // vertical list.
                if(recycler.getLayoutManager() == null) {
                    recycler.setLayoutManager(new LinearLayoutManager(layout.getContext()));
                }

                if (layout instanceof DrawerLayout) {

                    int drawerWidth = setDrawerLayoutWidth(layout.getContext());

                    // -1 is MATCH_PARENT, so the drawer fills the height. The width can also be
                    // -1, giving full width on a portrait phone.
                    DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(drawerWidth, -1);
                    params.gravity = gravity;

                    menuView.setLayoutParams(params);
                }

                // Gravities other than START and END register nothing, so setupAdapter and
                // updateAdapter cannot find this recycler later.
                if (gravity == GravityCompat.START) {
                    // When bare recyclers are added to one layout at both START and END,
                    // leftDrawer and rightDrawer both become that layout and share one inner map,
                    // separated only by menu tag.
                    if (menuView == recycler) {
                        leftDrawer = layout;
                    } else {
                        leftDrawer = menuView;
                    }
                    addRecycler(leftDrawer, menuTag, recycler);
                } else if (gravity == GravityCompat.END) {
                    if (menuView == recycler) {
                        rightDrawer = layout;
                    } else {
                        rightDrawer = menuView;
                    }
                    addRecycler(rightDrawer, menuTag, recycler);
                }

                // The view is added only when it is not the layout and has no parent, since adding
                // a child that already has a parent throws.
                if (layout != menuView) {
                    if (menuView.getParent() == null) {
                        layout.addView(menuView);
                    }
                }
            }
        }
        catch(Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * When mStates has no entry for menuTag, the adapter receives null states.
     */
    public MenuAdapter getAdapter(PSConfigMenuSettings settings, final String menuTag, View.OnClickListener listener, ArrayList<IConfigItem> items) {
        try {
            MenuAdapter adapter = new MenuAdapter(settings, mStates.get(menuTag), listener);
            adapter.setItems(items);
            return adapter;
        }
        catch(Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    public IConfigMenu getConfig() {
        return mConfig;
    }

    /**
     * Returns Integer.MAX_VALUE when there are no config or settings, and addViewWithGravity
     * treats that as "leave the colour".
     */
    public int getBackgroundColor(){
        if (mConfig != null && mConfig.getSettings() != null) {
            return mConfig.getSettings().backgroundColor;
        }
        return Integer.MAX_VALUE;
    }

    public Map<String, SparseArray<PSConfigItemState.ITEM_STATE>> getStates() {
        return mStates;
    }

    /**
     * Copies items, then appends the overflow header and each overflow extra from sortItems unless
     * it duplicates an entry already in the list. Null items gives null, and so does a thrown
     * exception, which is reported. Example: the list holds "Search" with action "find". An extra
     * "search" with action "FIND" is dropped, while an extra "Search" with action "share" is
     * appended.
     */
    public ArrayList<IConfigItem> getMenuItems(List<IConfigItem> items, TargetViewDirection whichOnes){
        try {
            ArrayList<IConfigItem> navbarExtras = sortItems(mNavBarItems, whichOnes);
            ArrayList<IConfigItem> menuItems = null;
            if (items != null) {
                menuItems = new ArrayList<>(items);
                boolean addIt;
                if (navbarExtras != null && navbarExtras.size() > 0) {
                    // The header is added only when at least one extra exists. If mConfig is null
                    // at this point, the exception is reported and null returned.
                    if(mConfig.getSettings().overflowHeader != null){
                        menuItems.add(mConfig.getSettings().overflowHeader);
                    }
                    for (IConfigItem extraItem : navbarExtras) {
                        PSConfigItemState extraState = extraItem.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                        if (extraState != null && extraState.overflow) {
                            // only add overflow extras that don't already match an existing menu entry
                            addIt = true;
                            // Checks against the growing list, which includes the header and
                            // extras added earlier, so a repeated extra is added only once.
                            for (IConfigItem menuItem : menuItems) {
                                PSConfigItemState menuState = menuItem.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                                if (menuState != null) {
                                    if (extraState.label.equalsIgnoreCase(menuState.label)) {
                                        // When either side has no action, a label match alone
                                        // counts as a duplicate.
                                        if (extraState.action != null && menuState.action != null) {
                                            if (extraState.action.name.equalsIgnoreCase(menuState.action.name)) {
                                                addIt = false;
                                                break;
                                            }
                                        } else {
                                            addIt = false;
                                            break;
                                        }
                                    }
                                } else {
                                    // Entries without a default state never block an extra.
                                    continue;
                                }
                            }
                            if (addIt) {
                                menuItems.add(extraItem);
                            }
                        }
                    }
                }
            }
            return menuItems;
        }
        catch(Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    /**
     * Gives every registered adapter its destroy callback. The recycler maps and drawer references
     * are left as they are.
     */
    public void onDestroy(){
        try {
            if (recyclers != null && !recyclers.isEmpty()) {
                destroyRecyclers(leftDrawer);
                destroyRecyclers(rightDrawer);
            }
        }
        catch(Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    protected void destroyRecyclers(View layout){
        Map<String, RecyclerView> views = getRecyclers(layout);
        if(views != null){
            for(Map.Entry<String, RecyclerView> viewEntry : views.entrySet()){
                destroyRecycler(viewEntry.getValue());
            }
        }
    }

    protected void destroyRecycler(RecyclerView recycler){
        // Adapters that are not BaseRecyclerViewAdapter instances, or are missing, are skipped.
        if(recycler != null && recycler.getAdapter() instanceof BaseRecyclerViewAdapter){
            ((BaseRecyclerViewAdapter) recycler.getAdapter()).onAdapterDestroyed();
        }
    }

    /**
     * A null layout is ignored. Reusing a tag under the same layout replaces the earlier recycler.
     */
    protected void addRecycler(View layout, String menuTag, final RecyclerView recycler){
        if(layout != null) {
            Map<String, RecyclerView> theList = getRecyclers(layout);
            if (theList == null) {
                theList = new HashMap<>();
            }
            theList.put(menuTag, recycler);
            recyclers.put(layout, theList);
        }
    }

    protected Map<String, RecyclerView> getRecyclers(View layout){
        if(layout != null) {
            return recyclers.get(layout);
        }
        else {
            return null;
        }
    }

    protected RecyclerView getRecycler(View layout, String menuTag){
        Map<String, RecyclerView> list = getRecyclers(layout);
        if(list != null){
            return list.get(menuTag);
        }
        return null;
    }

    /**
     * Fills the recycler registered under menuTag in the drawer chosen by gravity, using all of
     * mConfig's items plus extras. If no such recycler is registered, setAdapter throws and the
     * error is reported, but mAdapter has already been replaced by then.
     */
    public void setupAdapter(int gravity, final String menuTag, View.OnClickListener listener,
                      int naviDrawerNo, TargetViewDirection whichOnes, LoadingCallback mLoadingCallback){
        try {
            if (mConfig != null && mConfig.getItems() != null) {

                if (mConfig != null && mConfig.getItems() != null && mConfig.getItems().size() > 0) {

                    ArrayList<IConfigItem> menuItems = getMenuItems(new ArrayList<>(mConfig.getItems()), whichOnes);

                    mAdapter = getAdapter(mConfig.getSettings(), menuTag, listener, menuItems);

                    // Any gravity other than START selects the right drawer.
                    RecyclerView recycler = getRecycler(gravity == GravityCompat.START ? leftDrawer : rightDrawer, menuTag);

                    recycler.setAdapter(mAdapter);
                }
            }
        }
        catch(Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Only the adapter from the last setupAdapter call is updated. Recyclers in other drawers or
     * under other tags keep their states.
     */
    public void updateStates(final SparseArray<PSConfigItemState.ITEM_STATE> states){
        try {
            if (mAdapter != null) {
                mAdapter.updateStates(states);
            }
        }
        catch(Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Rebuilds the items of every tag registered in the chosen drawer from mConfig.getItems(tag).
     * It then posts change notifications to each recycler, so they run on its UI thread after this
     * method returns.
     */
    public void updateAdapter(int gravity, int naviDrawerNo, TargetViewDirection whichOnes){
        try {
            if (mConfig != null && mConfig.getItems() != null && mConfig.getItems().size() > 0) {

                Map<String, RecyclerView> recyclers = getRecyclers(gravity == GravityCompat.START ? leftDrawer : rightDrawer);

                if(recyclers != null) {

                    for(Map.Entry<String, RecyclerView>  entry : recyclers.entrySet()) {

                        ArrayList<IConfigItem> menuItems = getMenuItems(mConfig.getItems(entry.getKey()), whichOnes);

                        RecyclerView recycler = entry.getValue();

                        if (recycler.getAdapter() instanceof BaseRecyclerViewAdapter) {

                            BaseRecyclerViewAdapter mMenuAdapter = (BaseRecyclerViewAdapter) recycler.getAdapter();
                            // Read before setItems, so the size comparison below uses the list
                            // held before the update.
                            List<IConfigItem> currentItems = mMenuAdapter.getList();

                            // When menuItems is null the adapter receives null and no notification
                            // is posted.
                            mMenuAdapter.setItems(menuItems);

                            if (currentItems == null) {
                                // With no previous list to compare against, a full refresh is the
                                // only option.
                                recycler.post(() -> mMenuAdapter.notifyDataSetChanged());
                            } else if (menuItems != null) {

                                // Copied into locals so the posted lambda uses the sizes taken at
                                // this moment.
                                int menuItemsSize = menuItems.size();
                                int currentItemsSize = currentItems.size();

                                List<Integer> mChanged = new ArrayList<>();
                                for (int i = 0; i < menuItemsSize; i++) {
                                    IConfigItem item = menuItems.get(i);
                                    // Only items with more than one state are reported as changed.
                                    // A single-state item whose content changed is rebound only if
                                    // its position is newly inserted.
                                    if (item.getStates() != null && item.getStates().size() > 1) {
                                        mChanged.add(i);
                                    }
                                }
                                List<Integer> mInserted = new ArrayList<>();
                                // Example: going from 5 items to 7 inserts positions 5 and 6.
                                // Going from 7 to 5 instead removes the range starting at 5 with
                                // count 2.
                                if (menuItemsSize > currentItemsSize) {
                                    for (int i = currentItemsSize; i < menuItemsSize; i++) {
                                        mInserted.add(i);
                                    }
                                }

                                recycler.post(() -> {
                                    if (currentItemsSize > menuItemsSize) {
                                        mMenuAdapter.notifyItemRangeRemoved(menuItemsSize, currentItemsSize - menuItemsSize);
                                    }
                                    for (Integer change : mChanged) {
                                        mMenuAdapter.notifyItemChanged(change);
                                    }
                                    for (Integer insert : mInserted) {
                                        mMenuAdapter.notifyItemInserted(insert);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
        catch(Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Only swaps the reference. Menus keep their items until setupAdapter or updateAdapter runs
     * again.
     */
    public void updateConfig(IConfigMenu config){
        mConfig = config;
    }

    /**
     * Recomputes the drawer width, for example after rotation. The new width is applied through a
     * post, so the layout pass happens on the view's thread. Null layout params throw, and the
     * error is reported.
     */
    public void updateMenuViews(int mGravity){
        try {
            View theLayout = mGravity == GravityCompat.START ? leftDrawer : rightDrawer;
            if (theLayout != null) {
                Context context = theLayout.getContext();
                if (context != null) {
                    final ViewGroup.LayoutParams layoutParams = theLayout.getLayoutParams();
                    layoutParams.width = setDrawerLayoutWidth(context);
                    theLayout.post(() -> {
                        try {
                            theLayout.setLayoutParams(layoutParams);
                        }
                        catch(Throwable t){
                            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            exception.setInternalException(t);
                            ReaderManager.reportError(exception);
                        }
                    });
                }
            }
        }
        catch(Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Takes effect the next time getMenuItems runs.
     */
    public void updateNavBarExtras(PSConfigNavigationBarItems navBarExtras) {
        mNavBarItems = navBarExtras;
    }

    /**
     * Width in pixels is the dp base times density, truncated by the cast. Example: a landscape
     * phone at density 1.5 gives 450. An xlarge tablet at density 2 gives 640. A portrait phone,
     * or any error, gives -1 (MATCH_PARENT).
     */
    protected int setDrawerLayoutWidth(Context context){
        try {
            float density = context.getResources().getDisplayMetrics().density;
            float base = 300.0F;
            float scaledWidth;
            if (DeviceUtils.isPhone(context)) {
                int orientation = context.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    scaledWidth = base * density;
                    return (int) scaledWidth;
                } else {
                    return -1;
                }
            } else if (DeviceUtils.isXLargeTablet(context)) {
                base = 320.0F;
                scaledWidth = base * density;
                return (int) scaledWidth;
            } else {
                scaledWidth = base * density;
                return (int) scaledWidth;
            }
        }
        catch(Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        return -1;
    }

    /**
     * Collects only overflow items, in the order left, right, middle, so MainRight lists right
     * items before middle ones. A null nbi gives null, and no matches gives an empty list.
     */
    protected ArrayList<IConfigItem> sortItems(PSConfigNavigationBarItems nbi, TargetViewDirection whichOnes){
        if(nbi != null){
            try {
                ArrayList<IConfigItem> orderedItems = new ArrayList<>();
                boolean doLeft = false;
                boolean doMiddle = false;
                boolean doRight = false;
                switch (whichOnes){
                    case Left:
                        doLeft = true;
                        break;
                    case Right:
                        doRight = true;
                        break;
                    case MainRight:
                        doMiddle = true;
                        doRight = true;
                        break;
                    case Middle:
                        doMiddle = true;
                        break;
                    case All:
                        doLeft = true;
                        doMiddle = true;
                        doRight = true;
                        break;
                }
                PSConfigItemState iState;
                if(doLeft && nbi.left != null && nbi.left.size() > 0) {
                    for (IConfigItem nbii : nbi.left) {
                        iState = nbii.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                        if(iState != null && iState.overflow){
                            orderedItems.add(nbii);
                        }
                    }
                }
                if(doRight && nbi.right != null && nbi.right.size() > 0) {
                    for (IConfigItem nbii : nbi.right) {
                        iState = nbii.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                        if(iState != null && iState.overflow){
                            orderedItems.add(nbii);
                        }
                    }
                }
                if(doMiddle && nbi.middle != null && nbi.middle.size() > 0) {
                    for (IConfigItem nbii : nbi.middle) {
                        iState = nbii.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                        if(iState != null && iState.overflow){
                            orderedItems.add(nbii);
                        }
                    }
                }
                return orderedItems;
            }
            catch(Throwable t){
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
            }
        }
        return null;
    }
}
