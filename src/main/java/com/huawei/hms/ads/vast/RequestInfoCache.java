/*
 * Caches the app, device and network parts of an ad request in one process-wide instance.
 * getInstance creates that instance once, with double-checked locking, on the application context.
 * The App part is built lazily from that context on the first getApp call. Device and Network are
 * only what callers last set, and stay null until a setter runs. Every accessor synchronizes on
 * the instance.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;

import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.App;
import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.Device;
import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.Network;

/**
 * The app, device and network parts of the ad request, kept from one request to the next (the network part is
 * taken once: it changes).
 */
public class RequestInfoCache {
    private static volatile RequestInfoCache sInstance;

    private final Context mContext;

    private App mApp;

    private Device mDevice;

    private Network mNetwork;

    private RequestInfoCache(Context context) {
        mContext = context;
    }

    public static RequestInfoCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RequestInfoCache.class) {
                if (sInstance == null) {
                    // The application context is stored rather than the caller's, and calls after
                    // the first ignore their context argument.
                    sInstance = new RequestInfoCache(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public synchronized App getApp() {
        // Built once on the first request and the same object is returned after that.
        if (mApp == null) {
            mApp = new App(mContext);
        }
        return mApp;
    }

    public synchronized Device getDevice() {
        return mDevice;
    }

    public synchronized void setDevice(Device device) {
        mDevice = device;
    }

    public synchronized Network getNetwork() {
        return mNetwork;
    }

    public synchronized void setNetwork(Network network) {
        mNetwork = network;
    }
}
