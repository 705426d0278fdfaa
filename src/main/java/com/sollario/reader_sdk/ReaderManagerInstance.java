/*
 * Keeps one ReaderManager in a static field and wraps startup checks around it. init stores and
 * starts the manager, and getInstance returns it. checkReaderManagerAlive tells a listener whether
 * the manager is ready; when a manager is stored but not yet initialized, it starts it again with
 * the API key saved in internal preferences.
 */
package com.sollario.reader_sdk;

import android.app.Application;
import android.text.TextUtils;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;

public class ReaderManagerInstance {
    private static final String TAG = "PS_" + ReaderManagerInstance.class.getSimpleName();
    private static ReaderManager mReaderManager;

    /**
     * Initalization sequence to prepare SDK functional integrity
     */
    public static void init(ReaderManager readerManager, final String apiKey, final ReaderManager.StartupListener readerManagerListener) {
        // The field is overwritten even with null, which clears any earlier manager; init is
        // called only on a non-null manager.
        mReaderManager = readerManager;
        if (mReaderManager != null) {
            mReaderManager.init(apiKey, readerManagerListener);
        }
    }

    public static ReaderManager getInstance() {
        // Returns null until init has stored a manager.
        if (mReaderManager != null) {
            return mReaderManager;
        } else {
            // No instance has been set
            return null;
        }
    }

    public static void checkReaderManagerAlive(final Application application, final ReaderManager.StartupListener startupListener) {
        try {
            if (mReaderManager != null) {
                if (mReaderManager.isInitialized()) {
                    if (startupListener != null) {
                        startupListener.startupVerdict(true);
                    }
                } else {
                    // The application context is handed to ReaderPreferences before its internal
                    // preferences are read.
                    ReaderPreferences.setContext(application);
                    String apikey = ReaderPreferences.getInternalPrefs().getString("app_apikey", "");

                    // With an empty saved key the error is reported and the listener is never
                    // called, so a caller waiting for a verdict receives none.
                    if (!TextUtils.isEmpty(apikey)) {
                        mReaderManager.init(apikey, new ReaderManager.StartupListener() {
                            // Forwards the verdict of the new init to the caller's listener.
                            @Override
                            public void startupVerdict(boolean initialized) {
                                if (startupListener != null) {
                                    // Errors thrown by the listener are swallowed here
                                    try {
                                        startupListener.startupVerdict(initialized);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } else {
                        ContentException internalE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        internalE.setInternalException(new Exception(application.getString(R.string.error_apiinvalid)));
                        ReaderManager.reportError(internalE);
                    }
                }
            } else {
                // Having no stored manager counts as not alive, so the listener receives false.
                if (startupListener != null) {
                    startupListener.startupVerdict(false);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, throwable));
        }
    }

}
