/*
 * Sends text-correction calls across processes through Android binder. Four calls send input text
 * and an observer, three of them also a header map and target_lang and one a second prompts map,
 * while unLoadModel sends no arguments. Stub.asInterface hands back the local Stub in the same
 * process and otherwise wraps the binder in a Proxy, which writes each call's arguments into a
 * Parcel in a fixed order. Stub.onTransact reads them back in that same order, rebuilds maps and
 * observers, and calls the matching abstract method. The four correction calls block until the
 * service method returns, while unLoadModel is one-way and does not wait.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

public interface ICorrectionService extends android.os.IInterface {
    /**
     * Base class a correction service extends; it is the Binder given to clients and maps each
     * incoming transaction code onto one of the five abstract methods.
     */
    public static abstract class Stub extends android.os.Binder implements com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService {
        /**
         * Codes 1 to 5 link Proxy methods to onTransact cases; both sides must agree on each
         * number and on the argument layout it implies. All five lie in the range where the
         * interface token is checked.
         */
        static final int TRANSACTION_correct = 1;
        static final int TRANSACTION_correctWithHeader = 2;
        static final int TRANSACTION_correctWithHeader2 = 3;
        static final int TRANSACTION_correctWithHeader3 = 4;
        static final int TRANSACTION_unLoadModel = 5;

        public static class Proxy implements com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService {
            public final android.os.IBinder binder;

            public Proxy(android.os.IBinder obj) {
                binder = obj;
            }

            @Override public android.os.IBinder asBinder() {
                return binder;
            }

            public String getInterfaceDescriptor() {
                return com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService.DESCRIPTOR;
            }

            /**
             * Simplest layout: token, input, observer. No map is sent, so there is no count prefix
             * to keep in step.
             */
            @Override public void correct(String input, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer) throws android.os.RemoteException {
                // Both parcels are pooled and returned in the finally block whether or not the
                // call throws.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService.DESCRIPTOR);
                    data.writeString(input);
                    data.writeStrongInterface(observer);
                    binder.transact(TRANSACTION_correct, data, reply, 0);
                    // Rethrows an exception recorded by the service; a normal return means the
                    // service method finished.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Layout is token, header count and entries, input, target_lang, observer, matching
             * the read order of the TRANSACTION_correctWithHeader case.
             */
            @Override public void correctWithHeader(java.util.Map<String,String> header, String input, String target_lang, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService.DESCRIPTOR);
                    // Null header goes out as -1, an empty one as 0; the receiver keeps the first
                    // null and turns the second into an empty HashMap.
                    if (header == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(header.size());
                        // The receiver makes exactly header.size() ParcelMapReader passes, so
                        // per-entry writing here and per-pass reading there must stay in step.
                        header.forEach(new ParcelStringPairWriter(data, 9));
                    }
                    data.writeString(input);
                    data.writeString(target_lang);
                    data.writeStrongInterface(observer);
                    // Flags 0: the caller's thread blocks until the service method returns.
                    binder.transact(TRANSACTION_correctWithHeader, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as correctWithHeader, but the observer is an ILlmServiceObserver2, which
             * the receiver turns back with ILlmServiceObserver2.Stub.asInterface; the codes keep
             * the two observer types apart.
             */
            @Override public void correctWithHeader2(java.util.Map<String,String> header, String input, String target_lang, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 observer) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService.DESCRIPTOR);
                    if (header == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(header.size());
                        header.forEach(new ParcelStringPairWriter(data, 8));
                    }
                    data.writeString(input);
                    data.writeString(target_lang);
                    data.writeStrongInterface(observer);
                    binder.transact(TRANSACTION_correctWithHeader2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Two maps travel, each with its own count prefix: header before input and
             * target_lang, prompts last, after the observer. The receiver reads the prompts count
             * only after the observer binder, so moving either write changes the wire format.
             */
            @Override public void correctWithHeader3(java.util.Map<String,String> header, String input, String target_lang, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 observer, java.util.Map<String,String> prompts) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService.DESCRIPTOR);
                    if (header == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(header.size());
                        header.forEach(new ParcelStringPairWriter(data, 10));
                    }
                    data.writeString(input);
                    data.writeString(target_lang);
                    data.writeStrongInterface(observer);
                    // prompts is checked for null on its own, so either map can be null while the
                    // other is not; header null with prompts empty arrives as null and an empty
                    // HashMap.
                    if (prompts == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(prompts.size());
                        prompts.forEach(new ParcelStringPairWriter(data, 11));
                    }
                    binder.transact(TRANSACTION_correctWithHeader3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One-way call: FLAG_ONEWAY lets transact return without waiting for the service, with
             * no reply parcel, so the caller neither waits for unLoadModel to finish nor sees an
             * exception it throws. Only the data parcel is obtained, since nothing is read back.
             */
            @Override public void unLoadModel() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService.DESCRIPTOR);
                    binder.transact(TRANSACTION_unLoadModel, data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        /**
         * Attaching under DESCRIPTOR lets queryLocalInterface find this object, so asInterface
         * returns it directly to callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService.DESCRIPTOR);
        }

        /**
         * A null binder gives null; a local object attached under DESCRIPTOR is returned
         * unwrapped, and any other binder gets a new Proxy.
         */
        public static com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }

            android.os.IInterface iin = obj.queryLocalInterface(com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService.DESCRIPTOR);

            if (iin != null && iin instanceof com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService) {
                return (com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService) iin;
            }

            return new Proxy(obj);
        }

        @Override public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Runs on a binder thread of the service; each case must read fields in exactly the order
         * its Proxy method wrote them, and codes not handled here go to Binder.onTransact.
         */
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            String descriptor = com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService.DESCRIPTOR;

            // Framework codes such as INTERFACE_TRANSACTION carry no token, so only user call
            // codes are checked; a wrong descriptor makes enforceInterface throw before any
            // argument is read.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Tells a peer which interface this binder implements.
                    reply.writeString(descriptor);

                    return true;
                }

                case TRANSACTION_correct: {
                    // input comes before the observer binder, as the Proxy wrote them.
                    String input = data.readString();
                    com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer = com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());

                    this.correct(input, observer);
                    reply.writeNoException();

                    return true;
                }

                case TRANSACTION_correctWithHeader: {
                    // A count of -1 leaves header null and range(0, -1) runs no pass; a count of 2
                    // makes a HashMap and runs ParcelMapReader for indexes 0 and 1 with this
                    // parcel and that map.
                    int header_key_value_count = data.readInt();
                    java.util.Map<String,String> header = null;
                    if (header_key_value_count >= 0) {
                        header = new java.util.HashMap<>();
                    }

                    java.util.stream.IntStream.range(0, header_key_value_count).forEach(new ParcelMapReader(data, header, 8));
                    String input = data.readString();
                    String target_lang = data.readString();
                    com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer = com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());

                    // The caller's transact stays blocked while this runs; writeNoException
                    // follows only after a normal return.
                    this.correctWithHeader(header, input, target_lang, observer);
                    reply.writeNoException();

                    return true;
                }

                case TRANSACTION_correctWithHeader2: {
                    int header_key_value_count = data.readInt();
                    java.util.Map<String,String> header = null;
                    if (header_key_value_count >= 0) {
                        header = new java.util.HashMap<>();
                    }

                    // Same sequence as correctWithHeader, but the observer is read as an
                    // ILlmServiceObserver2.
                    java.util.stream.IntStream.range(0, header_key_value_count).forEach(new ParcelMapReader(data, header, 9));
                    String input = data.readString();
                    String target_lang = data.readString();
                    com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 observer = com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());

                    this.correctWithHeader2(header, input, target_lang, observer);
                    reply.writeNoException();

                    return true;
                }

                case TRANSACTION_correctWithHeader3: {
                    int header_key_value_count = data.readInt();
                    java.util.Map<String,String> header = null;
                    if (header_key_value_count >= 0) {
                        header = new java.util.HashMap<>();
                    }

                    java.util.stream.IntStream.range(0, header_key_value_count).forEach(new ParcelMapReader(data, header, 10));
                    String input = data.readString();
                    String target_lang = data.readString();
                    com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 observer = com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
                    // The prompts count is read only after the observer binder, mirroring
                    // correctWithHeader3 in Proxy; reading it any earlier would misread the
                    // parcel.
                    int prompts_key_value_count = data.readInt();
                    java.util.Map<String,String> prompts = null;
                    if (prompts_key_value_count >= 0) {
                        prompts = new java.util.HashMap<>();
                    }

                    // Same -1 rule as header: for -1 no pass runs and prompts stays null.
                    java.util.stream.IntStream.range(0, prompts_key_value_count).forEach(new ParcelMapReader(data, prompts, 11));

                    this.correctWithHeader3(header, input, target_lang, observer, prompts);
                    reply.writeNoException();

                    return true;
                }

                case TRANSACTION_unLoadModel: {
                    // The caller sent this one-way and reads no reply, so no writeNoException is
                    // written; the method still runs on a binder thread of the service.
                    this.unLoadModel();

                    return true;
                }

                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void correct(String input, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer) throws android.os.RemoteException;

    void correctWithHeader(java.util.Map<String,String> header, String input, String target_lang, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer) throws android.os.RemoteException;

    void correctWithHeader2(java.util.Map<String,String> header, String input, String target_lang, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 observer) throws android.os.RemoteException;

    void correctWithHeader3(java.util.Map<String,String> header, String input, String target_lang, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 observer, java.util.Map<String,String> prompts) throws android.os.RemoteException;

    void unLoadModel() throws android.os.RemoteException;

    /**
     * Sent as the token on every call and compared by enforceInterface, so client and service must
     * use the identical string.
     */
    static final String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService";

    /**
     * Do-nothing implementation: each call returns at once, and asBinder gives null, so there is
     * no binder to hand to another process.
     */
    public static class Default implements com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService {
        @Override public android.os.IBinder asBinder() {
            return null;
        }

        @Override public void correct(String input, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer) {
        }

        @Override public void correctWithHeader(java.util.Map<String,String> header, String input, String target_lang, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer) {
        }

        @Override public void correctWithHeader2(java.util.Map<String,String> header, String input, String target_lang, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 observer) {
        }

        @Override public void correctWithHeader3(java.util.Map<String,String> header, String input, String target_lang, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 observer, java.util.Map<String,String> prompts) {
        }

        @Override public void unLoadModel() {
        }
    }
}
