/*
 * Declares a configurable item whose look depends on a state. It exposes a map from ITEM_STATE to
 * PSConfigItemState, a current state, a default state, a guid and a type string. It also reports
 * the image strings it wants cached.
 */
package com.sollario.reader_sdk.component.object.config;

import java.util.ArrayList;
import java.util.HashMap;

public interface IConfigItem {

    /**
     * Callers in this package accept a null result here and skip it.
     */
    ArrayList<String> getCachableImages();

    PSConfigItemState getCurrentConfigItemState();

    PSConfigItemState.ITEM_STATE getCurrentState();

    void setCurrentState(final PSConfigItemState.ITEM_STATE state);

    String getGuid();

    void setGuid(final String guid);

    String getType();

    void setType(final String type);

    HashMap<PSConfigItemState.ITEM_STATE, PSConfigItemState> getStates();

    void setStates(HashMap<PSConfigItemState.ITEM_STATE, PSConfigItemState> states);

    PSConfigItemState getState(final PSConfigItemState.ITEM_STATE state);

    void setDefaultState(PSConfigItemState state);
}
