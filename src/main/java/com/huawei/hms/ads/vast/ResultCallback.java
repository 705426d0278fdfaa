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
            attachInterface(this, "com.huawei.android.hms.ppskit.IPPSResultCallback");
        }

        public static ResultCallback asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("com.huawei.android.hms.ppskit.IPPSResultCallback");
            return (localInterface != null && localInterface instanceof ResultCallback) ? (ResultCallback) localInterface : new Proxy2(binder);
        }

        public static ResultCallback getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 1598968902)
                    return super.onTransact(code, data, reply, flags);
                reply.writeString("com.huawei.android.hms.ppskit.IPPSResultCallback");
                return true;
            }
            data.enforceInterface("com.huawei.android.hms.ppskit.IPPSResultCallback");
            onResult(data.readString(), data.readInt(), data.readString());
            reply.writeNoException();
            return true;
        }

        public static boolean setDefaultImpl(ResultCallback impl) {
            if (Proxy2.sDefaultImpl == null && impl != null) {
                Proxy2.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public IBinder asBinder() {
            return (IBinder) this;
        }

        public static class Proxy2 implements ResultCallback {
            public static ResultCallback sDefaultImpl;

            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.huawei.android.hms.ppskit.IPPSResultCallback";
            }

            public void onResult(String resultKey, int resultCode, String resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.android.hms.ppskit.IPPSResultCallback");
                    data.writeString(resultKey);
                    data.writeInt(resultCode);
                    data.writeString(resultData);
                    if (!this.remote.transact(1, data, reply, 0) && ResultCallback.Stub.getDefaultImpl() != null) {
                        ResultCallback.Stub.getDefaultImpl().onResult(resultKey, resultCode, resultData);
                        return;
                    }
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    class DefaultImpl implements ResultCallback {
        public void onResult(String resultKey, int resultCode, String resultData) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
