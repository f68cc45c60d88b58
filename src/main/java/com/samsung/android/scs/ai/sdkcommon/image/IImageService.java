/*
 * Defines a Binder interface with two calls that each send a Bundle and get a Bundle back, plus
 * the Stub, Proxy and Default implementations that carry those calls between processes. A caller
 * turns an IBinder into an IImageService through Stub.asInterface and gets either the local Stub
 * or a Proxy. Each Proxy method writes the descriptor token and the request into a Parcel,
 * transacts with a numeric code, and reads back the result. On the serving side, Stub.onTransact
 * checks the token, matches the code to a method, runs the subclass's implementation and writes
 * its result, so the codes and Parcel layout on both sides must agree.
 */
package com.samsung.android.scs.ai.sdkcommon.image;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.fasterxml.jackson.annotation.AppHelpers;

public interface IImageService extends IInterface {
    public static final String DESCRIPTOR = "com.samsung.android.scs.ai.sdkcommon.image.IImageService";

    Bundle detectBoundaries(Bundle bundle) throws RemoteException;

    Bundle detectLargestBoundary(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements IImageService {
        /**
         * These values must equal the codes the Proxy passes to transact (1 and 2) and the ones
         * onTransact compares against; renumbering only one side would route calls to the wrong
         * method.
         */
        static final int TRANSACTION_detectBoundaries = 1;
        static final int TRANSACTION_detectLargestBoundary = 2;

        public static class Proxy implements IImageService {
            /**
             * Binder of the remote service; every Proxy call is sent through it, and asBinder
             * hands it back.
             */
            public final IBinder remote;

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public Bundle detectBoundaries(Bundle request) throws RemoteException {
                // Both parcels come from a pool and are handed back in the finally block, even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // onTransact reads an int flag first and builds a Bundle only when that flag
                    // is nonzero, so a null request has to arrive as a zero flag.
                    AppHelpers.writeTypedObject(0, request, _data);
                    // Flags 0 make the call synchronous, so the reply parcel is filled by the time
                    // transact returns.
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the service wrote into the reply, before the result
                    // is read.
                    _reply.readException();
                    return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Bundle detectLargestBoundary(Bundle request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    AppHelpers.writeTypedObject(0, request, _data);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Registering this object under DESCRIPTOR lets asInterface in the same process find it
         * through queryLocalInterface.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IImageService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A local Stub is returned as is, so same-process calls skip parceling; any other
            // binder is wrapped in a Proxy, and a null binder gives null.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IImageService)) ? new Proxy(iBinder) : (IImageService) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in 1..16777215 must carry the interface token; the descriptor query below
            // falls outside that range and skips the check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Answers a request for the interface name by writing DESCRIPTOR into the reply.
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == 1) {
                Bundle _result = detectBoundaries(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                // The no-exception header goes first, so the Proxy's readException passes before
                // the result is read.
                reply.writeNoException();
                AppHelpers.writeTypedObject(1, _result, reply);
                return true;
            } else if (code != 2) {
                // Codes other than 1, 2 and the descriptor query go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                Bundle _result2 = detectLargestBoundary(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                AppHelpers.writeTypedObject(1, _result2, reply);
                return true;
            }
        }
    }

    /**
     * Every method, asBinder included, returns null, so calls on this class do no work and send
     * nothing over Binder.
     */
    public static class Default implements IImageService {
        public IBinder asBinder() {
            return null;
        }

        public Bundle detectBoundaries(Bundle request) {
            return null;
        }

        public Bundle detectLargestBoundary(Bundle request) {
            return null;
        }
    }
}
