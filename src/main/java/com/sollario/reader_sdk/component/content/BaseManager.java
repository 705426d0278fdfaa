package com.sollario.reader_sdk.component.content;

import android.app.Application;

import com.sollario.reader_sdk.IReaderManager;

/**
 * Class:       BaseManager<br>
 * Package:     com.sollario.reader_sdk.component.content<br>
 * Purpose: <br>
 * {@link BaseManager} - Class to be used as a base reference for all managers within the
 * app - used mainly to extract the reader manager for instance calls, and application context
 */
public abstract class BaseManager {

    public final Application mApplication;
    public final IReaderManager mReaderManager;


    /**
     * Both fields are fixed at construction and the application is taken from the reader manager,
     * so readerManager must not be null.
     */
    public BaseManager(final IReaderManager readerManager) {
        this.mReaderManager = readerManager;
        this.mApplication = readerManager.getApplicationContext();
    }
}
