package com.sollario.reader_sdk;

import android.app.Application;

import com.lanviro.AppHarness;
import com.sollario.downloads.RequestQueueSingleton;
import com.sollario.reader_sdk.component.downloads2.PSEndpointManager;
import com.sollario.reader_sdk.component.object.db.CacheDatabase;
import com.sollario.reader_sdk.component.object.db.ContentDatabase;
import com.sollario.reader_sdk.component.object.db.EditionDatabase;
import com.sollario.stub.ContentServer;
import com.taldato.sollario.SollaRioAPIModule;

import java.io.File;

/**
 * Test helper: starts the reader SDK behind its API-key check. The real key check (continueInitialization: the init
 * endpoint, which the stand-in refuses) is not run; what follows a verified key is (apiKeyVerified:
 * completeInitialization, initComplete, postInitSetup, the startup verdict, then the RN module's
 * step on success: registering the native screens).
 */
public class VerifiedReader extends ReaderManager {

    public VerifiedReader(Application application) {
        super(application);
    }

    @Override
    protected void continueInitialization(Application application, String apiKey, ReaderManager readerManager, InitListener initListener) {
        initListener.apiKeyVerified(readerManager);
    }

    /** Starts the content API stand-in and points the reader's base-URL setting at it; returns that URL. */
    public static String serve() throws Exception {
        String url = ContentServer.start(new File("stubs/content-data"));
        System.setProperty(PSEndpointManager.BASE_URL_PROPERTY, url);
        return url;
    }

    /** Serves the content, initialises the SDK behind the key check and returns its startup verdict. */
    public static boolean start(Application application) throws Exception {
        serve();
        // Each test is a fresh app, but static singletons outlive it: forget the last test's databases and queue.
        for (Class<?> holder : new Class<?>[]{ContentDatabase.class, EditionDatabase.class, CacheDatabase.class, RequestQueueSingleton.class}) {
            for (java.lang.reflect.Field field : holder.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == holder) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Boolean[] verdict = new Boolean[1];
        ReaderManagerInstance.init(new VerifiedReader(application), "behind-the-check", success -> verdict[0] = success);
        AppHarness.idleUntil(() -> verdict[0] != null, 20000);
        if (Boolean.TRUE.equals(verdict[0])) SollaRioAPIModule.registerScreens(ReaderManagerInstance.getInstance().getClassManager());
        return Boolean.TRUE.equals(verdict[0]);
    }
}
