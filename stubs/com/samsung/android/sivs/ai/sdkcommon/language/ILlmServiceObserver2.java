// Stand-in for the language service's observer binder interface, version 2 (AIDL): the service streams answers
// as lists of bundles (onNext), then onComplete, or onError with an optional bundle. Wire codes: onNext 1,
// onError 2, onComplete 3.
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ILlmServiceObserver2 extends IInterface {
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2";

    void onNext(List<Bundle> responses) throws RemoteException;

    void onError(Bundle errorBundle) throws RemoteException;

    void onComplete() throws RemoteException;

    abstract class Stub extends Binder implements ILlmServiceObserver2 {
        static final int TRANSACTION_onNext = 1;
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onComplete = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILlmServiceObserver2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILlmServiceObserver2) {
                return (ILlmServiceObserver2) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onNext:
                    data.enforceInterface(DESCRIPTOR);
                    onNext(data.createTypedArrayList(Bundle.CREATOR));
                    break;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    onError(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    break;
                case TRANSACTION_onComplete:
                    data.enforceInterface(DESCRIPTOR);
                    onComplete();
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements ILlmServiceObserver2 {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onNext(List<Bundle> responses) throws RemoteException {
                Parcel data = start();
                data.writeTypedList(responses);
                call(TRANSACTION_onNext, data);
            }

            @Override
            public void onError(Bundle errorBundle) throws RemoteException {
                Parcel data = start();
                if (errorBundle != null) {
                    data.writeInt(1);
                    errorBundle.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                call(TRANSACTION_onError, data);
            }

            @Override
            public void onComplete() throws RemoteException {
                call(TRANSACTION_onComplete, start());
            }
        }
    }
}
