/*
 * Defines a Binder call, usageWithHeader, that sends a string map, two strings, two ints and an
 * observer to a service. Proxy writes these arguments into a parcel and makes a blocking transact
 * with code 1. Stub.onTransact reads them back in the same order and passes them to the concrete
 * implementation. asInterface picks the in-process object or a Proxy, and Default does nothing.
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

public interface IUsageService extends IInterface {
    /**
     * Written at the head of every call and checked by enforceInterface, so both sides must use
     * the same string; asInterface also uses it to find a local object.
     */
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.IUsageService";

    abstract class Stub extends Binder implements IUsageService {
        static final int TRANSACTION_usageWithHeader = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * When the binder lives in this process, returns that object so calls skip parceling;
         * otherwise wraps the binder in a Proxy; a null binder gives null.
         */
        public static IUsageService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IUsageService)) {
                return new IUsageService.Stub.Proxy(iBinder);
            }
            return (IUsageService) queryLocalInterface;
        }

        public static class Proxy implements IUsageService {
            public final IBinder binder;

            public Proxy(IBinder iBinder) {
                this.binder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void usageWithHeader(Map<String, String> hashMap, String str, String str2, int i, int i2, ILlmServiceObserver iLlmServiceObserver) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The map goes as a count then entries; -1 marks null, so the stub can tell
                    // null from an empty map, which arrives as count 0 and becomes an empty
                    // HashMap.
                    if (hashMap == null) {
                        parcelObtain.writeInt(-1);
                    } else {
                        parcelObtain.writeInt(hashMap.size());
                        hashMap.forEach(new ParcelStringPairWriter(parcelObtain, 23));
                    }
                    parcelObtain.writeString(str);
                    parcelObtain.writeString(str2);
                    parcelObtain.writeInt(i);
                    parcelObtain.writeInt(i2);
                    parcelObtain.writeStrongInterface(iLlmServiceObserver);
                    this.binder.transact(1, parcelObtain, parcelObtain2, 0);
                    // Rethrows here any exception the service wrote into the reply; the finally
                    // block recycles both parcels even if transact throws.
                    parcelObtain2.readException();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
            // 1 to 16777215 is Binder's user call range, and enforceInterface throws if the
            // proxy's token does not match.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface(DESCRIPTOR);
            }
            // 1598968902 is IBinder.INTERFACE_TRANSACTION, answered with the descriptor and
            // without a token check.
            if (i == 1598968902) {
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
            if (i != 1) {
                return super.onTransact(i, parcel, parcel2, flags);
            }
            int count = parcel.readInt();
            // Count -1 gives a null map and IntStream.range(0, -1) is empty, so the reader never
            // sees null; count 2 calls it for indexes 0 and 1.
            HashMap map = count < 0 ? null : new HashMap();
            IntStream.range(0, count).forEach(new ExternalParcelStringMapReader(parcel, map, 23));
            // Arguments are evaluated left to right, so fields are read in the order the proxy
            // wrote them.
            usageWithHeader(map, parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), ILlmServiceObserver.Stub.asInterface(parcel.readStrongBinder()));
            parcel2.writeNoException();
            return true;
        }
    }

    void usageWithHeader(Map<String, String> map, String str, String str2, int i, int i2, ILlmServiceObserver iLlmServiceObserver) throws RemoteException;

    class Default implements IUsageService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void usageWithHeader(Map<String, String> map, String str, String str2, int i, int i2, ILlmServiceObserver iLlmServiceObserver) {
        }
    }
}
