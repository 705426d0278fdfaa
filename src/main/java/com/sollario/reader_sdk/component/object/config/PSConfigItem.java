/*
 * Holds one configurable item, identified by a guid and a type string. The item keeps one
 * PSConfigItemState per ITEM_STATE in a map, and currentState picks which map entry is live.
 * currentConfigItemState caches that entry: setCurrentState and the copy constructor refresh it,
 * and getCurrentConfigItemState fills it lazily while it is still null. getCachableImages walks
 * every state to gather image URLs. Methods that can fail catch any Throwable, wrap it in a
 * ContentException, report it through ReaderManager.reportError and return a fallback value
 * instead of throwing.
 */
package com.sollario.reader_sdk.component.object.config;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class PSConfigItem implements IConfigItem, Serializable {

    private static final String TAG = IConfigItem.class.getSimpleName();

    protected String mGuid;
    protected String type;

    private PSConfigItemState currentConfigItemState;
    private PSConfigItemState.ITEM_STATE currentState;
    /**
     * Holds one style per ITEM_STATE. A state with no entry yields null from getState and from
     * getCurrentConfigItemState.
     */
    private HashMap<PSConfigItemState.ITEM_STATE,PSConfigItemState> states;


    /**
     * Starts in DEFAULT with an empty map, so the cached state stays null until a DEFAULT entry
     * exists and getCurrentConfigItemState reads it.
     */
    public PSConfigItem() {

        this.currentState = PSConfigItemState.ITEM_STATE.DEFAULT;
        this.states= new HashMap<PSConfigItemState.ITEM_STATE, PSConfigItemState>();
    }


    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37).
                append(this.mGuid).
                append(this.states).
                append(this.type).
                append(this.currentConfigItemState).
                append(this.currentState).
                toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // The class check above means other is also a PSConfigItem. Its values are read through
        // getters, so other.getCurrentConfigItemState() may fill other's cache as a side effect.
        final IConfigItem other = (IConfigItem) obj;
        return Objects.equals(this.type, other.getType()) &&
                Objects.equals(this.mGuid, other.getGuid()) &&
                Objects.deepEquals(this.states,other.getStates()) &&
                Objects.equals(this.currentConfigItemState,other.getCurrentConfigItemState()) &&
                Objects.equals(this.currentState,other.getCurrentState());
    }

    public PSConfigItem(IConfigItem clone){

        try {
            this.type=clone.getType();
            // Takes the map that clone.getStates() returns without copying it. When the source is
            // a PSConfigItem, both items share one map, and edits made through either one show in
            // both.
            this.states=clone.getStates();
            this.mGuid = clone.getGuid();
            // The copy always starts in DEFAULT, whatever state the source was in.
            this.currentState = PSConfigItemState.ITEM_STATE.DEFAULT;

            if(this.states==null){
                this.states=new HashMap<PSConfigItemState.ITEM_STATE, PSConfigItemState>();
            }

            this.currentConfigItemState =  this.states.get(currentState);
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public PSConfigItemState getState(PSConfigItemState.ITEM_STATE state) {
        try {
            if (states != null && state != null) {
                return this.states.get(state);
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    @Override
    public HashMap<PSConfigItemState.ITEM_STATE, PSConfigItemState> getStates() {
        return states;
    }

    @Override
    public PSConfigItemState getCurrentConfigItemState() {
        try {
            // Fills the cache only when it is empty. Once set, it changes only through
            // setCurrentState, so setStates and setDefaultState leave the old cached value in
            // place.
            if(this.currentConfigItemState==null&&this.states!=null&&this.currentState!=null){
                this.currentConfigItemState =  this.states.get(currentState);
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        return currentConfigItemState;
    }


    @Override
    public PSConfigItemState.ITEM_STATE getCurrentState() {
        return this.currentState;
    }

    @Override
    public void setCurrentState(PSConfigItemState.ITEM_STATE currentState) {
        try {
            this.currentState=currentState;

            // With a null map the new state is recorded, but the cached state keeps its old value.
            if(this.states!=null){
                this.currentConfigItemState =  this.states.get(currentState);
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

    }

    @Override
    public ArrayList<String> getCachableImages() {
        try {

            HashMap<PSConfigItemState.ITEM_STATE,
            PSConfigItemState> states = getStates();

            // A null or empty map gives null rather than an empty list.
            if (states != null && states.size() > 0) {

                ArrayList<String> images = new ArrayList<>();
                // The order follows HashMap iteration, so it is not fixed. For example, DEFAULT
                // with url "a.png" and ACTIVE with url "" give ["a.png"], because null and empty
                // URLs are skipped.
                for (Map.Entry<PSConfigItemState.ITEM_STATE, PSConfigItemState> state : states.entrySet()) {
                    PSConfigItemState stateItem = state.getValue();
                    if (null != stateItem) {
                        String image = stateItem.getCachableImage();
                        if (!TextUtils.isEmpty(image)) {
                            images.add(image);
                        }
                    }
                }
                images.trimToSize();
                return images;
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

        return null;
    }

    @Override
    public void setStates(HashMap<PSConfigItemState.ITEM_STATE, PSConfigItemState> states) {
        this.states=states;
    }

    @Override
    public void setDefaultState(PSConfigItemState state) {
        // Replaces any existing DEFAULT entry. An already cached currentConfigItemState is not
        // updated by this call.
        states.put(PSConfigItemState.ITEM_STATE.DEFAULT,state);
    }

    @Override
    public String getGuid() {
        return this.mGuid;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public void setGuid(String guid) {
        this.mGuid = guid;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }
}
