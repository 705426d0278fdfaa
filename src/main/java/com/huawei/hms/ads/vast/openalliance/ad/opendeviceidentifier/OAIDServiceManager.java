/*
 * Process-wide singleton that binds to an external service, found by action and package, to read a
 * device identifier and its tracking-limit flag. requireOaid starts an asynchronous bind. The
 * result comes through the callback: from onServiceConnected, or at once on the calling thread if
 * the bind is refused. Each call makes its own connection and unbinds it after one read.
 */
package com.huawei.hms.ads.vast.openalliance.ad.opendeviceidentifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.hms.ads.vast.OpenDeviceIdentifier;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

/**
 * Gets the device's OAID and its limit-tracking flag from HMS Core's OAID service (bound over the
 * OpenDeviceIdentifier AIDL); without HMS Core the bind fails and the callback hears so.
 */
public class OAIDServiceManager {
    public static final String TAG = "OAIDServiceManager";

    public static final String SERVICE_ACTION = "com.uodis.opendevice.OPENIDS_SERVICE";

    public static final String SERVICE_PACKAGE = "com.huawei.hwid";

    private static volatile OAIDServiceManager sInstance;

    private final Context mContext;

    /**
     * The answer of the OAID service.
     */
    public abstract static class OaidResultCallback {
        public abstract void onOaidAcquired(String oaid, boolean limitTracking);

        public abstract void onOaidAcquireFailed();
    }

    private OAIDServiceManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static OAIDServiceManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (OAIDServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new OAIDServiceManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * If binding fails, onOaidAcquireFailed is called at once. Otherwise the answer waits for the
     * connection, so nothing is reported if the service never connects.
     */
    public void requireOaid(final OaidResultCallback callback) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Remote and runtime failures during the read are reported as a failure and do not
                // propagate out of the connection callback.
                try {
                    if (service == null) {
                        callback.onOaidAcquireFailed();
                        return;
                    }
                    OpenDeviceIdentifier identifier = OpenDeviceIdentifier.Stub.asInterface(service);
                    callback.onOaidAcquired(identifier.getOaid(), identifier.isOaidTrackingLimited());
                } catch (RemoteException | RuntimeException exception) {
                    HiAdLog.w(TAG, "OAID service failed: %s", exception.getClass().getSimpleName());
                    callback.onOaidAcquireFailed();
                } finally {
                    // Runs in finally, so the service is released after a single read on success,
                    // on failure and on a null binder.
                    mContext.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        boolean bound;
        // bindService may throw SecurityException when binding isn't permitted; that case is
        // handled like a refused bind.
        try {
            bound = mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException exception) {
            bound = false;
        }
        if (!bound) {
            HiAdLog.i(TAG, "no OAID service");
            callback.onOaidAcquireFailed();
        }
    }
}
