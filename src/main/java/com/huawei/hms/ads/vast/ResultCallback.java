/*
 * Binder interface that carries a single onResult call, made of a result key, a result code and
 * result data, across processes. Stub is the receiving side: it unpacks the call from a Parcel and
 * runs the local onResult. Proxy is the sending side: it writes the same three values in the same
 * order and calls transact. A process-wide default implementation, set at most once, takes the
 * call when transact returns false.
 */
package com.huawei.hms.ads.vast;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultCallback extends IInterface {
    void onResult(String resultKey, int resultCode, String resultData)
            throws RemoteException;

    public abstract class Stub extends Binder implements ResultCallback {
        public static final String DESCRIPTOR = "com.huawei.android.hms.ppskit.IPPSResultCallback";

        public static final int TRANSACTION_onResult = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in the same process
            // returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        public static ResultCallback asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A local ResultCallback is called directly without marshalling; any other binder is
            // wrapped in a Proxy.
            return (localInterface != null && localInterface instanceof ResultCallback) ? (ResultCallback) localInterface : new Proxy(binder);
        }

        public static ResultCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 carries onResult; INTERFACE_TRANSACTION only asks for the descriptor; any
            // other code goes to Binder's default handling.
            if (code != TRANSACTION_onResult) {
                if (code != IBinder.INTERFACE_TRANSACTION)
                    return super.onTransact(code, data, reply, flags);
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Reads in the same order Proxy.onResult writes: string, int, string.
            data.enforceInterface(DESCRIPTOR);
            onResult(data.readString(), data.readInt(), data.readString());
            reply.writeNoException();
            return true;
        }

        public static boolean setDefaultImpl(ResultCallback impl) {
            // Only the first non-null implementation is kept; later calls return false and change
            // nothing.
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements ResultCallback {
            public static ResultCallback sDefaultImpl;

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onResult(String resultKey, int resultCode, String resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(resultKey);
                    data.writeInt(resultCode);
                    data.writeString(resultData);
                    // When transact returns false and a default implementation exists, the call is
                    // handled locally instead, and the reply is not read.
                    if (!this.remote.transact(TRANSACTION_onResult, data, reply, 0) && ResultCallback.Stub.getDefaultImpl() != null) {
                        ResultCallback.Stub.getDefaultImpl().onResult(resultKey, resultCode, resultData);
                        return;
                    }
                    reply.readException();
                    return;
                } finally {
                    // Both parcels came from Parcel.obtain, so they go back to the pool on every
                    // path, including exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation; asBinder returns null, so it has no binder to send through a Parcel.
     */
    class DefaultImpl implements ResultCallback {
        public void onResult(String resultKey, int resultCode, String resultData) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
