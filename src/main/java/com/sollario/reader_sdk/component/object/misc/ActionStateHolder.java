package com.sollario.reader_sdk.component.object.misc;

import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;

import java.util.ArrayList;

/** Actions to apply to the bar items, with the state each item takes. */
public class ActionStateHolder {
    public ArrayList<Action> mActions = new ArrayList<>();
    public ArrayList<PSConfigItemState.ITEM_STATE> mStates = new ArrayList<>();

    public ActionStateHolder() {
    }
}
