/*
 * Tracks the current state of multi-state (toggle) config items, kept in SparseArrays keyed by
 * item position. There are separate arrays for the left, middle and right areas of the header and
 * footer navigation bars, plus one array per menu key. The setup methods seed these arrays from
 * each config item's current state. The update methods write a new state to every item whose
 * default action matches a given action, update both the array and the config item, and report
 * which positions changed. Both paths locate items through getIndexesForActionName, which first
 * translates the incoming action with the action manager. Failures are reported through
 * ReaderManager.reportError instead of being thrown, so callers may receive null or partial
 * results.
 */
package com.sollario.reader_sdk.component.config;

import android.util.SparseArray;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditionState
{
    private final static String TAG = "EditionState";
    //Stores the states of the navigation bar and menu items
    private SparseArray<PSConfigItemState.ITEM_STATE> mMiddleStates;
    /**
     * Header-area arrays; they are selected when the boolean flag on the getters and setters is
     * true.
     */
    private SparseArray<PSConfigItemState.ITEM_STATE> mLeftStates;
    private SparseArray<PSConfigItemState.ITEM_STATE> mRightStates;

    /**
     * Footer counterparts of the three header arrays; they are selected when that flag is false.
     */
    private SparseArray<PSConfigItemState.ITEM_STATE> mFooterMiddleStates;
    private SparseArray<PSConfigItemState.ITEM_STATE> mFooterLeftStates;
    private SparseArray<PSConfigItemState.ITEM_STATE> mFooterRightStates;

    /**
     * Maps a menu key to that menu's position-to-state array.
     */
    private HashMap<String, SparseArray<PSConfigItemState.ITEM_STATE>> mMenuStates;

    /**
     * Starts every array and the menu map empty, so a fresh instance never hands out null from the
     * getters unless a setter later stores null.
     */
    public EditionState()
    {
        try
        {
            mMiddleStates = new SparseArray<>();
            mLeftStates = new SparseArray<>();
            mRightStates = new SparseArray<>();
            mFooterMiddleStates = new SparseArray<>();
            mFooterLeftStates = new SparseArray<>();
            mFooterRightStates = new SparseArray<>();
            mMenuStates = new HashMap<>();
        }
        catch(Throwable ex)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * The flag picks the header array when true and the footer array when false; every get/set
     * pair here follows the same rule. The live array is returned, so put calls on it change this
     * object's state.
     */
    public SparseArray<PSConfigItemState.ITEM_STATE> getMiddleStates(boolean isInitFlow)
    {
        if(isInitFlow)
        {
            return mMiddleStates;
        }
        else
        {
            return mFooterMiddleStates;
        }
    }

    /**
     * Stores the given reference as is, so later changes made by the caller show up here.
     */
    public void setMiddleStates(SparseArray<PSConfigItemState.ITEM_STATE> middleStates, boolean isInitFlow)
    {
        if(isInitFlow)
        {
            mMiddleStates = middleStates;
        }
        else
        {
            mFooterMiddleStates = middleStates;
        }
    }

    public SparseArray<PSConfigItemState.ITEM_STATE> getLeftStates(boolean isInitFlow)
    {
        if(isInitFlow)
        {
            return mLeftStates;
        }
        else
        {
            return mFooterLeftStates;
        }
    }

    public void setLeftStates(SparseArray<PSConfigItemState.ITEM_STATE> leftStates, boolean isInitFlow)
    {
        if(isInitFlow)
        {
            mLeftStates = leftStates;
        }
        else
        {
            mFooterLeftStates = leftStates;
        }
    }

    public SparseArray<PSConfigItemState.ITEM_STATE> getRightStates(boolean isInitFlow)
    {
        if(isInitFlow)
        {
            return mRightStates;
        }
        else
        {
            return mFooterRightStates;
        }
    }

    public void setRightStates(SparseArray<PSConfigItemState.ITEM_STATE> rightStates, boolean isInitFlow)
    {
        if(isInitFlow)
        {
            mRightStates = rightStates;
        }
        else
        {
            mFooterRightStates = rightStates;
        }
    }

    /**
     * Returns the field itself, not a copy.
     */
    public Map<String, SparseArray<PSConfigItemState.ITEM_STATE>> getMenuStates()
    {
        return mMenuStates;
    }

    public void setMenuStates(final HashMap<String, SparseArray<PSConfigItemState.ITEM_STATE>> menuStates)
    {
        mMenuStates = menuStates;
    }

    /**
     * Rebuilds the menu map from the config. For example, if the old map holds keys a and b and
     * the config lists a and c, the result holds a (reusing and updating the old array) and c (a
     * new array), and b is dropped.
     */
    public Map<String, SparseArray<PSConfigItemState.ITEM_STATE>> setupMenuStates(final IConfigMenu menuConfig)
    {
        HashMap<String, SparseArray<PSConfigItemState.ITEM_STATE>> newMenuStates = new HashMap<>();

        for(Map.Entry<String,List<IConfigItem>> entry : menuConfig.getItemMap().entrySet())
        {
            final String menuKey = entry.getKey();
            List<IConfigItem> menuItems = entry.getValue();

            // Reusing the old array keeps any positions that setupStates does not overwrite.
            SparseArray<PSConfigItemState.ITEM_STATE> menuState = mMenuStates.get(menuKey);

            if(menuState == null)
            {
                //First time
                menuState = new SparseArray<>();
            }

            menuState = setupStates(menuState, menuItems);

            newMenuStates.put(menuKey, menuState);
        }

        // The old map is replaced, not merged, which is why keys missing from the config
        // disappear.
        setMenuStates(newMenuStates);

        return newMenuStates;
    }

    /**
     * Convenience form that always sets up the header arrays.
     */
    public void setupNavBarStates(IConfigNavigationBar navBarConfig)
    {
        try
        {
            setupNavBarStates(navBarConfig, true);
        }
        catch(Throwable ex)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Applies the middle, left and right areas in that order. It does nothing when the config or
     * its items are null.
     */
    public void setupNavBarStates(IConfigNavigationBar navBarConfig, boolean isheader)
    {
        if(navBarConfig != null)
        {
            try
            {
                PSConfigNavigationBarItems items = navBarConfig.getItems();

                if(items != null)
                {
                    setupNavBarStates(PSNavigationBarView.NavBar_Area.MIDDLE, items, isheader);
                    setupNavBarStates(PSNavigationBarView.NavBar_Area.LEFT, items, isheader);
                    setupNavBarStates(PSNavigationBarView.NavBar_Area.RIGHT, items, isheader);
                }
            }
            catch(Throwable ex)
            {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(ex);
                ReaderManager.reportError(contentException);
            }
        }
    }

    /**
     * Returns the area's array after seeding it in place. It returns null when the area's item
     * list is null or the area is none of the three.
     */
    public SparseArray<PSConfigItemState.ITEM_STATE> setupNavBarStates(final PSNavigationBarView.NavBar_Area area, final PSConfigNavigationBarItems navBarItemsConfig, boolean isHeader)
    {
        SparseArray<PSConfigItemState.ITEM_STATE> returnStates = null;

        try
        {
            if(area == PSNavigationBarView.NavBar_Area.MIDDLE && navBarItemsConfig.middle != null)
            {
                returnStates = getMiddleStates(isHeader);
                returnStates = setupStates(returnStates, navBarItemsConfig.middle);
            }
            else if(area == PSNavigationBarView.NavBar_Area.RIGHT && navBarItemsConfig.right != null)
            {
                returnStates = getRightStates(isHeader);
                returnStates = setupStates(returnStates, navBarItemsConfig.right);
            }
            else if(area == PSNavigationBarView.NavBar_Area.LEFT && navBarItemsConfig.left != null)
            {
                returnStates = getLeftStates(isHeader);
                returnStates = setupStates(returnStates, navBarItemsConfig.left);
            }
        }
        catch(Throwable ex)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }

        return returnStates;
    }

    /**
     * Mutates the given array and returns that same instance. Only items with more than one state
     * and a current-state action are considered. Example: if the toggle at position 2 is currently
     * ON and positions 2 and 5 share its default action, then positions 2 and 5 both get ON.
     */
    private SparseArray<PSConfigItemState.ITEM_STATE> setupStates(SparseArray<PSConfigItemState.ITEM_STATE> returnStates, List<IConfigItem> items)
    {
        if(items != null)
        {
            //Loop through the config items
            try
            {
                for(IConfigItem item : items)
                {
                    //If more than one state it's a toggle - store its current state at every index sharing the same action
                    if(item.getStates().size() > 1 && item.getCurrentConfigItemState() != null && item.getCurrentConfigItemState().action != null)
                    {
                        // Copies the current state's action into an Action so it can be translated
                        // and have its params compared below.
                        Action action = new Action(item.getCurrentConfigItemState().action);
                        PSConfigItemState.ITEM_STATE currentState = item.getCurrentState();

                        //Translate the action coming in to see what it currently is
                        List<Integer> indexes = getIndexesForActionName(items, ReaderManagerInstance.getInstance().getActionManager().translateSystemActionToUserAction(action), action);

                        if(indexes.size() > 0)
                        {
                            for (int i : indexes)
                            {
                                returnStates.put(i, currentState);
                            }
                        }
                    }
                }
            }
            catch(Throwable ex)
            {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(ex);
                ReaderManager.reportError(contentException);
            }
        }

        return returnStates;
    }

    /**
     * Reads the navigation bar items from the config manager on every call and discards the map of
     * changed positions.
     */
    public void updateNavBarStates(Action action, PSConfigItemState.ITEM_STATE state, boolean isHeader)
    {
        try
        {
            PSConfigNavigationBarItems pivotSlideConfigNavigationBarItems = ReaderManagerInstance.getInstance().getConfigManager().getReaderNavBarItems();
            updateNavBarStates(action, state, pivotSlideConfigNavigationBarItems, isHeader);
        }
        catch(Throwable ex)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns an area-to-positions map. An area is absent when its item list or its state array is
     * null, and it maps to an empty list when no item matched.
     */
    public Map<PSNavigationBarView.NavBar_Area, List<Integer>> updateNavBarStates(Action action, PSConfigItemState.ITEM_STATE state, PSConfigNavigationBarItems pivotSlideConfigNavigationBarItems, boolean isHeader)
    {
        Map<PSNavigationBarView.NavBar_Area, List<Integer>> returnStates = new HashMap<PSNavigationBarView.NavBar_Area, List<Integer>>();

        if(pivotSlideConfigNavigationBarItems != null)
        {
            try
            {
                if(pivotSlideConfigNavigationBarItems.middle != null && getMiddleStates(isHeader) != null)
                {
                    returnStates.put(PSNavigationBarView.NavBar_Area.MIDDLE, updateState(getMiddleStates(isHeader), action, state, pivotSlideConfigNavigationBarItems.middle));
                }

                if(pivotSlideConfigNavigationBarItems.left != null && getLeftStates(isHeader) != null)
                {
                    returnStates.put(PSNavigationBarView.NavBar_Area.LEFT, updateState(getLeftStates(isHeader), action, state, pivotSlideConfigNavigationBarItems.left));
                }

                if(pivotSlideConfigNavigationBarItems.right != null && getRightStates(isHeader) != null)
                {
                    returnStates.put(PSNavigationBarView.NavBar_Area.RIGHT, updateState(getRightStates(isHeader), action, state, pivotSlideConfigNavigationBarItems.right));
                }
            }
            catch(Throwable ex)
            {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(ex);
                ReaderManager.reportError(contentException);
            }
        }

        return returnStates;
    }

    /**
     * Works on the config's default menu key and items.
     */
    public List<Integer> updateMenuStates(Action action, PSConfigItemState.ITEM_STATE state)
    {
        IConfigMenu configMenu = ReaderManagerInstance.getInstance().getConfigManager().getMenu();
        return updateMenuStates(action, state, configMenu.getDefaultKey(), configMenu.getItems());
    }

    public List<Integer> updateMenuStates(Action action, PSConfigItemState.ITEM_STATE state, String menuKey, List<IConfigItem> items)
    {
        if(items == null)
        {
            items = null;
        }

        // If setupMenuStates never created an entry for this key, the lookup yields null and
        // updateState returns null without changing anything.
        return updateState(mMenuStates.get(menuKey), action, state, items);
    }

    /**
     * Returns null when states is null, and otherwise the matched positions, which may be empty.
     * Null items give no matches because getIndexesForActionName returns an empty list for them.
     */
    public List<Integer> updateState(SparseArray<PSConfigItemState.ITEM_STATE> states, Action action, PSConfigItemState.ITEM_STATE state, List<IConfigItem> items)
    {
        List<Integer> indexes = null;

        if(states != null)
        {
            try
            {
                //Translate the action coming in to see what it currently is
                indexes = getIndexesForActionName(items, ReaderManagerInstance.getInstance().getActionManager().translateSystemActionToUserAction(action), action);

                if(indexes != null)
                {
                    //Loop through the indexes and set the state
                    for(int i: indexes)
                    {
                        states.put(i, state);
                        // Writes the same state into both the array and the config item so they
                        // stay in sync. The index came from this same items list, so it is in
                        // range.
                        items.get(i).setCurrentState(state);
                    }
                }
            }
            catch(Throwable ex)
            {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(ex);
                ReaderManager.reportError(contentException);
            }
        }

        return indexes;
    }



    /**
     * Collects the positions whose default-state action has the given name. For OPEN_CUSTOM_VIEW,
     * it also compares the CUSTOM_VIEW param when both sides carry one. Example: if the current
     * action's view is Settings and the items' views are settings, Help, and one item with no
     * params, then positions 0 and 2 match. A null actionName matches nothing.
     */
    public List<Integer> getIndexesForActionName(List<IConfigItem> items, Action.ActionName actionName, Action currentAction)
    {
        List<Integer> indexes = new ArrayList<Integer>();

        if(items != null)
        {
            try
            {
                int size = items.size();
                PSConfigItemState currentState;
                Action itemAction;

                for (int i = 0; i < size; i++)
                {
                    // Matching uses the DEFAULT state's action, so a toggle is found whatever
                    // state it is currently in.
                    currentState = items.get(i).getState(PSConfigItemState.ITEM_STATE.DEFAULT);

                    if (currentState != null)
                    {
                        if (currentState.action != null)
                        {
                            itemAction = new Action(currentState.action);

                            if (actionName != null && actionName.equals(itemAction.getName()))
                            {
                                HashMap<Action.ActionParam, Object> currentActionParams = currentAction.getParams();
                                if(actionName.equals(Action.ActionName.OPEN_CUSTOM_VIEW) && currentActionParams != null)
                                {
                                    HashMap<Action.ActionParam, Object> itemActionParams = itemAction.getParams();
                                    if(itemActionParams != null)
                                    {
                                        if(currentActionParams.containsKey(Action.ActionParam.CUSTOM_VIEW) && itemActionParams.containsKey(Action.ActionParam.CUSTOM_VIEW))
                                        {
                                            // The comparison ignores case, and both param values
                                            // are cast to String.
                                            if(((String)currentActionParams.get(Action.ActionParam.CUSTOM_VIEW)).equalsIgnoreCase((String)itemActionParams.get(Action.ActionParam.CUSTOM_VIEW)))
                                            {
                                                //Same custom view - so add in
                                                indexes.add(i);
                                            }
                                        }
                                        else
                                        {
                                            //One of the actions names no custom view - so add it in
                                            indexes.add(i);
                                        }
                                    }
                                    else
                                    {
                                        //This item has no params - so add it in
                                        indexes.add(i);
                                    }
                                }
                                else
                                {
                                    //No custom view to compare - so add it in
                                    indexes.add(i);
                                }
                            }
                        }
                    }
                }
            }
            catch(Throwable ex)
            {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(ex);
                ReaderManager.reportError(contentException);
            }
        }

        return indexes;
    }

    //Copies the state arrays; the menu states map is a shallow copy
    @Override
    public EditionState clone()
    {
        try
        {
            // The new instance's empty arrays are immediately replaced by the copies below.
            EditionState clone = new EditionState();
            clone.mLeftStates = mLeftStates.clone();
            clone.mMiddleStates = mMiddleStates.clone();
            clone.mRightStates = mRightStates.clone();

            clone.mFooterLeftStates = mFooterLeftStates.clone();
            clone.mFooterMiddleStates = mFooterMiddleStates.clone();
            clone.mFooterRightStates = mFooterRightStates.clone();

            clone.mMenuStates = (HashMap<String, SparseArray<PSConfigItemState.ITEM_STATE>>)mMenuStates.clone();
            return clone;
        }
        catch(Throwable ex)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
            // Callers get null, not an exception, when copying fails.
            return null;
        }
    }
}
