/*
 * Defines a binder IPC contract with five calls, each sending a verticalText string and a
 * callback. Later variants add a header map, a configType string, an ILlmServiceObserver2 callback
 * and finally a property map. Stub.asInterface gives callers either the local implementation or a
 * Proxy. The Proxy writes the arguments into a Parcel tagged with DESCRIPTOR under transaction
 * codes 1 to 5, and Stub.onTransact decodes them in the same order before calling the subclass.
 * Maps travel as a count followed by entries handled by helper objects, with -1 standing for null.
 * Every method returns void, so the reply carries only success or an exception.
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

public interface INotesOrganizationService extends android.os.IInterface {
    /**
     * Written first by Proxy, checked by Stub, and used as the key under which a local Stub
     * registers; both sides must use this exact string.
     */
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.INotesOrganizationService";

    void organize(String verticalText, ILlmServiceObserver cb) throws RemoteException;

    void organizeWithHeader(Map<String, String> headers, String verticalText, ILlmServiceObserver cb) throws RemoteException;

    void organizeWithType(Map<String, String> headers, String verticalText, String configType, ILlmServiceObserver cb) throws RemoteException;

    void organizeWithType2(Map<String, String> headers, String verticalText, String configType, ILlmServiceObserver2 cb) throws RemoteException;

    void organizeWithType3(Map<String, String> headers, String verticalText, String configType, ILlmServiceObserver2 cb, Map<String, String> properties) throws RemoteException;

    /**
     * No-op implementation: every call is ignored and asBinder returns null.
     */
    class Default implements INotesOrganizationService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void organize(String verticalText, ILlmServiceObserver cb) {
        }

        @Override
        public void organizeWithHeader(Map<String, String> headers, String verticalText, ILlmServiceObserver cb) {
        }

        @Override
        public void organizeWithType(Map<String, String> headers, String verticalText, String configType, ILlmServiceObserver cb) {
        }

        @Override
        public void organizeWithType2(Map<String, String> headers, String verticalText, String configType, ILlmServiceObserver2 cb) {
        }

        @Override
        public void organizeWithType3(Map<String, String> headers, String verticalText, String configType, ILlmServiceObserver2 cb, Map<String, String> properties) {
        }
    }

    abstract class Stub extends Binder implements INotesOrganizationService {
        static final int TRANSACTION_organize = 1;
        static final int TRANSACTION_organizeWithHeader = 2;
        static final int TRANSACTION_organizeWithType = 3;
        static final int TRANSACTION_organizeWithType2 = 4;
        static final int TRANSACTION_organizeWithType3 = 5;

        /**
         * attachInterface makes queryLocalInterface return this object, which is how same-process
         * callers skip the Proxy.
         */
        public Stub() {
            attachInterface(this, INotesOrganizationService.DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local, registered binder is returned directly. Any other
         * binder is wrapped in a new Proxy each time.
         */
        public static INotesOrganizationService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(INotesOrganizationService.DESCRIPTOR);
            if (iin == null || !(iin instanceof INotesOrganizationService)) {
                return new Proxy(obj);
            }
            return (INotesOrganizationService) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Shared by the four branches that decode a header map. It stays null when the sender
            // wrote a negative count.
            HashMap<String, String> headers = null;
            // For codes in the user call range, enforceInterface throws unless the Parcel starts
            // with DESCRIPTOR, so nothing is decoded from a mismatched request.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(INotesOrganizationService.DESCRIPTOR);
            }
            // IBinder.INTERFACE_TRANSACTION returns the descriptor without a token check.
            if (code == 1598968902) {
                reply.writeString(INotesOrganizationService.DESCRIPTOR);
                return true;
            } else if (code == 1) {
                // Code 1 has no header map. The text is read before the callback binder, the order
                // organize writes them.
                organize(data.readString(), ILlmServiceObserver.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code != 2) {
                if (code != 3) {
                    if (code != 4) {
                        if (code != 5) {
                            // Codes outside 1 to 5 go to Binder's default handling.
                            return super.onTransact(code, data, reply, flags);
                        }
                        // Code 5 layout: header count and entries, verticalText, configType,
                        // callback binder, then property count and entries. With headers null and
                        // properties {a=b}, the Parcel holds -1, the two strings, the binder, 1
                        // and one entry. headers reaches organizeWithType3 as null, and properties
                        // as a HashMap filled by one helper call with index 0.
                        int headerCount = data.readInt();
                        if (headerCount >= 0) {
                            headers = new HashMap<>();
                        }
                        // IntStream.range runs the helper once per index and not at all for a
                        // negative count. The reads that follow rely on it leaving the Parcel just
                        // past the header entries.
                        IntStream.range(0, headerCount).forEach(new ParcelStringMapReader(data, headers, 5));
                        String verticalText = data.readString();
                        String configType = data.readString();
                        ILlmServiceObserver2 cb = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
                        int propertyCount = data.readInt();
                        // Stays null when the sender wrote -1 for a null property map.
                        HashMap<String, String> properties = null;
                        if (propertyCount >= 0) {
                            properties = new HashMap<>();
                        }
                        IntStream.range(0, propertyCount).forEach(new ParcelStringMapReader(data, properties, 6));
                        // writeNoException runs only after the implementation returns, so the
                        // caller's readException sees success only for a completed call.
                        organizeWithType3(headers, verticalText, configType, cb, properties);
                        reply.writeNoException();
                    } else {
                        // Code 4 matches code 3's layout but decodes the callback as
                        // ILlmServiceObserver2.
                        int headerCount = data.readInt();
                        if (headerCount >= 0) {
                            headers = new HashMap<>();
                        }
                        IntStream.range(0, headerCount).forEach(new ParcelStringMapReader(data, headers, 4));
                        // Arguments are evaluated left to right, so verticalText is read before
                        // configType, and the binder is read last.
                        organizeWithType2(headers, data.readString(), data.readString(), ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                    }
                } else {
                    // Code 3: header map, verticalText, configType, then the callback binder.
                    int headerCount = data.readInt();
                    if (headerCount >= 0) {
                        headers = new HashMap<>();
                    }
                    IntStream.range(0, headerCount).forEach(new ParcelStringMapReader(data, headers, 3));
                    organizeWithType(headers, data.readString(), data.readString(), ILlmServiceObserver.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                }
                return true;
            } else {
                // Code 2: header map, verticalText, callback binder, with no configType.
                int headerCount = data.readInt();
                if (headerCount >= 0) {
                    headers = new HashMap<>();
                }
                IntStream.range(0, headerCount).forEach(new ParcelStringMapReader(data, headers, 2));
                organizeWithHeader(headers, data.readString(), ILlmServiceObserver.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
        }

        /**
         * Client side for a remote binder. Each method is a synchronous transact (flags 0) that
         * blocks until the remote onTransact finishes.
         */
        public static class Proxy implements INotesOrganizationService {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return INotesOrganizationService.DESCRIPTOR;
            }

            @Override
            public void organize(String verticalText, ILlmServiceObserver cb) throws RemoteException {
                // Parcels come from the platform pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come first, because the receiving Stub checks it before
                    // reading any argument.
                    _data.writeInterfaceToken(INotesOrganizationService.DESCRIPTOR);
                    _data.writeString(verticalText);
                    // writeStrongInterface sends cb's binder, or null when cb is null, and the
                    // Stub turns it back into an observer with asInterface.
                    _data.writeStrongInterface(cb);
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception that the remote side recorded in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void organizeWithHeader(Map<String, String> headers, String verticalText, ILlmServiceObserver cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(INotesOrganizationService.DESCRIPTOR);
                    // -1 stands for a null map, so the Stub passes null on. An empty map writes 0
                    // and arrives as an empty HashMap.
                    if (headers == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(headers.size());
                        // Map.forEach runs the helper once per entry, in the map's iteration
                        // order, after the count.
                        headers.forEach(new ParcelStringPairSink(_data, 2));
                    }
                    _data.writeString(verticalText);
                    _data.writeStrongInterface(cb);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void organizeWithType(Map<String, String> headers, String verticalText, String configType, ILlmServiceObserver cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(INotesOrganizationService.DESCRIPTOR);
                    if (headers == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(headers.size());
                        headers.forEach(new ParcelStringPairSink(_data, 3));
                    }
                    _data.writeString(verticalText);
                    // configType follows verticalText. The Stub reads the two strings in that
                    // order, so swapping them here would swap them at the receiver.
                    _data.writeString(configType);
                    _data.writeStrongInterface(cb);
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void organizeWithType2(Map<String, String> headers, String verticalText, String configType, ILlmServiceObserver2 cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(INotesOrganizationService.DESCRIPTOR);
                    if (headers == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(headers.size());
                        headers.forEach(new ParcelStringPairSink(_data, 6));
                    }
                    _data.writeString(verticalText);
                    _data.writeString(configType);
                    _data.writeStrongInterface(cb);
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void organizeWithType3(Map<String, String> headers, String verticalText, String configType, ILlmServiceObserver2 cb, Map<String, String> properties) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(INotesOrganizationService.DESCRIPTOR);
                    if (headers == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(headers.size());
                        headers.forEach(new ParcelStringPairSink(_data, 4));
                    }
                    _data.writeString(verticalText);
                    _data.writeString(configType);
                    _data.writeStrongInterface(cb);
                    // Properties come after the callback binder, matching the Stub, which reads
                    // propertyCount only after readStrongBinder.
                    if (properties == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(properties.size());
                        properties.forEach(new ParcelStringPairSink(_data, 5));
                    }
                    // Code 5 selects the organizeWithType3 branch in Stub.onTransact.
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
