// Stand-in for the vision framework's client callback binder interface (AIDL): the calls through which the
// framework service reports session events and results back to the SDK (SbvServiceCallback is the Stub).
// Proxy and Stub marshal every argument with Parcel.writeValue/readValue in declaration order.
package com.samsung.android.sdk.bixbyvision.vision;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sdk.bixbyvision.vision.result.SbvCaptureResult;

import java.util.List;

public interface IBVClientCallback extends IInterface {
    void onConfigured(int id, SbvClientConfig config) throws RemoteException;

    void onDestroyed(int id) throws RemoteException;

    void onError(int id, int operationCode, int errorCode) throws RemoteException;

    void onModeResult(int id, int blobId, SbvModeResult result) throws RemoteException;

    void onModeResultBlob(int id, int blobId, SbvModeResult result, SbvBlobInfo blobInfo) throws RemoteException;

    void onModeResultVendor(int id, int blobId, SbvVendor vendor, SbvModeResult result) throws RemoteException;

    void onPaused(int id) throws RemoteException;

    void onPreviewRenderingStatusChanged(int id, boolean status) throws RemoteException;

    void onPropertySet(int id, int key, boolean status) throws RemoteException;

    void onReleased(int id) throws RemoteException;

    void onResumed(int id) throws RemoteException;

    void onScreenCaptured(int id, int operationCode, SbvCaptureResult captureResult) throws RemoteException;

    void onStarted(int id, SbvVendor vendor) throws RemoteException;

    void onStopped(int id, SbvVendor vendor) throws RemoteException;

    void onVendorResult(int id, int categoryType, List<SbvVendor> vendors) throws RemoteException;

    void onVendorResultByCategory(int id, int categoryType, List<SbvVendor> vendors, List<SbvStubVendor> stubVendors)
            throws RemoteException;

    abstract class Stub extends Binder implements IBVClientCallback {
        static final String DESCRIPTOR = "com.samsung.android.sdk.bixbyvision.vision.IBVClientCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBVClientCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IBVClientCallback) {
                return (IBVClientCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 15) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ClassLoader cl = IBVClientCallback.class.getClassLoader();
            int id = data.readInt();
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: onConfigured(id, (SbvClientConfig) data.readValue(cl)); break;
                case 1: onDestroyed(id); break;
                case 2: onError(id, data.readInt(), data.readInt()); break;
                case 3: onModeResult(id, data.readInt(), (SbvModeResult) data.readValue(cl)); break;
                case 4: onModeResultBlob(id, data.readInt(), (SbvModeResult) data.readValue(cl),
                        (SbvBlobInfo) data.readValue(cl)); break;
                case 5: onModeResultVendor(id, data.readInt(), (SbvVendor) data.readValue(cl),
                        (SbvModeResult) data.readValue(cl)); break;
                case 6: onPaused(id); break;
                case 7: onPreviewRenderingStatusChanged(id, data.readInt() != 0); break;
                case 8: onPropertySet(id, data.readInt(), data.readInt() != 0); break;
                case 9: onReleased(id); break;
                case 10: onResumed(id); break;
                case 11: onScreenCaptured(id, data.readInt(), (SbvCaptureResult) data.readValue(cl)); break;
                case 12: onStarted(id, (SbvVendor) data.readValue(cl)); break;
                case 13: onStopped(id, (SbvVendor) data.readValue(cl)); break;
                case 14: onVendorResult(id, data.readInt(), (List<SbvVendor>) data.readValue(cl)); break;
                default: onVendorResultByCategory(id, data.readInt(), (List<SbvVendor>) data.readValue(cl),
                        (List<SbvStubVendor>) data.readValue(cl)); break;
            }
            return true;
        }

        private static class Proxy implements IBVClientCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /** Sends one one-way call: the id, then each further argument in order. */
            private void call(int index, int id, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    for (Object arg : args) {
                        if (arg instanceof Integer) {
                            data.writeInt((Integer) arg);
                        } else if (arg instanceof Boolean) {
                            data.writeInt((Boolean) arg ? 1 : 0);
                        } else {
                            data.writeValue(arg);
                        }
                    }
                    mRemote.transact(FIRST_CALL_TRANSACTION + index, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onConfigured(int id, SbvClientConfig config) throws RemoteException {
                call(0, id, config);
            }

            @Override
            public void onDestroyed(int id) throws RemoteException {
                call(1, id);
            }

            @Override
            public void onError(int id, int operationCode, int errorCode) throws RemoteException {
                call(2, id, operationCode, errorCode);
            }

            @Override
            public void onModeResult(int id, int blobId, SbvModeResult result) throws RemoteException {
                call(3, id, blobId, result);
            }

            @Override
            public void onModeResultBlob(int id, int blobId, SbvModeResult result, SbvBlobInfo blobInfo)
                    throws RemoteException {
                call(4, id, blobId, result, blobInfo);
            }

            @Override
            public void onModeResultVendor(int id, int blobId, SbvVendor vendor, SbvModeResult result)
                    throws RemoteException {
                call(5, id, blobId, vendor, result);
            }

            @Override
            public void onPaused(int id) throws RemoteException {
                call(6, id);
            }

            @Override
            public void onPreviewRenderingStatusChanged(int id, boolean status) throws RemoteException {
                call(7, id, status);
            }

            @Override
            public void onPropertySet(int id, int key, boolean status) throws RemoteException {
                call(8, id, key, status);
            }

            @Override
            public void onReleased(int id) throws RemoteException {
                call(9, id);
            }

            @Override
            public void onResumed(int id) throws RemoteException {
                call(10, id);
            }

            @Override
            public void onScreenCaptured(int id, int operationCode, SbvCaptureResult captureResult)
                    throws RemoteException {
                call(11, id, operationCode, captureResult);
            }

            @Override
            public void onStarted(int id, SbvVendor vendor) throws RemoteException {
                call(12, id, vendor);
            }

            @Override
            public void onStopped(int id, SbvVendor vendor) throws RemoteException {
                call(13, id, vendor);
            }

            @Override
            public void onVendorResult(int id, int categoryType, List<SbvVendor> vendors) throws RemoteException {
                call(14, id, categoryType, vendors);
            }

            @Override
            public void onVendorResultByCategory(int id, int categoryType, List<SbvVendor> vendors,
                                                 List<SbvStubVendor> stubVendors) throws RemoteException {
                call(15, id, categoryType, vendors, stubVendors);
            }
        }
    }
}
