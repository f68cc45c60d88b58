/*
 * Defines the Binder contract for a suggestion service and both ends of it. On the calling side,
 * Proxy packs each call into a Parcel and sends it with that method's transaction code. A call's
 * Parcel holds the interface token, then string maps as a count plus key/value pairs, plain
 * strings, the observer binder and, for the multimodal call, an optional file descriptor. On the
 * service side, Stub.onTransact reads the same fields back in the same order and calls the
 * abstract method a service subclass implements. asInterface hands out either the in-process
 * object or a Proxy, and Default is an implementation whose methods do nothing.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.IntConsumer;
import java.util.stream.IntStream;

/**
 * The parameter order of each method here is the order in which its fields are written by Proxy
 * and read back by onTransact, so reordering parameters means changing both ends together.
 */
public interface ISuggestionService extends IInterface {
    /**
     * Proxy writes this token into every request and onTransact checks it. Several places repeat
     * the same text as a literal, so a change must be made to every copy or the token checks will
     * fail.
     */
    public static final String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService";

    void unLoadModel() throws RemoteException;
    void suggestion(Map<String, String> map, String str, ILlmServiceObserver2 iLlmServiceObserver2) throws RemoteException;
    void suggestionWithHeader(Map<String, String> map, String str, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) throws RemoteException;
    void suggestionWithHeaderOnDevice(Map<String, String> map, String str, String str2, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) throws RemoteException;
    void reportGeneration(Map<String, String> map, String str, String str2, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) throws RemoteException;
    void suggestionMultiModal(Map<String, String> map, String str, String str2, String str3, ParcelFileDescriptor parcelFileDescriptor, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) throws RemoteException;
    void suggestionWithCategory(Map<String, String> map, String str, String str2, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) throws RemoteException;

    /**
     * A service extends Stub and implements the interface methods; the Binder runtime delivers
     * incoming calls to onTransact, which decodes them and calls those methods.
     */
    public static abstract class Stub extends Binder implements ISuggestionService {
        /**
         * These codes are the only thing that tells onTransact which method a request is for.
         * Proxy and the switch in onTransact must use the same numbers, and renumbering breaks
         * callers that were built against the old values.
         */
        static final int TRANSACTION_reportGeneration = 7;
        static final int TRANSACTION_suggestion = 1;
        static final int TRANSACTION_suggestionMultiModal = 6;
        static final int TRANSACTION_suggestionWithCategory = 5;
        static final int TRANSACTION_suggestionWithHeader = 2;
        static final int TRANSACTION_suggestionWithHeaderOnDevice = 4;
        static final int TRANSACTION_unLoadModel = 3;

        /**
         * Returns null for a null binder. Otherwise it returns the local implementation when the
         * binder lives in this process, and a Proxy that marshals calls when it does not.
         */
        public static ISuggestionService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds the object registered by the Stub constructor's
            // attachInterface call only when the binder belongs to this process, so in-process
            // callers skip parceling altogether.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof ISuggestionService)) {
                return (ISuggestionService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes from 1 to 16777215 must begin with the interface token; enforceInterface
            // throws a SecurityException when the token is not this descriptor.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService");
            }
            // For this code the stub answers with its descriptor string and returns before the
            // switch, so no method is called.
            if (code == 1598968902) {
                reply.writeString("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService");
                return true;
            }

            switch (code) {
                case TRANSACTION_suggestion /*1*/:
                    // A map arrives as a count followed by that many key/value string pairs, and a
                    // count of -1 is how Proxy encodes a null map.
                    int lengthOfArg0 = data.readInt();

                    HashMap tempMap = null;
                    // Only a negative count leaves the map null; a count of 0 produces an empty
                    // HashMap, not null.
                    if (lengthOfArg0 >= 0) {
                        tempMap = new HashMap();
                    }

                    Map map = tempMap;
                    final Parcel parcel = data;
                    // IntStream.range with an end of 0 or less runs no iterations, so the null map
                    // is never touched. For example, count 2 followed by "a","1","b","2" makes two
                    // passes and yields {a=1, b=2}.
                    IntStream.range(0, lengthOfArg0).forEach(new IntConsumer() {
                        @Override
                        public void accept(int i) {
                            // Java evaluates the two readString calls left to right, so the first
                            // string becomes the key and the second the value. If a key repeats,
                            // the later value replaces the earlier one.
                            map.put(parcel.readString(), parcel.readString());
                        }
                    });

                    // The arguments are read left to right, string before binder, which is the
                    // order Proxy.suggestion writes them; the observer binder is turned back into
                    // an ILlmServiceObserver2 by its own Stub.asInterface.
                    suggestion(map, data.readString(),
                            ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder()));
                    // Writing the no-exception header lets the caller's readException return
                    // normally.
                    reply.writeNoException();
                    return true;

                // Layout: map, string, observer binder, then a second map in the same
                // count-and-pairs encoding.
                case TRANSACTION_suggestionWithHeader /*2*/:
                    int lengthOfArg02 = data.readInt();
                    Map tempMap1 = null;
                    if (lengthOfArg02 >= 0) {
                        tempMap1 = new HashMap();
                    }

                    Map map2 = tempMap1;
                    final Parcel parcel2 = data;
                    IntStream.range(0, lengthOfArg02).forEach(new IntConsumer() {

                        public void accept(int i) {
                            map2.put(parcel2.readString(), parcel2.readString());
                        }
                    });

                    String intput = data.readString();
                    ILlmServiceObserver2 observer = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());

                    // The second map's count comes only after the observer binder, so every
                    // earlier field must already have been read for the count to line up.
                    int lengthOfArg1 = data.readInt();
                    Map tempMap2 = null;
                    if (lengthOfArg1 >= 0) {
                        tempMap2 = new HashMap();
                    }

                    Map map3 = tempMap2;
                    final Parcel parcel3 = data;
                    IntStream.range(0, lengthOfArg1).forEach(new IntConsumer() {
                        public void accept(int i) {
                            map3.put(parcel3.readString(), parcel3.readString());
                        }
                    });

                    suggestionWithHeader(map2, intput, observer, map3);
                    reply.writeNoException();
                    return true;

                // No reply is written here; Proxy.unLoadModel sends this code one-way and passes
                // no reply parcel.
                case TRANSACTION_unLoadModel /*3*/:
                    unLoadModel();
                    return true;

                // Layout: map, two strings, observer binder, second map. This matches
                // Proxy.suggestionWithHeaderOnDevice, which writes its two strings before the
                // listener.
                case TRANSACTION_suggestionWithHeaderOnDevice /*4*/:
                    int lengthOfArg03 = data.readInt();
                    Map tempMap3 = null;
                    if (lengthOfArg03 >= 0) {
                        tempMap3 = new HashMap();
                    }

                    Map map4 = tempMap3;
                    final Parcel parcel4 = data;
                    IntStream.range(0, lengthOfArg03).forEach(new IntConsumer() {
                        public void accept(int i) {
                            map4.put(parcel4.readString(), parcel4.readString());
                        }
                    });

                    String outputFile = data.readString();
                    String tag = data.readString();
                    ILlmServiceObserver2 observer1 = 
                            ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());

                    int lengthOfArg12 = data.readInt();
                    Map tempMap4 = null;
                    if (lengthOfArg12 >= 0) {
                        tempMap4 = new HashMap();
                    }

                    Map map5 = tempMap4;
                    final Parcel parcel5 = data;
                    IntStream.range(0, lengthOfArg12).forEach(new IntConsumer() {
                        @Override
                        public void accept(int i) {
                            map5.put(parcel5.readString(), parcel5.readString());
                        }
                    });

                    suggestionWithHeaderOnDevice(map4, outputFile, tag, observer1, map5);
                    reply.writeNoException();
                    return true;

                // Same layout as code 4: map, two strings, observer, map, which is the order
                // Proxy.suggestionWithCategory writes them.
                case TRANSACTION_suggestionWithCategory /*5*/:
                    int lengthOfArg04 = data.readInt();
                    Map<String, String> tempMap5 = null;
                    if (lengthOfArg04 >= 0) {
                        tempMap5 = new HashMap<>();
                    }
                    Map<String, String> map6 = tempMap5;
                    final Parcel parcel6 = data;
                    IntStream.range(0, lengthOfArg04).forEach(new IntConsumer() {
                        @Override
                        public void accept(int i) {
                            map6.put(parcel6.readString(), parcel6.readString());
                        }
                    });

                    String outputFile1 = data.readString();
                    String tag1 = data.readString();
                    ILlmServiceObserver2 observer2 = 
                            ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());

                    int lengthOfArg13 = data.readInt();
                    Map tempMap6 = null;
                    if (lengthOfArg13 >= 0) {
                        tempMap6 = new HashMap();
                    }
                    Map map7 = tempMap6;
                    final Parcel parcel7 = data;
                    IntStream.range(0, lengthOfArg13).forEach(
                            new IntConsumer() {
                                @Override
                                public void accept(int i) {
                                    map7.put(parcel7.readString(), parcel7.readString());
                                }
                            });

                    suggestionWithCategory(map6, outputFile1, tag1,
                            observer2, map7);
                    reply.writeNoException();
                    return true;

                // Layout: map, three strings, a presence flag with an optional
                // ParcelFileDescriptor, the observer binder, then a second map.
                case TRANSACTION_suggestionMultiModal /*6*/:
                    int lengthOfArg05 = data.readInt();
                    Map tempMap7 = null;
                    if (lengthOfArg05 >= 0) {
                        tempMap7 = new HashMap();
                    }
                    Map map8 = tempMap7;

                    final Parcel parcel8 = data;
                    IntStream.range(0, lengthOfArg05).forEach(new IntConsumer() {
                        @Override
                        public void accept(int i) {
                            map8.put(parcel8.readString(), parcel8.readString());
                        }
                    });

                    String outputFile2 = data.readString();
                    String tag2 = data.readString();
                    String suggestionId2 = data.readString();
                    // A non-zero int means Proxy wrote a descriptor right after it; 0 means none
                    // was written, so nothing more is read for it and the argument is null.
                    ParcelFileDescriptor input = data.readInt() != 0
                            ? ParcelFileDescriptor.CREATOR.createFromParcel(data)
                            : null;

                    ILlmServiceObserver2 observer3 = 
                            ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());

                    int lengthOfArg14 = data.readInt();
                    Map tempMap8 = null;
                    if (lengthOfArg14 >= 0) {
                        tempMap8 = new HashMap();
                    }
                    Map map9 = tempMap8;
                    final Parcel parcel9 = data;
                    IntStream.range(0, lengthOfArg14).forEach(
                            new IntConsumer() {
                                @Override
                                public void accept(int i) {
                                    map9.put(parcel9.readString(), parcel9.readString());
                                }
                            });
                    suggestionMultiModal(map8, outputFile2, tag2,
                            suggestionId2, input, observer3, map9);
                    reply.writeNoException();
                    return true;

                // Layout: map, two strings, observer binder, second map, as written by
                // Proxy.reportGeneration.
                case TRANSACTION_reportGeneration /*7*/:
                    int lengthOfArg06 = data.readInt();
                    Map tempMap9 = null;
                    if (lengthOfArg06 >= 0) {
                        tempMap9 = new HashMap();
                    }
                    final Map map10 = tempMap9;
                    final Parcel parcel10 = data;
                    IntStream.range(0, lengthOfArg06).forEach(
                            new IntConsumer() {
                                @Override
                                public void accept(int i) {
                                    map10.put(parcel10.readString(), parcel10.readString());
                                }
                            });

                    String outputFile3 = data.readString();
                    String tag3 = data.readString();
                    ILlmServiceObserver2 observer4 = 
                            ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());

                    int lengthOfArg15 = data.readInt();
                    Map tempMap10 = null;
                    if (lengthOfArg15 >= 0) {
                        tempMap10 = new HashMap();
                    }
                    final Map map11 = tempMap10;
                    final Parcel parcel11 = data;
                    IntStream.range(0, lengthOfArg15).forEach(
                            new IntConsumer() {
                                @Override
                                public void accept(int i) {
                                    map11.put(parcel11.readString(), parcel11.readString());
                                }
                            });

                    reportGeneration(map10, outputFile3, tag3, observer4, map11);
                    reply.writeNoException();
                    return true;

                // Any code not handled above goes to Binder.onTransact.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation: each method writes its arguments into a fresh Parcel and
         * sends them through the remote binder under the matching transaction code.
         */
        public static class Proxy implements ISuggestionService {
            /**
             * The binder the Proxy was created with; all calls go through it and asBinder returns
             * it.
             */
            public final IBinder remoteBinder;

            public Proxy(IBinder remote) {
                this.remoteBinder = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remoteBinder;
            }

            /**
             * Returns the same text as DESCRIPTOR.
             */
            public String getInterfaceDescriptor() {
                return "com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService";
            }

            @Override
            public void unLoadModel() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService");
                    // Flag 1 is IBinder.FLAG_ONEWAY and no reply parcel is given, so the call
                    // returns without waiting and no remote exception can come back.
                    this.remoteBinder.transact(TRANSACTION_unLoadModel, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Writes token, prompt map, mode string and listener, in the order onTransact code 1
             * reads them. For example, {"k":"v"} with mode "m" goes out as token, int 1, "k", "v",
             * "m", then the listener binder.
             */
            @Override
            public void suggestion(Map<String, String> prompt, String generationMode, ILlmServiceObserver2 listener)
                    throws RemoteException {
                Parcel data=Parcel.obtain();
                Parcel reply=Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService");
                    // -1 marks a null map, which the stub decodes back to null rather than to an
                    // empty map; an empty map is written as count 0.
                    if (prompt==null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(prompt.size());
                        // Pairs are written in the map's own iteration order, so the stub's
                        // HashMap may iterate in a different order.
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
                    // The listener goes across as its binder, and a null listener arrives at the
                    // stub as null after asInterface.
                    data.writeStrongInterface(listener);
                    // Flag 0 makes the call synchronous, so it blocks until the stub's onTransact
                    // returns.
                    this.remoteBinder.transact(TRANSACTION_suggestion,data,reply,0);
                    // Rethrows an exception the remote side wrote into the reply; after
                    // writeNoException it returns normally.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, so they are released even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same as suggestion plus a trailing header map, encoded with the same -1 rule for
             * null.
             */
            @Override
            public void suggestionWithHeader(Map<String, String> prompt, String generationMode, ILlmServiceObserver2 listener, Map<String, String> llmServiceHeader) throws RemoteException {
                Parcel data=Parcel.obtain();
                Parcel reply=Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService");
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
                    this.remoteBinder.transact(TRANSACTION_suggestionWithHeader,data,reply,0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the map, then the two strings, then the listener, then the header map,
             * matching case 4 of onTransact.
             */
            @Override
            public void suggestionWithHeaderOnDevice(Map<String, String> map, String generationMode, String localOnDeviceHeader, ILlmServiceObserver2 listener, Map<String, String> llmServiceHeader) throws RemoteException {
                    Parcel data=Parcel.obtain();
                    Parcel reply=Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService");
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
                    data.writeString(generationMode);
                    data.writeString(localOnDeviceHeader);
                    data.writeStrongInterface(listener);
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
                        this.remoteBinder.transact(TRANSACTION_suggestionWithHeaderOnDevice,data,reply,0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
            }

            /**
             * Writes the map, tag, suggestionID, observer and header map, in the order case 7 of
             * onTransact reads them.
             */
            @Override
            public void reportGeneration(Map<String, String> map, String tag, String suggestionID, ILlmServiceObserver2 observer, Map<String, String> llmServiceHeader) throws RemoteException {
                Parcel data=Parcel.obtain();
                Parcel reply=Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService");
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
                    data.writeString(suggestionID);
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
                    this.remoteBinder.transact(TRANSACTION_reportGeneration,data,reply,0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Adds an optional ParcelFileDescriptor between the three strings and the observer;
             * the leading presence flag is what lets the stub know whether a descriptor follows.
             */
            @Override
            public void suggestionMultiModal(Map<String, String> imgParam, String prompt, String tag, String suggestionID, ParcelFileDescriptor imgData, ILlmServiceObserver2 observer, Map<String, String> llmServiceHeader) throws RemoteException {
                Parcel data=Parcel.obtain();
                Parcel reply=Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService");
                        if (imgParam==null) {
                            data.writeInt(-1);
                        } else {
                            data.writeInt(imgParam.size());
                            imgParam.forEach(new BiConsumer<String, String>(){
                                @Override
                                public void accept(String key,String value){
                                    data.writeString(key);
                                    data.writeString(value);
                                }
                            }
                            );
                        }
                    data.writeString(prompt);
                    data.writeString(tag);
                    data.writeString(suggestionID);
                        // The flag is written as 1 and followed by the descriptor's own parcel
                        // form; a null descriptor is written as a lone 0.
                        if (imgData!=null) {
                            data.writeInt(1);
                            imgData.writeToParcel(data,0);
                        } else {
                            data.writeInt(0);
                        }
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
                    this.remoteBinder.transact(TRANSACTION_suggestionMultiModal,data,reply,0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the param map, category, prompt, observer and header map, matching case 5 of
             * onTransact.
             */
            @Override
            public void suggestionWithCategory(Map<String, String> param, String category, String prompt, ILlmServiceObserver2 observer, Map<String, String> llmServiceHeader) throws RemoteException {
                Parcel data=Parcel.obtain();
                Parcel reply=Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService");
                        if (param==null) {
                            data.writeInt(-1);
                        } else {
                            data.writeInt(param.size());
                            param.forEach(new BiConsumer<String, String>(){
                                @Override
                                public void accept(String key,String value){
                                    data.writeString(key);
                                    data.writeString(value);
                                }
                            }
                            );
                        }
                    data.writeString(category);
                    data.writeString(prompt);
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
                    this.remoteBinder.transact(TRANSACTION_suggestionWithCategory,data,reply,0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * attachInterface registers this object under the descriptor, which is what lets
         * asInterface return it directly to callers in the same process.
         */
        public Stub() {
            attachInterface(this, "com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService");
        }
    }

    /**
     * An implementation whose methods do nothing and whose asBinder returns null, so it cannot be
     * sent across processes.
     */
    class Default implements ISuggestionService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void unLoadModel() {}

        @Override
        public void suggestion(Map<String, String> map, String str, ILlmServiceObserver2 iLlmServiceObserver2) {}

        @Override
        public void suggestionWithHeader(Map<String, String> map, String str, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) {}

        @Override
        public void suggestionWithHeaderOnDevice(Map<String, String> map, String str, String str2, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) {}

        @Override
        public void reportGeneration(Map<String, String> map, String str, String str2, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) {}

        @Override
        public void suggestionMultiModal(Map<String, String> map, String str, String str2, String str3, ParcelFileDescriptor parcelFileDescriptor, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) {}

        @Override
        public void suggestionWithCategory(Map<String, String> map, String str, String str2, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) {}
    }

}
