/*
 * Defines a Binder contract for a composing service with four calls. compose, composeDynamicStyle
 * and compose2 each send an option map, text fields, one or more file descriptors, an int, an
 * observer and a second map. unLoadModel sends only the token. Proxy methods write their arguments
 * in a fixed order and call transact with codes 1, 3, 4 and 2. Stub.onTransact switches on that
 * code, reads the fields in the same order and calls the matching abstract method. The three
 * compose calls wait for a reply and rethrow remote exceptions, while unLoadModel is one-way.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

public interface IWritingComposerService extends IInterface {
    /**
     * Sent as the first token of every call and checked by enforceInterface; it is also the key
     * asInterface uses to find an object in the same process.
     */
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.IWritingComposerService";

    abstract class Stub extends Binder implements IWritingComposerService {
        /**
         * These codes do not follow method order (compose2 is 4, unLoadModel is 2), and Proxy and
         * onTransact must agree on each one.
         */
        static final int TRANSACTION_compose = 1;
        static final int TRANSACTION_compose2 = 4;
        static final int TRANSACTION_composeDynamicStyle = 3;
        static final int TRANSACTION_unLoadModel = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local implementation when the binder is in this process, so arguments are
         * passed directly without parceling; otherwise it returns a Proxy. A null binder gives
         * null.
         */
        public static IWritingComposerService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IWritingComposerService)) {
                return new IWritingComposerService.Stub.Proxy(iBinder);
            }
            return (IWritingComposerService) queryLocalInterface;
        }

        public static class Proxy implements IWritingComposerService {
            public final IBinder binder;

            public Proxy(IBinder iBinder) {
                this.binder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            @Override
            public void compose(Map<String, String> hashMap, String inputText, String dataMimeType, ParcelFileDescriptor parcelFileDescriptor, String format, String tone, int outputSentenceCount, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> hashMap2) throws RemoteException {
                // The data parcel carries the arguments and the reply parcel brings back the
                // remote exception status; both come from the parcel pool and are returned in the
                // finally block.
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // -1 marks a null map. An empty map is sent as 0 and the stub rebuilds it as
                    // an empty HashMap, not null, so callers can tell the two apart.
                    if (hashMap == null) {
                        parcelObtain.writeInt(-1);
                    } else {
                        parcelObtain.writeInt(hashMap.size());
                        hashMap.forEach(new ParcelStringPairWriter(parcelObtain, 26));
                    }
                    // The stub reads fields by position only, so this order (map, text, mime type,
                    // descriptor, format, tone, count, observer, map) must match its reads
                    // exactly.
                    parcelObtain.writeString(inputText);
                    parcelObtain.writeString(dataMimeType);
                    // The stub reads an int flag here and, if it is non-zero, a
                    // ParcelFileDescriptor through CREATOR, so this write must produce that
                    // layout.
                    AppUtils.writeOptionalParcelable(parcelObtain, parcelFileDescriptor);
                    parcelObtain.writeString(format);
                    parcelObtain.writeString(tone);
                    parcelObtain.writeInt(outputSentenceCount);
                    // A null observer is sent as a null binder; the stub turns the binder back
                    // into an observer with asInterface.
                    parcelObtain.writeStrongInterface(iLlmServiceObserver2);
                    if (hashMap2 == null) {
                        parcelObtain.writeInt(-1);
                    } else {
                        parcelObtain.writeInt(hashMap2.size());
                        hashMap2.forEach(new ParcelStringPairWriter(parcelObtain, 27));
                    }
                    // Flag 0 makes this a blocking call that returns only after the service has
                    // written its reply.
                    this.binder.transact(1, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override
            public void compose2(Map<String, String> hashMap, String str, List<String> list, List<ParcelFileDescriptor> list2, String str2, String str3, int i, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> hashMap2) throws RemoteException {
                int index;
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (hashMap == null) {
                        parcelObtain.writeInt(-1);
                    } else {
                        parcelObtain.writeInt(hashMap.size());
                        hashMap.forEach(new ParcelStringPairWriter(parcelObtain, 28));
                    }
                    parcelObtain.writeString(str);
                    // writeStringList writes its own length, with -1 for null; the stub reads it
                    // back with createStringArrayList.
                    parcelObtain.writeStringList(list);
                    // -1 marks a null list; otherwise the size is followed by each descriptor. The
                    // stub reads this block with createTypedArrayList, so each element must be
                    // written the way that call expects.
                    if (list2 == null) {
                        parcelObtain.writeInt(-1);
                    } else {
                        int size = list2.size();
                        parcelObtain.writeInt(size);
                        for (index = 0; index < size; index++) {
                            AppUtils.writeOptionalParcelable(parcelObtain, list2.get(index));
                        }
                    }
                    parcelObtain.writeString(str2);
                    parcelObtain.writeString(str3);
                    parcelObtain.writeInt(i);
                    parcelObtain.writeStrongInterface(iLlmServiceObserver2);
                    if (hashMap2 == null) {
                        parcelObtain.writeInt(-1);
                    } else {
                        parcelObtain.writeInt(hashMap2.size());
                        hashMap2.forEach(new ParcelStringPairWriter(parcelObtain, 29));
                    }
                    // Code 4 sends this to the compose2 branch of onTransact.
                    this.binder.transact(4, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override
            public void composeDynamicStyle(Map<String, String> hashMap, String str, String str2, ParcelFileDescriptor parcelFileDescriptor, String str3, String str4, int i, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> hashMap2) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (hashMap == null) {
                        parcelObtain.writeInt(-1);
                    } else {
                        parcelObtain.writeInt(hashMap.size());
                        hashMap.forEach(new ParcelStringPairWriter(parcelObtain, 24));
                    }
                    parcelObtain.writeString(str);
                    parcelObtain.writeString(str2);
                    // The same optional descriptor layout as compose: the stub reads a flag and
                    // then, if the flag is non-zero, the descriptor.
                    AppUtils.writeOptionalParcelable(parcelObtain, parcelFileDescriptor);
                    parcelObtain.writeString(str3);
                    parcelObtain.writeString(str4);
                    parcelObtain.writeInt(i);
                    parcelObtain.writeStrongInterface(iLlmServiceObserver2);
                    if (hashMap2 == null) {
                        parcelObtain.writeInt(-1);
                    } else {
                        parcelObtain.writeInt(hashMap2.size());
                        hashMap2.forEach(new ParcelStringPairWriter(parcelObtain, 25));
                    }
                    // Code 3 selects the composeDynamicStyle branch in onTransact.
                    this.binder.transact(3, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void unLoadModel() throws RemoteException {
                // Only a data parcel is needed: flag 1 is FLAG_ONEWAY and the reply is null, so
                // transact returns without waiting and no remote exception can come back.
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.binder.transact(2, parcelObtain, null, 1);
                } finally {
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
            // Calls in Binder's user range, 1 to 16777215, must start with this interface's token,
            // or enforceInterface throws.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface(DESCRIPTOR);
            }
            // 1598968902 is IBinder.INTERFACE_TRANSACTION; the caller gets the descriptor back.
            if (i == 1598968902) {
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
            if (i == 1) {
                int count = parcel.readInt();
                // Count -1 gives null and an empty range, so the reader is never called. Count 3
                // calls it for indexes 0, 1 and 2.
                HashMap map = count < 0 ? null : new HashMap();
                IntStream.range(0, count).forEach(new ExternalParcelStringMapReader(parcel, map, 24));
                String inputText = parcel.readString();
                String dataMimeType = parcel.readString();
                // A zero flag means the caller sent no descriptor.
                ParcelFileDescriptor parcelFileDescriptor = parcel.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(parcel) : null;
                String format = parcel.readString();
                String tone = parcel.readString();
                int intValue = parcel.readInt();
                ILlmServiceObserver2 observer = ILlmServiceObserver2.Stub.asInterface(parcel.readStrongBinder());
                // The second map follows the observer and is decoded the same way, with -1 meaning
                // null.
                int count2 = parcel.readInt();
                HashMap map2 = count2 < 0 ? null : new HashMap();
                IntStream.range(0, count2).forEach(new ExternalParcelStringMapReader(parcel, map2, 25));
                compose(map, inputText, dataMimeType, parcelFileDescriptor, format, tone, intValue, observer, map2);
                parcel2.writeNoException();
                return true;
            }
            // Code 2 falls through both nested checks to unLoadModel at the end. Codes 3 and 4 are
            // handled inside, and any other code goes to Binder's default handling.
            if (i != 2) {
                if (i == 3) {
                    int count = parcel.readInt();
                    HashMap map = count < 0 ? null : new HashMap();
                    IntStream.range(0, count).forEach(new ExternalParcelStringMapReader(parcel, map, 26));
                    String str = parcel.readString();
                    String str2 = parcel.readString();
                    ParcelFileDescriptor parcelFileDescriptor = parcel.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(parcel) : null;
                    String str3 = parcel.readString();
                    String str4 = parcel.readString();
                    int intValue = parcel.readInt();
                    ILlmServiceObserver2 observer = ILlmServiceObserver2.Stub.asInterface(parcel.readStrongBinder());
                    int count2 = parcel.readInt();
                    HashMap map2 = count2 < 0 ? null : new HashMap();
                    IntStream.range(0, count2).forEach(new ExternalParcelStringMapReader(parcel, map2, 27));
                    composeDynamicStyle(map, str, str2, parcelFileDescriptor, str3, str4, intValue, observer, map2);
                    parcel2.writeNoException();
                    return true;
                }
                if (i != 4) {
                    return super.onTransact(i, parcel, parcel2, flags);
                }
                int count = parcel.readInt();
                HashMap map = count < 0 ? null : new HashMap();
                IntStream.range(0, count).forEach(new ExternalParcelStringMapReader(parcel, map, 28));
                String str = parcel.readString();
                // Returns null when the proxy wrote -1 for the list.
                ArrayList<String> strings = parcel.createStringArrayList();
                // Reads the count written by the proxy and gives null for -1; otherwise it builds
                // one element per position.
                ArrayList descriptors = parcel.createTypedArrayList(ParcelFileDescriptor.CREATOR);
                String str2 = parcel.readString();
                String str3 = parcel.readString();
                int intValue = parcel.readInt();
                ILlmServiceObserver2 observer = ILlmServiceObserver2.Stub.asInterface(parcel.readStrongBinder());
                int count2 = parcel.readInt();
                HashMap map2 = count2 < 0 ? null : new HashMap();
                IntStream.range(0, count2).forEach(new ExternalParcelStringMapReader(parcel, map2, 29));
                compose2(map, str, strings, descriptors, str2, str3, intValue, observer, map2);
                parcel2.writeNoException();
                return true;
            }
            // Nothing is written to the reply, because unLoadModel arrives as a one-way call.
            unLoadModel();
            return true;
        }
    }

    void compose(Map<String, String> map, String inputText, String dataMimeType, ParcelFileDescriptor parcelFileDescriptor, String format, String tone, int outputSentenceCount, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) throws RemoteException;

    void compose2(Map<String, String> map, String str, List<String> list, List<ParcelFileDescriptor> list2, String str2, String str3, int i, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) throws RemoteException;

    void composeDynamicStyle(Map<String, String> map, String str, String str2, ParcelFileDescriptor parcelFileDescriptor, String str3, String str4, int i, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) throws RemoteException;

    void unLoadModel() throws RemoteException;

    /**
     * Fallback whose calls do nothing and whose asBinder returns null, so it has no remote object.
     */
    class Default implements IWritingComposerService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void compose(Map<String, String> map, String inputText, String dataMimeType, ParcelFileDescriptor parcelFileDescriptor, String format, String tone, int outputSentenceCount, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) {
        }

        @Override
        public void compose2(Map<String, String> map, String str, List<String> list, List<ParcelFileDescriptor> list2, String str2, String str3, int i, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) {
        }

        @Override
        public void composeDynamicStyle(Map<String, String> map, String str, String str2, ParcelFileDescriptor parcelFileDescriptor, String str3, String str4, int i, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) {
        }

        @Override
        public void unLoadModel() {
        }
    }
}
