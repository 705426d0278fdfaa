package com.huawei.hms.ads.vast;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL interface for obtaining OAID and OAID tracking status.
 */
public interface OpenDeviceIdentifier extends IInterface {

    String getOaid() throws RemoteException;

    boolean isOaidTrackingLimited() throws RemoteException;

    /**
     * Holds the interface descriptor and transaction codes and creates proxies.
     */
    abstract class Stub {
        /**
         * The remote service checks this token, so it must match its descriptor exactly.
         */
        public static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

        /**
         * Transaction codes must match the numbering the remote stub uses for each method.
         */
        public static final int TRANSACTION_getOaid = 1;

        public static final int TRANSACTION_isOaidTrackingLimited = 2;

        public static OpenDeviceIdentifier asInterface(IBinder obj) {
            // Always wraps obj in a new Proxy, even when obj is local or null. Every call goes
            // through transact.
            return new Proxy(obj);
        }

        /**
         * Proxy implementation of OpenDeviceIdentifierService.
         */
        public static class Proxy implements OpenDeviceIdentifier {
            public IBinder remote;

            public Proxy(IBinder obj) {
                remote = obj;
            }

            /**
             * Returns the remote binder.
             *
             * @return remote binder
             */
            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Obtain OAID.
             *
             * @return OAID
             *
             * @throws RemoteException remote access error
             */
            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token has to be written first so that it is in place when the
                    // remote side checks it.
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    // Flag 0 makes a blocking two-way call, so a reply is available once this
                    // returns.
                    remote.transact(TRANSACTION_getOaid, data, reply, 0);
                    // If the remote side wrote an exception, it is rethrown here before any result
                    // is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Interface descriptor.
             *
             * @return Interface descriptor string
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Obtain OAID tracking limit status.
             *
             * @return true if the remote side reports a non-zero value
             *
             * @throws RemoteException remote access error
             */
            @Override
            public boolean isOaidTrackingLimited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean b = false;
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    remote.transact(TRANSACTION_isOaidTrackingLimited, data, reply, 0);
                    reply.readException();
                    // The boolean is marshalled as an int, and any non-zero value counts as true.
                    if (reply.readInt() != 0) {
                        b = true;
                    }
                    return b;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }
}
