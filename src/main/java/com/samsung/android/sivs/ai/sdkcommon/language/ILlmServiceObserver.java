/*
 * Defines the callback contract a service uses to report back. onNext carries a string, onError a
 * Bundle that may be null, and onComplete carries no data. A client subclasses Stub and passes it
 * along with a request. The service wraps the binder it receives with Stub.asInterface, and each
 * call becomes transaction 1, 2 or 3, handled by the client's onTransact. The calls are
 * synchronous: the service's thread waits until the client method returns.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILlmServiceObserver extends android.os.IInterface {
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver";

    void onComplete() throws RemoteException;

    void onError(Bundle errorBundle) throws RemoteException;

    void onNext(String response) throws RemoteException;

    /**
     * No-op observer: every notification is dropped and asBinder returns null.
     */
    class Default implements ILlmServiceObserver {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onNext(String response) {
        }

        @Override
        public void onError(Bundle errorBundle) {
        }

        @Override
        public void onComplete() {
        }
    }

    abstract class Stub extends Binder implements ILlmServiceObserver {
        static final int TRANSACTION_onComplete = 3;
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onNext = 1;

        public Stub() {
            attachInterface(this, ILlmServiceObserver.DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder registered in this process returns the local
         * observer, and any other binder gets a new Proxy.
         */
        public static ILlmServiceObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(ILlmServiceObserver.DESCRIPTOR);
            if (iin == null || !(iin instanceof ILlmServiceObserver)) {
                return new Proxy(obj);
            }
            return (ILlmServiceObserver) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry the DESCRIPTOR token, so only those are checked before
            // decoding.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(ILlmServiceObserver.DESCRIPTOR);
            }
            // IBinder.INTERFACE_TRANSACTION: the descriptor is written back without a token check.
            if (code == 1598968902) {
                reply.writeString(ILlmServiceObserver.DESCRIPTOR);
                return true;
            } else if (code == 1) {
                onNext(data.readString());
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                // The int flag tells whether a Bundle follows. A nonzero flag reads it with
                // Bundle.CREATOR; 0 passes null. This mirrors Proxy.onError.
                onError(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            } else if (code != 3) {
                // Unknown codes fall through to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                onComplete();
                reply.writeNoException();
                return true;
            }
        }

        /**
         * Sends each notification with a blocking transact and rethrows any exception the
         * receiving side recorded in the reply.
         */
        public static class Proxy implements ILlmServiceObserver {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return ILlmServiceObserver.DESCRIPTOR;
            }

            @Override
            public void onNext(String response) throws RemoteException {
                // Both Parcels are recycled in finally, even when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ILlmServiceObserver.DESCRIPTOR);
                    _data.writeString(response);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(Bundle errorBundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ILlmServiceObserver.DESCRIPTOR);
                    // Writes 1 and then the Bundle contents, or only 0 for null, so the reader
                    // knows whether to unparcel a Bundle.
                    if (errorBundle != null) {
                        _data.writeInt(1);
                        errorBundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onComplete() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ILlmServiceObserver.DESCRIPTOR);
                    // onComplete sends only the interface token.
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
