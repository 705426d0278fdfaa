/*
 * The default popup manager; it adds no behaviour of its own beyond its base and interface.
 */
package com.sollario.reader_sdk.component.reader.popups;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;

public class PSPopupManager extends BaseManager implements IPopupManager {

    public PSPopupManager(final IReaderManager readerManager) {
        super(readerManager);
    }
}
