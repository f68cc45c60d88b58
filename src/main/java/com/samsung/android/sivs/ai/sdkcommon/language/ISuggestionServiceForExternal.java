/*
 * Defines a smaller Binder contract with three calls, built the same way as the suggestion
 * service. Proxy writes the interface token, string maps as a count (-1 for null) plus key/value
 * pairs, strings and an observer binder into a Parcel. Stub.onTransact reads those fields back in
 * the same order and calls the method a service implements. Both two-way calls wait for a reply
 * header and rethrow any remote exception, while unLoadModel is sent one-way with no reply.
 * asInterface returns the in-process object or a Proxy, and Default does nothing.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.IntConsumer;
import java.util.stream.IntStream;

public interface ISuggestionServiceForExternal extends IInterface {
    /**
     * Token written first by every Proxy call and checked by onTransact before it decodes any
     * arguments.
     */
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionServiceForExternal";

    void suggestionForExternal(Map<String, String> map, String str, ILlmServiceObserver2 iLlmServiceObserver2) throws RemoteException;
    void suggestionWithHeaderForExternal(Map<String, String> map, String str, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) throws RemoteException;
    void unLoadModel() throws RemoteException;

    public static abstract class Stub extends Binder implements ISuggestionServiceForExternal {
        /**
         * These codes must match on both ends; Proxy and the switch in onTransact use the same
         * constants.
         */
        static final int TRANSACTION_suggestionForExternal = 1;
        static final int TRANSACTION_suggestionWithHeaderForExternal = 2;
        static final int TRANSACTION_unLoadModel = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the registered local object when there is one, and
         * otherwise a new Proxy around the binder.
         */
        public static ISuggestionServiceForExternal asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ISuggestionServiceForExternal)) {
                return new Proxy(obj);
            }
            return (ISuggestionServiceForExternal) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 must start with this interface's token, or enforceInterface
            // throws a SecurityException.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            // This code is answered with the descriptor string alone, without calling any method.
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            int length;
            IntStream intRange;
            switch (code) {
                case TRANSACTION_suggestionForExternal /*1*/: {
                    // A count of -1 decodes to a null map and 0 to an empty one; range over a
                    // negative end does no iterations, so the null map is never written to.
                    length=data.readInt();
                    Map map=null;
                    if (length>=0) {
                        map=new HashMap();
                    }
                    intRange=IntStream.range(0,length);
                    final Parcel parcel=data;
                    final Map tempMap=map;
                    intRange.forEach(new IntConsumer(){
                        @Override
                        public void accept(int i){
                            tempMap.put(parcel.readString(),parcel.readString());
                        }
                    });
                    // Map, string, then observer binder, read left to right in the order
                    // Proxy.suggestionForExternal writes them.
                    suggestionForExternal(map,data.readString(),ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                // Layout: map, string, observer binder, then a second map in the same encoding.
                case TRANSACTION_suggestionWithHeaderForExternal /*2*/: {
                    length=data.readInt();
                    Map map32;
                    if (length<0) {
                        map32=null;
                    } else {
                        map32=new HashMap();
                    }
                    intRange=IntStream.range(0,length);
                    final Parcel parcel=data;
                    final Map firstMap=map32;
                    intRange.forEach(new IntConsumer(){
                        @Override
                        public void accept(int i){
                            firstMap.put(parcel.readString(),parcel.readString());
                        }
                    });
                    String readString=data.readString();
                    ILlmServiceObserver2 asInterface=ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
                    // The second count is read only after the string and binder, matching the
                    // header map that Proxy writes last.
                    length=data.readInt();
                    Map map;
                    if (length<0) {
                        map=null;
                    } else {
                        map=new HashMap();
                    }
                    intRange=IntStream.range(0,length);
                    final Map secondMap=map;
                    // The same Parcel is reused for the second map, continuing from where the
                    // observer binder ended.
                    intRange.forEach(new IntConsumer(){
                        @Override
                        public void accept(int i){
                            secondMap.put(parcel.readString(),parcel.readString());
                        }
                    });
                    suggestionWithHeaderForExternal(map32,readString,asInterface,map);
                    reply.writeNoException();
                    return true;
                }
                // No reply header is written, since Proxy.unLoadModel sends this code one-way with
                // no reply parcel.
                case TRANSACTION_unLoadModel /*3*/:
                    unLoadModel();
                    return true;
                default:
                    return super.onTransact(code,data,reply,flags);
            }
        }

        /**
         * Client side: each call serialises its arguments in the stub's read order and sends them
         * through remoteBinder.
         */
        public static class Proxy implements ISuggestionServiceForExternal {
            public final IBinder remoteBinder;

            public Proxy(IBinder remote) {
                this.remoteBinder = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remoteBinder;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Writes the map, tag, observer and header map in turn. For example, a null map, tag
             * "t" and an empty header go out as token, -1, "t", observer binder, 0.
             */
            @Override
            public void suggestionWithHeaderForExternal(Map<String, String> map, String tag, ILlmServiceObserver2 observer, Map<String, String> llmServiceHeader) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (map==null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(map.size());
                        map.forEach(new BiConsumer<String, String>(){
                            @Override
                            public void accept(String key,String value){
                                data.writeString(key);
                                data.writeString(value);
                            }
                        }
                        );
                    }
                    data.writeString(tag);
                    data.writeStrongInterface(observer);
                    if (llmServiceHeader==null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(llmServiceHeader.size());
                        llmServiceHeader.forEach(new BiConsumer<String, String>(){
                            @Override
                            public void accept(String key,String value){
                                data.writeString(key);
                                data.writeString(value);
                            }
                        }
                        );
                    }
                    // Blocks until the remote side returns, then readException rethrows any
                    // exception it reported; the finally block recycles both parcels either way.
                    this.remoteBinder.transact(TRANSACTION_suggestionWithHeaderForExternal,data,reply,0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the prompt map, the mode string and the listener binder, matching case 1 of
             * onTransact.
             */
            @Override
            public void suggestionForExternal(Map<String, String> prompt, String generationMode, ILlmServiceObserver2 listener) throws RemoteException {
                Parcel data=Parcel.obtain();
                Parcel reply=Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (prompt==null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(prompt.size());
                        prompt.forEach(new BiConsumer<String, String>(){
                            @Override
                            public void accept(String key,String value){
                                data.writeString(key);
                                data.writeString(value);
                            }
                        }
                        );
                    }
                    data.writeString(generationMode);
                    data.writeStrongInterface(listener);
                    this.remoteBinder.transact(TRANSACTION_suggestionForExternal,data,reply,0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unLoadModel() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flag 1 is IBinder.FLAG_ONEWAY and there is no reply parcel, so nothing is
                    // read back and the caller does not wait.
                    this.remoteBinder.transact(TRANSACTION_unLoadModel, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    /**
     * An implementation whose calls do nothing and whose asBinder returns null.
     */
    class Default implements ISuggestionServiceForExternal {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void suggestionForExternal(Map<String, String> map, String str, ILlmServiceObserver2 iLlmServiceObserver2) {}

        @Override
        public void suggestionWithHeaderForExternal(Map<String, String> map, String str, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) {}

        @Override
        public void unLoadModel() {}
    }

}
