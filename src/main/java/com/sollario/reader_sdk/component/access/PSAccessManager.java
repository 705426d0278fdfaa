package com.sollario.reader_sdk.component.access;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

/**
 * Access manager with no entitlement rules of its own.
 */
public class PSAccessManager extends BaseManager implements IAccessManager {

    //region Constructor
    public PSAccessManager(final IReaderManager readerManager) {
        super(readerManager);
    }

    //endregion

    //region Override Methods
    @Override
    public boolean hasAccess(final ReaderEdition edition) {
        // Every edition passes, null included, so callers never get a denial from this manager.
        return true;
    }
    //endregion

    //region Interface Methods

    @Override
    public void showLogin() {
        //TODO: Add Login functionality
    }
    //endregion
}
