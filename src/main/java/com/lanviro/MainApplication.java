/*
 * Sets up the React Native host with three native packages. At startup, it registers the
 * Engagement activity callbacks and initialises the smartfeed SDK with the app key and the build's
 * debug flag.
 */
package com.lanviro;

import android.app.Application;

import com.calvolor.RealtimeEventLoggerPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.taldato.outbrainsmartfeed.OSFOutbrainSmartfeed;
import com.taldato.outbrainsmartfeed.OSFOutbrainSmartfeedPackage;
import com.taldato.sollario.ReactNativeSollaRioPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
    /** The app's Outbrain partner key (a setting; the Outbrain stand-in takes any). */
    static final String OUTBRAIN_APP_KEY = "netwerk24-android";

    /**
     * One host is created per application. The packages it lists are the native modules the
     * JavaScript side can reach, so a new native module must be added to this list.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(
                    new RealtimeEventLoggerPackage(),
                    new ReactNativeSollaRioPackage(),
                    new OSFOutbrainSmartfeedPackage()
            );
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new Engagement());
        // Runs after super.onCreate and the callback registration, so the SDK starts only once the
        // application itself is set up.
        OSFOutbrainSmartfeed.init(this, OUTBRAIN_APP_KEY, BuildConfig.DEBUG);
    }
}
