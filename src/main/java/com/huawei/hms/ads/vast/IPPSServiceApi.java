/*
 * Defines a two-method remote interface in the Android Binder style. Stub receives transactions in
 * the serving process and routes them to its own flush and dispatch. Proxy packs the same calls
 * into Parcels for a remote IBinder. asInterface hands back the local object when the binder lives
 * in this process and a Proxy otherwise. When a remote transact returns false, Proxy falls back to
 * a process-wide default implementation if one was set. flush waits for a reply, while dispatch is
 * one-way, so any result can come back only through the callback.
 */
package com.huawei.hms.ads.vast;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPPSServiceApi extends IInterface {
    void dispatch(String adTypes, String slotIds, ResultCallback callback) throws RemoteException;

    void flush() throws RemoteException;

    abstract class Stub extends Binder implements IPPSServiceApi {
        /**
         * Proxy and onTransact must agree on these codes and on the descriptor; a mismatch makes
         * calls between processes fail or reach the wrong method.
         */
        public static final int TRANSACTION_dispatch = 2;
        public static final int TRANSACTION_flush = 1;
        public static final String descriptor = "com.huawei.android.hms.ppskit.IPPSServiceApi";

        public Stub() {
            attachInterface(this, descriptor);
        }

        public static IPPSServiceApi asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(descriptor);
            // A null local interface means the binder belongs to another process, so calls are
            // wrapped in a Proxy.
            if (iin == null || !(iin instanceof IPPSServiceApi)) {
                return new Stub.Proxy(obj);
            }
            return (IPPSServiceApi) iin;
        }

        public static IPPSServiceApi getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_flush:
                    // Rejects a Parcel whose leading token is not this descriptor, matching the
                    // writeInterfaceToken call in Proxy.
                    data.enforceInterface(descriptor);
                    flush();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_dispatch:
                    data.enforceInterface(descriptor);
                    // No reply is written because Proxy sends dispatch one-way with a null reply
                    // Parcel. The arguments are read in the same order Proxy wrote them.
                    dispatch(data.readString(), data.readString(), ResultCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        // Only the first non-null implementation is accepted.
        public static boolean setDefaultImpl(IPPSServiceApi impl) {
            // The value is stored on Proxy, so every Proxy in the process consults it. Later calls
            // return false and leave it unchanged.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static class Proxy implements IPPSServiceApi {
            public static IPPSServiceApi sDefaultImpl;
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return descriptor;
            }

            @Override
            public void flush() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    // A false result means the remote did not handle the code; only then, and only
                    // with a default set, does the call go to the default. Otherwise readException
                    // rethrows any exception the server wrote into the reply.
                    if (this.remote.transact(TRANSACTION_flush, data, reply, 0) || getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        getDefaultImpl().flush();
                    }
                } finally {
                    // Both Parcels return to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void dispatch(String adTypes, String slotIds, ResultCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeString(adTypes);
                    data.writeString(slotIds);
                    // A null callback is sent as a null binder.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // FLAG_ONEWAY makes transact return without waiting, so no reply Parcel is
                    // used and remote exceptions are not reported to this caller.
                    if (this.remote.transact(TRANSACTION_dispatch, data, null, IBinder.FLAG_ONEWAY) || getDefaultImpl() == null) {
                        return;
                    }
                    getDefaultImpl().dispatch(adTypes, slotIds, callback);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    /**
     * Ignores every call and returns a null binder. Passed to setDefaultImpl, it turns unhandled
     * remote calls into no-ops.
     */
    class DefaultImpl implements IPPSServiceApi {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void flush() throws RemoteException {
        }

        @Override
        public void dispatch(String adTypes, String slotIds, ResultCallback callback) throws RemoteException {
        }
    }
}
