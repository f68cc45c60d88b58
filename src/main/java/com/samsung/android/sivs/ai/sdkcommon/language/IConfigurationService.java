/*
 * Sends four calls across processes through Android binder, each carrying an optional String map
 * and an observer, and one also a promptType string. A client gets an IConfigurationService from
 * Stub.asInterface. A Stub in the same process comes back as itself; otherwise a Proxy wraps the
 * IBinder and writes each call's arguments into a Parcel in a fixed order. Stub.onTransact on the
 * serving side reads them back in that same order, rebuilds the map and observer, and calls the
 * matching abstract method. Every method returns void and the reply carries only success or an
 * exception, so among the arguments only the observer can carry answers back.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

public interface IConfigurationService extends android.os.IInterface {
    /**
     * Base class a service extends to receive these calls. It is both the Binder handed to other
     * processes and the dispatcher that turns an incoming transaction code into a method call on
     * the subclass.
     */
    public static abstract class Stub extends android.os.Binder implements com.samsung.android.sivs.ai.sdkcommon.language.IConfigurationService {
        /**
         * Codes shared by Proxy and onTransact; a number sent by one side must name the same
         * method and argument layout on the other. Code 1 equals IBinder.FIRST_CALL_TRANSACTION,
         * so all four fall inside the range where onTransact checks the interface token.
         */
        static final int TRANSACTION_getTranslateSupportLanguage = 1;
        static final int TRANSACTION_getConfig = 2;
        static final int TRANSACTION_getLlmSupportLanguage = 3;
        static final int TRANSACTION_getOndeviceSafetyCheck = 4;

        public static class Proxy implements com.samsung.android.sivs.ai.sdkcommon.language.IConfigurationService {
            public final android.os.IBinder binder;

            public Proxy(android.os.IBinder obj) {
                binder = obj;
            }

            @Override public android.os.IBinder asBinder() {
                return binder;
            }

            public String getInterfaceDescriptor() {
                return com.samsung.android.sivs.ai.sdkcommon.language.IConfigurationService.DESCRIPTOR;
            }

            @Override public void getTranslateSupportLanguage(java.util.Map<String,String> config, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer) throws android.os.RemoteException {
                // Both parcels come from the Parcel pool and go back to it in the finally block,
                // even when transact or readException throws.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    // The token must be written first, because onTransact calls enforceInterface
                    // before reading anything else and rejects a parcel whose descriptor differs.
                    data.writeInterfaceToken(com.samsung.android.sivs.ai.sdkcommon.language.IConfigurationService.DESCRIPTOR);
                    // A null map is sent as count -1 and an empty map as count 0, so the receiver
                    // can tell them apart: -1 leaves its map null while 0 gives an empty HashMap.
                    if (config == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(config.size());
                        // The count tells the receiver how many ParcelMapReader passes to make, so
                        // what is written here per entry and what is read there per pass must stay
                        // in step.
                        config.forEach(new ParcelStringPairWriter(data, 6));
                    }
                    // The observer goes after the map because the stub reads it after the map; the
                    // order of writes is the wire format.
                    data.writeStrongInterface(observer);
                    // Flags 0 makes this a blocking call: the thread waits until the remote
                    // onTransact returns and fills reply.
                    binder.transact(TRANSACTION_getTranslateSupportLanguage, data, reply, 0);
                    // Rethrows an exception the serving side recorded in the reply; on success the
                    // stub wrote writeNoException and this returns normally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as getTranslateSupportLanguage; only the transaction code tells the
             * receiver which method to run.
             */
            @Override public void getConfig(java.util.Map<String,String> config, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(com.samsung.android.sivs.ai.sdkcommon.language.IConfigurationService.DESCRIPTOR);
                    if (config == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(config.size());
                        config.forEach(new ParcelStringPairWriter(data, 7));
                    }
                    data.writeStrongInterface(observer);
                    binder.transact(TRANSACTION_getConfig, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout again, sent under TRANSACTION_getLlmSupportLanguage.
             */
            @Override public void getLlmSupportLanguage(java.util.Map<String,String> config, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(com.samsung.android.sivs.ai.sdkcommon.language.IConfigurationService.DESCRIPTOR);
                    if (config == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(config.size());
                        config.forEach(new ParcelStringPairWriter(data, 5));
                    }
                    data.writeStrongInterface(observer);
                    binder.transact(TRANSACTION_getLlmSupportLanguage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Layout is token, map, promptType, observer, matching the read order of the
             * TRANSACTION_getOndeviceSafetyCheck case. The observer here is an
             * ILlmServiceObserver2 rather than an ILlmServiceObserver.
             */
            @Override public void getOndeviceSafetyCheck(java.util.Map<String,String> config, String promptType, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 observer) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(com.samsung.android.sivs.ai.sdkcommon.language.IConfigurationService.DESCRIPTOR);
                    if (config == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(config.size());
                        config.forEach(new ParcelStringPairWriter(data, 4));
                    }
                    // writeString accepts null, and readString on the serving side gives null
                    // back, so a null promptType survives the trip.
                    data.writeString(promptType);
                    data.writeStrongInterface(observer);
                    binder.transact(TRANSACTION_getOndeviceSafetyCheck, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Attaching under DESCRIPTOR makes queryLocalInterface on this object return itself, which
         * is what lets asInterface skip the Proxy in the same process.
         */
        public Stub() {
            this.attachInterface(this, com.samsung.android.sivs.ai.sdkcommon.language.IConfigurationService.DESCRIPTOR);
        }

        /**
         * A null binder gives null. When the binder is a local object attached under DESCRIPTOR,
         * it is returned as is and calls run directly with no parceling; otherwise a new Proxy is
         * made on each call.
         */
        public static com.samsung.android.sivs.ai.sdkcommon.language.IConfigurationService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }

            android.os.IInterface iin = obj.queryLocalInterface(com.samsung.android.sivs.ai.sdkcommon.language.IConfigurationService.DESCRIPTOR);

            if (iin != null && iin instanceof com.samsung.android.sivs.ai.sdkcommon.language.IConfigurationService) {
                return (com.samsung.android.sivs.ai.sdkcommon.language.IConfigurationService) iin;
            }

            return new Proxy(obj);
        }

        @Override public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Runs on a binder thread of the serving process. Returning true reports the code as
         * handled; any code not listed goes to Binder.onTransact, which deals with the framework's
         * own codes.
         */
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            String descriptor = com.samsung.android.sivs.ai.sdkcommon.language.IConfigurationService.DESCRIPTOR;

            // Only user call codes carry the interface token; framework codes such as
            // INTERFACE_TRANSACTION arrive without one, so checking them would fail.
            // enforceInterface throws when the token does not match DESCRIPTOR.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }

            switch (code) {
                // Answers a peer asking which interface this binder implements by writing
                // DESCRIPTOR into the reply.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);

                    return true;
                }

                case TRANSACTION_getTranslateSupportLanguage: {
                    // Count -1 means a null map: range(0, -1) is empty, so no pass runs and config
                    // stays null. For a count of 3, a HashMap is made and ParcelMapReader runs for
                    // indexes 0, 1 and 2 with this parcel and that map.
                    int config_key_value_count = data.readInt();
                    java.util.Map<String,String> config = null;
                    if (config_key_value_count >= 0) {
                        config = new java.util.HashMap<>();
                    }

                    java.util.stream.IntStream.range(0, config_key_value_count).forEach(new ParcelMapReader(data, config, 4));
                    // The observer binder is read only after the map passes, since the Proxy wrote
                    // it last.
                    com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer = com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());

                    // The subclass method runs here while the caller's transact is blocked; the
                    // reply is marked successful only after it returns.
                    this.getTranslateSupportLanguage(config, observer);
                    reply.writeNoException();

                    return true;
                }

                // Same reading sequence as the first call, ending in getConfig.
                case TRANSACTION_getConfig: {
                    int config_key_value_count = data.readInt();
                    java.util.Map<String,String> config = null;
                    if (config_key_value_count >= 0) {
                        config = new java.util.HashMap<>();
                    }

                    java.util.stream.IntStream.range(0, config_key_value_count).forEach(new ParcelMapReader(data, config, 5));
                    com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer = com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());

                    this.getConfig(config, observer);
                    reply.writeNoException();

                    return true;
                }

                // Same reading sequence, ending in getLlmSupportLanguage.
                case TRANSACTION_getLlmSupportLanguage: {
                    int config_key_value_count = data.readInt();
                    java.util.Map<String,String> config = null;
                    if (config_key_value_count >= 0) {
                        config = new java.util.HashMap<>();
                    }

                    java.util.stream.IntStream.range(0, config_key_value_count).forEach(new ParcelMapReader(data, config, 6));
                    com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer = com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());

                    this.getLlmSupportLanguage(config, observer);
                    reply.writeNoException();

                    return true;
                }

                case TRANSACTION_getOndeviceSafetyCheck: {
                    int config_key_value_count = data.readInt();
                    java.util.Map<String,String> config = null;
                    if (config_key_value_count >= 0) {
                        config = new java.util.HashMap<>();
                    }

                    java.util.stream.IntStream.range(0, config_key_value_count).forEach(new ParcelMapReader(data, config, 7));
                    // promptType sits between the map and the observer, so it has to be read after
                    // the map passes and before readStrongBinder.
                    String promptType = data.readString();
                    com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 observer = com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());

                    this.getOndeviceSafetyCheck(config, promptType, observer);
                    reply.writeNoException();

                    return true;
                }

                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void getTranslateSupportLanguage(java.util.Map<String,String> config, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer) throws android.os.RemoteException;

    void getConfig(java.util.Map<String,String> config, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer) throws android.os.RemoteException;

    void getLlmSupportLanguage(java.util.Map<String,String> config, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer) throws android.os.RemoteException;

    void getOndeviceSafetyCheck(java.util.Map<String,String> config, String promptType, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 observer) throws android.os.RemoteException;

    /**
     * Written as the token on every call and compared by enforceInterface, so client and service
     * must use the identical string.
     */
    static final String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.IConfigurationService";

    /**
     * Do-nothing implementation: each call returns at once without touching its arguments, and
     * asBinder gives null, so there is no binder behind it to pass to another process.
     */
    public static class Default implements com.samsung.android.sivs.ai.sdkcommon.language.IConfigurationService {
        @Override public android.os.IBinder asBinder() {
            return null;
        }

        @Override public void getTranslateSupportLanguage(java.util.Map<String,String> config, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer) {
        }

        @Override public void getConfig(java.util.Map<String,String> config, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer) {
        }

        @Override public void getLlmSupportLanguage(java.util.Map<String,String> config, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver observer) {
        }

        @Override public void getOndeviceSafetyCheck(java.util.Map<String,String> config, String promptType, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 observer) {
        }
    }
}
