// Stand-in for the vision framework service's binder interface (AIDL) that SbvServiceAdapter binds: session
// creation, configuration, start/stop, frames to process, properties and asset downloads. Proxy and Stub marshal
// the arguments in declaration order; initService's bundle is in-out (the service fills it, the reply carries it
// back).
package com.samsung.android.sdk.bixbyvision.vision;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

import com.samsung.android.sdk.bixbyvision.vision.config.SbvSourceConfig;

public interface IBVVisionManager extends IInterface {
    void initService(Bundle bundle) throws RemoteException;

    void deinitService() throws RemoteException;

    void createClient(int id, int type) throws RemoteException;

    void destroyClient(int id) throws RemoteException;

    void configure(int id, SbvSourceConfig config) throws RemoteException;

    void start(int id, SbvVendor vendor) throws RemoteException;

    void stop(int id, SbvVendor vendor) throws RemoteException;

    void pause(int id) throws RemoteException;

    void resume(int id, Surface surface) throws RemoteException;

    void release(int id) throws RemoteException;

    void process(int id, SbvModuleRequest request) throws RemoteException;

    void setProperty(int id, Bundle properties) throws RemoteException;

    void captureScreen(int id, int captureMode, SbvBlobInfo blobInfo) throws RemoteException;

    void pausePreviewRendering(int id) throws RemoteException;

    void resumePreviewRendering(int id) throws RemoteException;

    void getMoreResults(int id, SbvVendor vendor, int maxResults) throws RemoteException;

    void getVendorsByCategory(int id, int categoryId) throws RemoteException;

    void createAssetDownloader(int id, int assetId, String assetInfo) throws RemoteException;

    void isDownloadRequired(int id, int assetId) throws RemoteException;

    void startAssetDownload(int id, int assetId) throws RemoteException;

    void stopAssetDownload(int id, int assetId) throws RemoteException;

    abstract class Stub extends Binder implements IBVVisionManager {
        static final String DESCRIPTOR = "com.samsung.android.sdk.bixbyvision.vision.IBVVisionManager";
        private static final int CALLS = 21;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBVVisionManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IBVVisionManager) {
                return (IBVVisionManager) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < FIRST_CALL_TRANSACTION || code >= FIRST_CALL_TRANSACTION + CALLS) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ClassLoader cl = IBVVisionManager.class.getClassLoader();
            int index = code - FIRST_CALL_TRANSACTION;
            if (index == 0) {
                Bundle bundle = data.readBundle(cl);
                initService(bundle);
                reply.writeNoException();
                reply.writeBundle(bundle);
                return true;
            }
            if (index == 1) {
                deinitService();
                reply.writeNoException();
                return true;
            }
            int id = data.readInt();
            switch (index) {
                case 2: createClient(id, data.readInt()); break;
                case 3: destroyClient(id); break;
                case 4: configure(id, (SbvSourceConfig) data.readValue(cl)); break;
                case 5: start(id, (SbvVendor) data.readValue(cl)); break;
                case 6: stop(id, (SbvVendor) data.readValue(cl)); break;
                case 7: pause(id); break;
                case 8: resume(id, (Surface) data.readValue(cl)); break;
                case 9: release(id); break;
                case 10: process(id, (SbvModuleRequest) data.readValue(cl)); break;
                case 11: setProperty(id, data.readBundle(cl)); break;
                case 12: captureScreen(id, data.readInt(), (SbvBlobInfo) data.readValue(cl)); break;
                case 13: pausePreviewRendering(id); break;
                case 14: resumePreviewRendering(id); break;
                case 15: getMoreResults(id, (SbvVendor) data.readValue(cl), data.readInt()); break;
                case 16: getVendorsByCategory(id, data.readInt()); break;
                case 17: createAssetDownloader(id, data.readInt(), (String) data.readValue(cl)); break;
                case 18: isDownloadRequired(id, data.readInt()); break;
                case 19: startAssetDownload(id, data.readInt()); break;
                default: stopAssetDownload(id, data.readInt()); break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IBVVisionManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /** Sends one call with its arguments in order and returns the reply (the caller recycles it). */
            private Parcel call(int index, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Object arg : args) {
                        if (arg instanceof Integer) {
                            data.writeInt((Integer) arg);
                        } else if (arg instanceof Bundle) {
                            data.writeBundle((Bundle) arg);
                        } else {
                            data.writeValue(arg);
                        }
                    }
                    mRemote.transact(FIRST_CALL_TRANSACTION + index, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RuntimeException | RemoteException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private void send(int index, Object... args) throws RemoteException {
                call(index, args).recycle();
            }

            @Override
            public void initService(Bundle bundle) throws RemoteException {
                Parcel reply = call(0, bundle);
                try {
                    Bundle filled = reply.readBundle(IBVVisionManager.class.getClassLoader());
                    if (filled != null) {
                        bundle.putAll(filled);
                    }
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void deinitService() throws RemoteException {
                send(1);
            }

            @Override
            public void createClient(int id, int type) throws RemoteException {
                send(2, id, type);
            }

            @Override
            public void destroyClient(int id) throws RemoteException {
                send(3, id);
            }

            @Override
            public void configure(int id, SbvSourceConfig config) throws RemoteException {
                send(4, id, config);
            }

            @Override
            public void start(int id, SbvVendor vendor) throws RemoteException {
                send(5, id, vendor);
            }

            @Override
            public void stop(int id, SbvVendor vendor) throws RemoteException {
                send(6, id, vendor);
            }

            @Override
            public void pause(int id) throws RemoteException {
                send(7, id);
            }

            @Override
            public void resume(int id, Surface surface) throws RemoteException {
                send(8, id, surface);
            }

            @Override
            public void release(int id) throws RemoteException {
                send(9, id);
            }

            @Override
            public void process(int id, SbvModuleRequest request) throws RemoteException {
                send(10, id, request);
            }

            @Override
            public void setProperty(int id, Bundle properties) throws RemoteException {
                send(11, id, properties);
            }

            @Override
            public void captureScreen(int id, int captureMode, SbvBlobInfo blobInfo) throws RemoteException {
                send(12, id, captureMode, blobInfo);
            }

            @Override
            public void pausePreviewRendering(int id) throws RemoteException {
                send(13, id);
            }

            @Override
            public void resumePreviewRendering(int id) throws RemoteException {
                send(14, id);
            }

            @Override
            public void getMoreResults(int id, SbvVendor vendor, int maxResults) throws RemoteException {
                send(15, id, vendor, maxResults);
            }

            @Override
            public void getVendorsByCategory(int id, int categoryId) throws RemoteException {
                send(16, id, categoryId);
            }

            @Override
            public void createAssetDownloader(int id, int assetId, String assetInfo) throws RemoteException {
                send(17, id, assetId, assetInfo);
            }

            @Override
            public void isDownloadRequired(int id, int assetId) throws RemoteException {
                send(18, id, assetId);
            }

            @Override
            public void startAssetDownload(int id, int assetId) throws RemoteException {
                send(19, id, assetId);
            }

            @Override
            public void stopAssetDownload(int id, int assetId) throws RemoteException {
                send(20, id, assetId);
            }
        }
    }
}
