/*
 * Defines a binder IPC contract with four calls. Each call sends text and url strings plus a
 * callback, and the later ones add a header map and then a property map. Stub.asInterface gives a
 * caller either the service object itself or a Proxy. The Proxy writes the arguments into a Parcel
 * under transaction codes 1 to 4, and Stub.onTransact reads them back in the same order before
 * calling the subclass's implementation. Every method returns void, so the reply Parcel carries
 * only success or an exception.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public interface IGenericService extends android.os.IInterface {
    /**
     * Proxy writes this token at the start of every request and Stub checks it, and a local Stub
     * registers itself under it, so both processes must use exactly this string.
     */
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.IGenericService";

    void generic(String text, String url, ILlmServiceObserver cb) throws RemoteException;

    void genericWithHeader(Map<String, String> headers, String text, String url, ILlmServiceObserver cb) throws RemoteException;

    void genericWithHeader2(Map<String, String> headers, String text, String url, ILlmServiceObserver2 cb) throws RemoteException;

    void genericWithHeader3(Map<String, String> headers, String text, String url, ILlmServiceObserver2 cb, Map<String, String> properties) throws RemoteException;

    /**
     * No-op implementation: every call is ignored and asBinder returns null, so it has no binder
     * to pass to another process.
     */
    class Default implements IGenericService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void generic(String text, String url, ILlmServiceObserver cb) {
        }

        @Override
        public void genericWithHeader(Map<String, String> headers, String text, String url, ILlmServiceObserver cb) {
        }

        @Override
        public void genericWithHeader2(Map<String, String> headers, String text, String url, ILlmServiceObserver2 cb) {
        }

        @Override
        public void genericWithHeader3(Map<String, String> headers, String text, String url, ILlmServiceObserver2 cb, Map<String, String> properties) {
        }
    }

    abstract class Stub extends Binder implements IGenericService {
        static final int TRANSACTION_generic = 1;
        static final int TRANSACTION_genericWithHeader = 2;
        static final int TRANSACTION_genericWithHeader2 = 3;
        static final int TRANSACTION_genericWithHeader3 = 4;

        /**
         * Registering under DESCRIPTOR is what lets queryLocalInterface find this object, so
         * callers in the same process get it back directly from asInterface.
         */
        public Stub() {
            attachInterface(this, IGenericService.DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from this process that was registered as an
         * IGenericService is returned as is, so calls are plain method calls. Any other binder is
         * wrapped in a new Proxy on every call.
         */
        public static IGenericService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IGenericService.DESCRIPTOR);
            if (iin == null || !(iin instanceof IGenericService)) {
                return new Proxy(obj);
            }
            return (IGenericService) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            HashMap<String, String> headers = null;
            // Codes 1 to 16777215 are the user call range (FIRST_CALL_TRANSACTION to
            // LAST_CALL_TRANSACTION). For these, enforceInterface checks the DESCRIPTOR token
            // before any argument is read and throws if it does not match.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(IGenericService.DESCRIPTOR);
            }
            // 1598968902 is IBinder.INTERFACE_TRANSACTION, a query for the descriptor, and it is
            // answered without a token check.
            if (code == 1598968902) {
                reply.writeString(IGenericService.DESCRIPTOR);
                return true;
            } else if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            return super.onTransact(code, data, reply, flags);
                        }
                        // Code 4 layout: header count and entries, text, url, callback binder,
                        // then property count and entries. A count of -1 means a null map: no
                        // HashMap is made and IntStream.range(0, -1) is empty, so the helper never
                        // runs. A count of 0 gives an empty map. For headers {k=v} the count is 1
                        // and the helper runs once, with index 0.
                        int headerCount = data.readInt();
                        if (headerCount >= 0) {
                            headers = new HashMap<>();
                        }
                        // The helper holds data and headers and runs once per index. The
                        // readString calls that follow depend on it leaving the Parcel positioned
                        // just past the header entries.
                        IntStream.range(0, headerCount).forEach(new ParcelStringMapReader(data, headers, 0));
                        String text = data.readString();
                        String url = data.readString();
                        ILlmServiceObserver2 cb = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
                        int propertyCount = data.readInt();
                        HashMap<String, String> properties = null;
                        if (propertyCount >= 0) {
                            properties = new HashMap<>();
                        }
                        IntStream.range(0, propertyCount).forEach(new ParcelStringMapReader(data, properties, 1));
                        genericWithHeader3(headers, text, url, cb, properties);
                        reply.writeNoException();
                    } else {
                        int headerCount = data.readInt();
                        if (headerCount >= 0) {
                            headers = new HashMap<>();
                        }
                        IntStream.range(0, headerCount).forEach(new ParcelMapReader(data, headers, 29));
                        // Java evaluates arguments left to right, so text is read before url and
                        // the binder comes last, which is the order Proxy writes them.
                        genericWithHeader2(headers, data.readString(), data.readString(), ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                    }
                } else {
                    int headerCount = data.readInt();
                    if (headerCount >= 0) {
                        headers = new HashMap<>();
                    }
                    IntStream.range(0, headerCount).forEach(new ParcelMapReader(data, headers, 28));
                    genericWithHeader(headers, data.readString(), data.readString(), ILlmServiceObserver.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                }
                return true;
            } else {
                // Code 1 has no header map, only text, url and the callback binder.
                generic(data.readString(), data.readString(), ILlmServiceObserver.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
        }

        /**
         * Client side for a binder in another process. Each method calls transact with flags 0,
         * which blocks until the remote onTransact has finished.
         */
        public static class Proxy implements IGenericService {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return IGenericService.DESCRIPTOR;
            }

            @Override
            public void generic(String text, String url, ILlmServiceObserver cb) throws RemoteException {
                // Both Parcels come from the platform pool and are recycled in finally, so they go
                // back to the pool even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGenericService.DESCRIPTOR);
                    _data.writeString(text);
                    _data.writeString(url);
                    _data.writeStrongInterface(cb);
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception the remote side recorded in the reply, and returns
                    // normally after the remote writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void genericWithHeader(Map<String, String> headers, String text, String url, ILlmServiceObserver cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGenericService.DESCRIPTOR);
                    // -1 marks a null map, so the Stub hands the implementation null rather than
                    // an empty map. An empty map writes 0 instead.
                    if (headers == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(headers.size());
                        headers.forEach(new ParcelStringPairSink(_data, 0));
                    }
                    _data.writeString(text);
                    _data.writeString(url);
                    _data.writeStrongInterface(cb);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void genericWithHeader2(Map<String, String> headers, String text, String url, ILlmServiceObserver2 cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGenericService.DESCRIPTOR);
                    if (headers == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(headers.size());
                        headers.forEach(new ParcelStringPairSink(_data, 1));
                    }
                    _data.writeString(text);
                    _data.writeString(url);
                    _data.writeStrongInterface(cb);
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void genericWithHeader3(Map<String, String> headers, String text, String url, ILlmServiceObserver2 cb, Map<String, String> properties) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGenericService.DESCRIPTOR);
                    if (headers == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(headers.size());
                        headers.forEach(new ParcelStringPairWriter(_data, 28));
                    }
                    _data.writeString(text);
                    _data.writeString(url);
                    _data.writeStrongInterface(cb);
                    // Properties come after the callback binder, so the Stub must read them after
                    // readStrongBinder.
                    if (properties == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(properties.size());
                        properties.forEach(new ParcelStringPairWriter(_data, 29));
                    }
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
