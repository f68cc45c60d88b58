/*
 * Defines a Binder interface for asking a service in another process to summarize text or count
 * tokens. Results come back through an observer binder passed in each call, not through return
 * values. A caller gets an instance from Stub.asInterface, which returns the local object when
 * caller and service share a process and otherwise wraps the binder in Proxy. Proxy writes each
 * call's arguments into a Parcel in a fixed order under a numeric transaction code, and
 * Stub.onTransact reads them back in that same order and dispatches to the service's
 * implementation. String maps use a shared size-prefixed encoding, and Default supplies do-nothing
 * implementations.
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

/**
 * Binder interface of the SDK Common Summarization Service.
 */
public interface ISummarizationService extends IInterface {
    /**
     * Interface token written at the head of every Proxy request and checked by onTransact. It is
     * also the reply to INTERFACE_TRANSACTION and the key for queryLocalInterface, so both sides
     * must use the identical string.
     */
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ISummarizationService";

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements ISummarizationService {
        /**
         * Transaction codes identify each method on the wire, counted up from
         * FIRST_CALL_TRANSACTION; for example, getTokenCount is FIRST_CALL_TRANSACTION + 6. Proxy
         * sends these constants and onTransact matches them, so both processes must agree on every
         * number or a call runs the wrong method.
         */
        static final int TRANSACTION_summarize = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_summarizeWithHeader = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_summarizeWithHeader2 = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_summarizeWithHeader3 = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_unLoadModel = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_summarizeOnDevice = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getTokenCount = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_summarizeOnDeviceWithExtraPrompt = (IBinder.FIRST_CALL_TRANSACTION + 7);

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is
            // how asInterface skips the Proxy for same-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ISummarizationService interface, generating a proxy if needed.
         *
         * @param obj the binder object
         * @return ISummarizationService Interface
         */
        public static ISummarizationService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result means the binder lives in this process as an
            // ISummarizationService, so calls go straight to it without parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ISummarizationService) {
                return (ISummarizationService) iin;
            }
            // Remote binder: every call on the returned Proxy is marshalled and sent through
            // transact.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // A Stub is its own binder, so passing it in a Parcel hands out this object.
            return this;
        }

        // Reads a size-prefixed map of string pairs; a negative size stands for null.
        private static HashMap<String, String> readStringMap(Parcel data) {
            int size = data.readInt();
            // A negative size yields null, and IntStream.range(0, size) is then empty, so put is
            // never reached on the null map. A size of 0 yields an empty map, which keeps null and
            // empty distinct. For size 2 the loop reads key, value, key, value; if a key repeats,
            // its last value wins.
            HashMap<String, String> map = size < 0 ? null : new HashMap<>();
            IntStream.range(0, size).forEach(i -> map.put(data.readString(), data.readString()));
            return map;
        }

        // Writes a size-prefixed map of string pairs; null is written as size -1.
        private static void writeStringMap(Parcel data, Map<String, String> map) {
            if (map == null) {
                data.writeInt(-1);
            } else {
                // Each entry is written as key then value in the map's iteration order, so
                // {"a"="b"} becomes 1, "a", "b". The reader rebuilds a HashMap, so that order is
                // not kept on the other side.
                data.writeInt(map.size());
                map.forEach((key, value) -> {
                    data.writeString(key);
                    data.writeString(value);
                });
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only the user call range carries an interface token; system codes such as
            // INTERFACE_TRANSACTION arrive without one. enforceInterface throws if the token is
            // not DESCRIPTOR, before any argument is read.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            // Each case reads arguments in exactly the order its Proxy method writes them. Reading
            // out of order would shift every later value into the wrong parameter. After the call
            // returns, writeNoException writes the success header that the caller's readException
            // expects.
            switch (code) {
                case TRANSACTION_summarize:
                    summarize(data.readString(), data.readString(), data.readString(),
                            data.readString(), ILlmServiceObserver.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // This code is FIRST_CALL_TRANSACTION + 5 even though its case comes second; the
                // order of the cases has no effect on dispatch.
                case TRANSACTION_summarizeOnDevice:
                    summarizeOnDevice(readStringMap(data),
                            data.readString(), data.readString(),
                            ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_summarizeWithHeader:
                    // Layout is the map first, then five strings, then an ILlmServiceObserver
                    // binder. summarizeWithHeader2 uses the same layout but converts the binder
                    // with ILlmServiceObserver2.
                    summarizeWithHeader(readStringMap(data), data.readString(), data.readString(), data.readString(),
                            data.readString(), data.readString(), ILlmServiceObserver.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_summarizeWithHeader2:
                    summarizeWithHeader2(readStringMap(data), data.readString(), data.readString(), data.readString(),
                            data.readString(), data.readString(), ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // Layout is the config map, five strings, the observer binder, then a second map.
                // Both maps go through readStringMap, so either may arrive as null.
                case TRANSACTION_summarizeWithHeader3:
                    summarizeWithHeader3(
                            readStringMap(data),
                            data.readString(), data.readString(), data.readString(), data.readString(), data.readString(),
                            ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder()), // callback
                            readStringMap(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unLoadModel:
                    // No reply is written, because Proxy sends this code with FLAG_ONEWAY and a
                    // null reply parcel, so the caller neither waits for nor reads a result.
                    unLoadModel();
                    return true;
                // Layout is the config map, three strings, the observer binder, then the extra
                // map. The reply carries only the exception header, so no count is returned
                // through it.
                case TRANSACTION_getTokenCount:
                    getTokenCount(
                            readStringMap(data),
                            data.readString(), data.readString(), data.readString(),
                            ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder()), // callback
                            readStringMap(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_summarizeOnDeviceWithExtraPrompt:
                    summarizeOnDeviceWithExtraPrompt(
                            readStringMap(data),
                            data.readString(), data.readString(),
                            ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder()), // callback
                            readStringMap(data));
                    reply.writeNoException();
                    return true;
            }
            // Unmatched codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation that turns each interface call into a Parcel sent through
         * remote. It keeps no state beyond that binder.
         */
        public static class Proxy implements ISummarizationService {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder rather than this Proxy.
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void summarize(String content, String prompt, String language, String format, ILlmServiceObserver callback) throws RemoteException {
                // Every two-way call follows this pattern. It obtains request and reply parcels,
                // writes the token and arguments, and transacts with flags 0 so the call blocks
                // until the service's onTransact returns. Then readException rethrows any
                // exception the service reported. The finally block recycles both parcels even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(content);
                    _data.writeString(prompt);
                    _data.writeString(language);
                    _data.writeString(format);
                    _data.writeStrongInterface(callback);
                    remote.transact(TRANSACTION_summarize, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void summarizeOnDevice(Map<String,
                    String> config, String content, String prompt, ILlmServiceObserver2 callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The map is written before the strings, matching the readStringMap call that
                    // onTransact makes first for this code.
                    writeStringMap(_data, config);
                    _data.writeString(content);
                    _data.writeString(prompt);
                    _data.writeStrongInterface(callback);
                    remote.transact(TRANSACTION_summarizeOnDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void summarizeWithHeader(Map<String,
                    String> config, String content, String prompt, String language, String format, String header, ILlmServiceObserver callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    writeStringMap(_data, config);
                    _data.writeString(content);
                    _data.writeString(prompt);
                    _data.writeString(language);
                    _data.writeString(format);
                    _data.writeString(header);
                    _data.writeStrongInterface(callback);
                    remote.transact(TRANSACTION_summarizeWithHeader, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void summarizeWithHeader2(Map<String,
                    String> config, String content, String prompt, String language, String format, String header, ILlmServiceObserver2 callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    writeStringMap(_data, config);
                    _data.writeString(content);
                    _data.writeString(prompt);
                    _data.writeString(language);
                    _data.writeString(format);
                    _data.writeString(header);
                    _data.writeStrongInterface(callback);
                    remote.transact(TRANSACTION_summarizeWithHeader2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void summarizeWithHeader3(Map<String, String> config, String content, String prompt, String language, String format, String header, ILlmServiceObserver2 callback, Map<String, String> extraConfig) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    writeStringMap(_data, config);
                    _data.writeString(content);
                    _data.writeString(prompt);
                    _data.writeString(language);
                    _data.writeString(format);
                    _data.writeString(header);
                    // The extra map is written after the callback binder, so it is the last thing
                    // onTransact reads for this code.
                    _data.writeStrongInterface(callback); // callback
                    writeStringMap(_data, extraConfig);
                    remote.transact(TRANSACTION_summarizeWithHeader3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unLoadModel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // With FLAG_ONEWAY, transact returns without waiting for the service, so no
                    // reply parcel is needed and no remote exception comes back to this caller.
                    remote.transact(TRANSACTION_unLoadModel, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void getTokenCount(Map<String, String> config, String content, String prompt, String language, ILlmServiceObserver2 callback, Map<String, String> extraConfig) throws RemoteException {
                // Same two-way pattern as summarize, with two maps around the strings and binder.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    writeStringMap(_data, config);
                    _data.writeString(content);
                    _data.writeString(prompt);
                    _data.writeString(language);
                    _data.writeStrongInterface(callback); // callback
                    writeStringMap(_data, extraConfig);
                    remote.transact(TRANSACTION_getTokenCount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void summarizeOnDeviceWithExtraPrompt(Map<String, String> config, String content, String prompt, ILlmServiceObserver2 callback, Map<String, String> extraConfig) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    writeStringMap(_data, config);
                    _data.writeString(content);
                    _data.writeString(prompt);
                    _data.writeStrongInterface(callback); // callback
                    writeStringMap(_data, extraConfig);
                    remote.transact(TRANSACTION_summarizeOnDeviceWithExtraPrompt, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation.
     */
    class Default implements ISummarizationService {
        /**
         * Every method here ignores its arguments and returns at once, and asBinder gives null
         * since no binder stands behind this object.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void getTokenCount(Map<String, String> config, String content, String prompt, String language, ILlmServiceObserver2 callback, Map<String, String> extraConfig) {}

        @Override
        public void summarize(String content, String prompt, String language, String format, ILlmServiceObserver callback) {}

        @Override
        public void summarizeOnDevice(Map<String, String> config, String content, String prompt, ILlmServiceObserver2 callback) {}

        @Override
        public void summarizeOnDeviceWithExtraPrompt(Map<String, String> config, String content, String prompt, ILlmServiceObserver2 callback, Map<String, String> extraConfig) {}

        @Override
        public void summarizeWithHeader(Map<String, String> config, String content, String header, String depth, String language, String format, ILlmServiceObserver callback) {}

        @Override
        public void summarizeWithHeader2(Map<String, String> config, String content, String header, String depth, String language, String format, ILlmServiceObserver2 callback) {}

        @Override
        public void summarizeWithHeader3(Map<String, String> config, String content, String header, String depth, String language, String format, ILlmServiceObserver2 callback, Map<String, String> extraConfig) {}

        @Override
        public void unLoadModel() {}
    }

    /**
     * Each method below maps to one TRANSACTION_ constant. Through Proxy, all of them but
     * unLoadModel wait for the service to return, and each may throw RemoteException when the
     * binder call fails.
     */
    public void summarize(String content, String prompt, String language, String format, ILlmServiceObserver callback) throws RemoteException;

    public void summarizeOnDevice(Map<String, String> config, String content, String prompt, ILlmServiceObserver2 callback) throws RemoteException;

    public void summarizeWithHeader(Map<String, String> config, String content, String header, String depth, String language, String format, ILlmServiceObserver callback) throws RemoteException;

    public void summarizeWithHeader2(Map<String, String> config, String content, String header, String depth, String language, String format, ILlmServiceObserver2 callback) throws RemoteException;

    public void summarizeWithHeader3(Map<String, String> config, String content, String header, String depth, String language, String format, ILlmServiceObserver2 callback, Map<String, String> extraConfig) throws RemoteException;

    /**
     * Proxy sends this one-way, so the call itself tells the caller nothing about whether
     * unloading succeeded.
     */
    public void unLoadModel() throws RemoteException;

    public void getTokenCount(Map<String, String> config, String content, String prompt, String language, ILlmServiceObserver2 callback, Map<String, String> extraConfig) throws RemoteException;

    /**
     * Same leading layout as summarizeOnDevice, plus a trailing extra map, sent as
     * TRANSACTION_summarizeOnDeviceWithExtraPrompt.
     */
    public void summarizeOnDeviceWithExtraPrompt(Map<String, String> config, String content, String prompt, ILlmServiceObserver2 callback, Map<String, String> extraConfig) throws RemoteException;
}
