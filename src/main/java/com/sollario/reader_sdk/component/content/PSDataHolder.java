/*
 * Holds a single process-wide map from string IDs to arbitrary objects, created on the first
 * getInstance call. Callers save an object under an ID, read it back, and remove it when done. The
 * constructor is public, so an instance built directly has its own map, which the shared instance
 * does not see.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.HashMap;

public class PSDataHolder {
    private static final String TAG = PSDataHolder.class.getSimpleName();

    private static PSDataHolder psDataHolder;
    private HashMap<String, Object> mDataBase;

    public PSDataHolder() {
        try {
            mDataBase = new HashMap<>();
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    public static PSDataHolder getInstance() {
        if(psDataHolder == null) {
            psDataHolder = new PSDataHolder();
        }
        return psDataHolder;
    }

    /**
     * Any existing entry for the ID is dropped first, so the new object replaces it. A null ID is
     * accepted as a key by HashMap.
     */
    public void saveData(String id, Object data) {
        try {
            if(mDataBase.containsKey(id)) {
                mDataBase.remove(id);
            }
            mDataBase.put(id, data);
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Returns null both for an unknown ID and for an ID stored with a null value.
     */
    public Object getData(String id) {
        try {
            if(mDataBase.containsKey(id)) {
                return mDataBase.get(id);
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    public void removeData(String id) {
        try {
            if(mDataBase.containsKey(id)) {
                mDataBase.remove(id);
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Swaps in a fresh map instead of clearing the old one, so every object saved before this call
     * becomes unreachable by ID.
     */
    public void emptyTheVaults() {
        try {
            mDataBase = new HashMap<>();
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }
}
