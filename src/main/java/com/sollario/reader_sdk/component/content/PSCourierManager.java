/*
 * Passes objects between Android components without serializing them. The object is stored in the
 * PSDataHolder singleton under a courier ID, and only that ID string goes into the Bundle or
 * Intent. On the receiving side, the ID is read back, the object is fetched and its entry is
 * removed, so each stored object can be obtained once. Bundle and Intent variants share the same
 * holder, so an ID written into one can be redeemed through the other. Overloads without an
 * argument name use "arg_courier_id". Failures are reported through ReaderManager.reportError
 * instead of being thrown.
 */
package com.sollario.reader_sdk.component.content;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class PSCourierManager extends BaseManager implements ICourierManager {
    private static final String TAG = "PS_" + PSCourierManager.class.getSimpleName();

    /**
     * Constructing a manager clears the shared holder, so any object passed earlier but not yet
     * obtained is discarded.
     */
    public PSCourierManager(final IReaderManager readerManager){
        super(readerManager);
        try {
            //Ensure the vaults are empty
            PSDataHolder.getInstance().emptyTheVaults();
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void passObjectViaBundle(Bundle bundle, Object obj, String courierID) {
        try {
            passObjectViaBundle(bundle, obj, courierID, "arg_courier_id");
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void passObjectViaBundle(Bundle bundle, Object obj, String courierID, String courierArgName) {
        try {
            // Saving under an ID already in use replaces the earlier object. The object is stored
            // before the bundle is written, so a null bundle throws only after the object sits in
            // the holder.
            PSDataHolder.getInstance().saveData(courierID, obj);
            bundle.putString(courierArgName, courierID);
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void passObjectViaIntent(Intent intent, Object obj, String courierID) {
        try {
            passObjectViaIntent(intent, obj, courierID, "arg_courier_id");
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void passObjectViaIntent(Intent intent, Object obj, String courierID, String courierArgName) {
        // Same save-then-write order as the Bundle variant, with the ID carried as a string extra.
        try {
            PSDataHolder.getInstance().saveData(courierID, obj);
            intent.putExtra(courierArgName, courierID);
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public Object obtainObjectFromBundle(final Bundle bundle) {
        try {
            return obtainObjectFromBundle(bundle, "arg_courier_id");
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
            return null;
        }
    }

    @Override
    public Object obtainObjectFromBundle(final Bundle bundle, final String courierArgName) {
        Object result = null;
        try {
            String id = bundle.getString(courierArgName);
            if(TextUtils.isEmpty(id)) {
                return null;
            }
            result = PSDataHolder.getInstance().getData(id);

            // A stored null value is indistinguishable from a missing ID, and both return null
            // without removing anything.
            if(result == null) {
                return null;
            }
            // Removing the entry makes retrieval one-shot: a second call with the same bundle
            // finds no object and returns null.
            PSDataHolder.getInstance().removeData(id);
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return result;
    }

    @Override
    public Object obtainObjectFromIntent(final Intent intent) {
        try {
            return obtainObjectFromIntent(intent, "arg_courier_id");
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
            return null;
        }
    }

    @Override
    public Object obtainObjectFromIntent(final Intent intent, final String courierArgName) {
        Object result = null;
        try {
            String id = intent.getStringExtra(courierArgName);
            if(TextUtils.isEmpty(id)) {
                return null;
            }
            result = PSDataHolder.getInstance().getData(id);

            if(result == null) {
                return null;
            }
            PSDataHolder.getInstance().removeData(id);
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return result;
    }
}
