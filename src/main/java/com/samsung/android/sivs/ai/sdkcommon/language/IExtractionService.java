/*
 * Defines a Binder IPC contract for extraction requests that pass string property maps, texts,
 * optional file descriptors and an observer to a service. A caller wraps an IBinder with
 * Stub.asInterface. Across processes this yields a Proxy, which flattens each call's arguments
 * into a Parcel in a fixed order and sends it under a numeric transaction code. On the service
 * side, Stub.onTransact checks the interface token, reads the arguments back in the same order,
 * calls the matching abstract method and writes an exception-free reply. Proxy write order and
 * Stub read order must match field for field, and each method's code must agree on both sides;
 * Default supplies no-op methods.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.fasterxml.jackson.databind.util.ParcelAndHashHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Every method returns void, and the Stub writes nothing into a reply but the exception status, so
 * callers get no return value through this interface itself.
 */
public interface IExtractionService extends IInterface {
  /**
   * The same literal is repeated in attachInterface, queryLocalInterface, enforceInterface and
   * writeInterfaceToken below. Changing one copy without the others makes enforceInterface reject
   * incoming calls with a SecurityException.
   */
  String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService";
  
  void extractor(Map<String, String> properties, String firstText, String secondText, ILlmServiceObserver observer) throws RemoteException;
  
  void extractor2(Map<String, String> properties, String firstText, String secondText, ILlmServiceObserver2 observer) throws RemoteException;
  
  void extractor3(Map<String, String> properties, String firstText, String secondText, ILlmServiceObserver2 observer, Map<String, String> extras) throws RemoteException;
  
  void extractorMultiModal(Map<String, String> properties, String firstText, String secondText, String thirdText, ParcelFileDescriptor file, ILlmServiceObserver2 observer, Map<String, String> extras) throws RemoteException;
  
  void extractorMultiModal2(Map<String, String> properties, String firstText, String secondText, List<String> texts, List<ParcelFileDescriptor> files, ILlmServiceObserver2 observer, Map<String, String> extras) throws RemoteException;
  
  void extractorMultiModalOnDeviceOnly(Map<String, String> properties, String firstText, String secondText, ParcelFileDescriptor file, ILlmServiceObserver2 observer, Map<String, String> extras) throws RemoteException;
  
  void unLoadModel() throws RemoteException;
  
  public static abstract class Stub extends Binder implements IExtractionService {
    /**
     * The codes do not follow declaration order: extractorMultiModalOnDeviceOnly is 4 and
     * unLoadModel is 5, and the two multimodal methods take 6 and 7. The Proxy passes literal
     * numbers and the Stub switches on literal numbers, so renumbering one side alone routes a
     * call to the wrong method.
     */
    static final int TRANSACTION_extractor = 1;
    
    static final int TRANSACTION_extractor2 = 2;
    
    static final int TRANSACTION_extractor3 = 3;
    
    static final int TRANSACTION_extractorMultiModal = 6;
    
    static final int TRANSACTION_extractorMultiModal2 = 7;
    
    static final int TRANSACTION_extractorMultiModalOnDeviceOnly = 4;
    
    static final int TRANSACTION_unLoadModel = 5;
    
    public Stub() {
      // Registering this object under the descriptor lets queryLocalInterface in asInterface find
      // it when caller and service share a process.
      attachInterface(this, "com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
    }
    
    public static IExtractionService asInterface(IBinder binder) {
      // A null binder gives a null service rather than a Proxy around null.
      if (binder == null)
        return null; 
      IInterface iInterface = binder.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
      // In-process callers get the Stub itself and skip parceling entirely; any other binder, or
      // one whose local interface is of another type, gets wrapped in a Proxy.
      if (iInterface != null && iInterface instanceof IExtractionService)
        return (IExtractionService)iInterface; 
      return new Proxy(binder);
    }
    
    @Override
    public IBinder asBinder() {
      return this;
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes 1..16777215 are call transactions and carry the interface token
      if (code >= 1 && code <= 16777215)
        data.enforceInterface("com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService"); 
      // 1598968902 is the interface descriptor query
      if (code != 1598968902) {
        // This stays null throughout the switch. Cases 3, 4, 6 and 7 use it as the extras value
        // when the sent count is negative, and cases 1 and 2 replace it with a new map for their
        // properties.
        HashMap<String, String> hashMap = null;
        // Case order differs from code order. Case 1 breaks out and is handled after the switch,
        // while every other known code returns from inside it; unknown codes go to
        // Binder.onTransact.
        switch (code) {
          default:
            return super.onTransact(code, data, reply, flags);
          case 7: {
            // A count of -1 marks a null map as written by the Proxy. IntStream.range with a
            // negative end is empty, so the reader never runs against a null map. For a count of 3
            // it runs for indexes 0, 1 and 2 with the new map.
            int count = data.readInt();
            HashMap<String, String> hashMap1;
            if (count < 0) {
              hashMap1 = null;
            } else {
              hashMap1 = new HashMap<String, String>();
            } 
            IntStream.range(0, count).forEach(new ParcelMapReader(data, hashMap1, 24));
            String firstText = data.readString();
            String secondText = data.readString();
            // Pairs with writeStringList in the Proxy; a null texts list arrives here as null.
            ArrayList<String> list = data.createStringArrayList();
            // Reads a count and then each element in typed-list form. The Proxy writes each file
            // with ParcelAndHashHelpers.writeTypedObject, so both sides must keep this same layout.
            ArrayList<ParcelFileDescriptor> list1 = data.createTypedArrayList(ParcelFileDescriptor.CREATOR);
            // The observer is rebuilt from the raw binder. asInterface returns null for a null
            // binder, so a caller that passed no observer reaches the implementation with null.
            ILlmServiceObserver2 iLlmServiceObserver2 = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
            // The count variable is reused for the extras map, which the Proxy writes last, after
            // the observer.
            count = data.readInt();
            HashMap<String, String> hashMap2 = (count >= 0) ? new HashMap<String, String>() : hashMap;
            IntStream.range(0, count).forEach(new ParcelMapReader(data, hashMap2, 25));
            // Argument order here mirrors the Proxy's write order: properties, two texts, text
            // list, file list, observer, extras.
            extractorMultiModal2(hashMap1, firstText, secondText, list, list1, iLlmServiceObserver2, hashMap2);
            reply.writeNoException();
            return true;
          }
          case 6: {
            int count = data.readInt();
            HashMap<String, String> hashMap1;
            if (count < 0) {
              hashMap1 = null;
            } else {
              hashMap1 = new HashMap<String, String>();
            } 
            IntStream.range(0, count).forEach(new ParcelMapReader(data, hashMap1, 22));
            String firstText = data.readString();
            String secondText = data.readString();
            // The third text sits between the second text and the descriptor, as
            // extractorMultiModal writes it.
            String thirdText = data.readString();
            ParcelFileDescriptor parcelFileDescriptor;
            // An int marker precedes the descriptor: zero means none was sent, and any other value
            // means the descriptor follows. The Proxy writes this field through
            // ParcelAndHashHelpers.writeTypedObject, so that helper has to produce the same marker
            // and body.
            if (data.readInt() != 0) {
              parcelFileDescriptor = ParcelFileDescriptor.CREATOR.createFromParcel(data);
            } else {
              parcelFileDescriptor = null;
            } 
            ILlmServiceObserver2 iLlmServiceObserver2 = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
            count = data.readInt();
            HashMap<String, String> hashMap2 = (count >= 0) ? new HashMap<String, String>() : hashMap;
            IntStream.range(0, count).forEach(new ParcelMapReader(data, hashMap2, 23));
            extractorMultiModal(hashMap1, firstText, secondText, thirdText, parcelFileDescriptor, iLlmServiceObserver2, hashMap2);
            reply.writeNoException();
            return true;
          }
          case 5:
            // No writeNoException follows, because the Proxy sends this code one-way and the
            // caller waits for nothing.
            unLoadModel();
            return true;
          case 4: {
            int count = data.readInt();
            HashMap<String, String> hashMap1;
            if (count < 0) {
              hashMap1 = null;
            } else {
              hashMap1 = new HashMap<String, String>();
            } 
            // Same layout as code 6, but without the third text.
            IntStream.range(0, count).forEach(new ParcelMapReader(data, hashMap1, 20));
            String firstText = data.readString();
            String secondText = data.readString();
            ParcelFileDescriptor parcelFileDescriptor;
            if (data.readInt() != 0) {
              parcelFileDescriptor = ParcelFileDescriptor.CREATOR.createFromParcel(data);
            } else {
              parcelFileDescriptor = null;
            } 
            ILlmServiceObserver2 iLlmServiceObserver2 = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
            count = data.readInt();
            HashMap<String, String> hashMap2 = (count >= 0) ? new HashMap<String, String>() : hashMap;
            IntStream.range(0, count).forEach(new ParcelMapReader(data, hashMap2, 21));
            extractorMultiModalOnDeviceOnly(hashMap1, firstText, secondText, parcelFileDescriptor, iLlmServiceObserver2, hashMap2);
            reply.writeNoException();
            return true;
          }
          case 3: {
            int count = data.readInt();
            HashMap<String, String> hashMap1;
            if (count < 0) {
              hashMap1 = null;
            } else {
              hashMap1 = new HashMap<String, String>();
            } 
            IntStream.range(0, count).forEach(new ParcelMapReader(data, hashMap1, 18));
            String firstText = data.readString();
            String secondText = data.readString();
            ILlmServiceObserver2 iLlmServiceObserver2 = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
            count = data.readInt();
            HashMap<String, String> hashMap2 = (count >= 0) ? new HashMap<String, String>() : hashMap;
            IntStream.range(0, count).forEach(new ParcelMapReader(data, hashMap2, 19));
            // Unlike codes 1 and 2, this layout adds an extras map after the observer.
            extractor3(hashMap1, firstText, secondText, iLlmServiceObserver2, hashMap2);
            reply.writeNoException();
            return true;
          }
          case 2: {
            int count = data.readInt();
            // A negative count leaves hashMap null, and the empty range skips the reader.
            if (count >= 0)
              hashMap = new HashMap<String, String>(); 
            IntStream.range(0, count).forEach(new ParcelMapReader(data, hashMap, 17));
            // Java evaluates arguments left to right, so the first text, the second text and then
            // the observer binder are read in exactly the order the Proxy wrote them.
            extractor2(hashMap, data.readString(), data.readString(), ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
          }
          case 1:
            break;
        } 
        int count = data.readInt();
        if (count >= 0)
          hashMap = new HashMap<String, String>(); 
        IntStream.range(0, count).forEach(new ParcelMapReader(data, hashMap, 16));
        // Only this code builds the older ILlmServiceObserver type; codes 2 and up use
        // ILlmServiceObserver2.
        extractor(hashMap, data.readString(), data.readString(), ILlmServiceObserver.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      } 
      // Answers the descriptor query with the descriptor string so the caller can check which
      // interface the binder implements.
      reply.writeString("com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
      return true;
    }
    
    /**
     * Used when the binder lives in another process. Each method obtains a request Parcel and a
     * reply Parcel, writes the token and the arguments, transacts synchronously and rethrows any
     * remote exception.
     */
    public static class Proxy implements IExtractionService {
      public final IBinder remote;
      
      public Proxy(IBinder remote) {
        this.remote = remote;
      }
      
      @Override
      public IBinder asBinder() {
        return this.remote;
      }
      
      @Override
      public void extractor(Map<String, String> properties, String firstText, String secondText, ILlmServiceObserver observer) throws RemoteException {
        // Both parcels come from the Parcel pool and go back to it in the finally block, even when
        // transact or readException throws.
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
          // Writing -1 lets the Stub tell a null map from an empty one. A size of 0 arrives as an
          // empty map, and -1 arrives as null.
          if (properties == null) {
            parcel1.writeInt(-1);
          } else {
            parcel1.writeInt(properties.size());
            properties.forEach(new ParcelStringPairWriter(parcel1, 16));
          } 
          parcel1.writeString(firstText);
          parcel1.writeString(secondText);
          // A null observer is written as a null binder, which the Stub turns back into null.
          parcel1.writeStrongInterface(observer);
          // Flag 0 makes this a blocking two-way call, which returns once the Stub has written its
          // reply.
          this.remote.transact(1, parcel1, parcel2, 0);
          // Rethrows an exception the service recorded in the reply; after writeNoException it
          // returns normally.
          parcel2.readException();
          return;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public void extractor2(Map<String, String> properties, String firstText, String secondText, ILlmServiceObserver2 observer) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
          if (properties == null) {
            parcel1.writeInt(-1);
          } else {
            parcel1.writeInt(properties.size());
            // Same four-field layout as extractor, sent under code 2, which the Stub decodes with
            // ILlmServiceObserver2.
            properties.forEach(new ParcelStringPairWriter(parcel1, 19));
          } 
          parcel1.writeString(firstText);
          parcel1.writeString(secondText);
          parcel1.writeStrongInterface(observer);
          this.remote.transact(2, parcel1, parcel2, 0);
          parcel2.readException();
          return;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public void extractor3(Map<String, String> properties, String firstText, String secondText, ILlmServiceObserver2 observer, Map<String, String> extras) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
          if (properties == null) {
            parcel1.writeInt(-1);
          } else {
            parcel1.writeInt(properties.size());
            properties.forEach(new ParcelStringPairWriter(parcel1, 17));
          } 
          parcel1.writeString(firstText);
          parcel1.writeString(secondText);
          parcel1.writeStrongInterface(observer);
          // The extras map goes after the observer because the Stub reads it last.
          if (extras == null) {
            parcel1.writeInt(-1);
          } else {
            parcel1.writeInt(extras.size());
            extras.forEach(new ParcelStringPairWriter(parcel1, 18));
          } 
          this.remote.transact(3, parcel1, parcel2, 0);
          parcel2.readException();
          return;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public void extractorMultiModal(Map<String, String> properties, String firstText, String secondText, String thirdText, ParcelFileDescriptor file, ILlmServiceObserver2 observer, Map<String, String> extras) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
          if (properties == null) {
            parcel1.writeInt(-1);
          } else {
            parcel1.writeInt(properties.size());
            properties.forEach(new ParcelStringPairWriter(parcel1, 24));
          } 
          parcel1.writeString(firstText);
          parcel1.writeString(secondText);
          parcel1.writeString(thirdText);
          // The descriptor sits between the third text and the observer, where the Stub's marker
          // check expects it.
          ParcelAndHashHelpers.writeTypedObject(parcel1, file);
          parcel1.writeStrongInterface(observer);
          if (extras == null) {
            parcel1.writeInt(-1);
          } else {
            parcel1.writeInt(extras.size());
            extras.forEach(new ParcelStringPairWriter(parcel1, 25));
          } 
          this.remote.transact(6, parcel1, parcel2, 0);
          parcel2.readException();
          return;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public void extractorMultiModal2(Map<String, String> properties, String firstText, String secondText, List<String> texts, List<ParcelFileDescriptor> files, ILlmServiceObserver2 observer, Map<String, String> extras) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
          if (properties == null) {
            parcel1.writeInt(-1);
          } else {
            parcel1.writeInt(properties.size());
            properties.forEach(new ParcelStringPairWriter(parcel1, 22));
          } 
          parcel1.writeString(firstText);
          parcel1.writeString(secondText);
          // The Stub reads this back with createStringArrayList, so a null list stays null.
          parcel1.writeStringList(texts);
          // For two files this writes 2 and then two typed entries; null writes -1. An element
          // that is null still goes through writeTypedObject, which must keep the per-element
          // layout the Stub expects.
          if (files == null) {
            parcel1.writeInt(-1);
          } else {
            int size = files.size();
            parcel1.writeInt(size);
            int index = 0;
            while (index < size) {
              ParcelAndHashHelpers.writeTypedObject(parcel1, files.get(index));
              index++;
            } 
          } 
          parcel1.writeStrongInterface(observer);
          if (extras == null) {
            parcel1.writeInt(-1);
          } else {
            parcel1.writeInt(extras.size());
            extras.forEach(new ParcelStringPairWriter(parcel1, 23));
          } 
          this.remote.transact(7, parcel1, parcel2, 0);
          parcel2.readException();
          return;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public void extractorMultiModalOnDeviceOnly(Map<String, String> properties, String firstText, String secondText, ParcelFileDescriptor file, ILlmServiceObserver2 observer, Map<String, String> extras) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
          if (properties == null) {
            parcel1.writeInt(-1);
          } else {
            parcel1.writeInt(properties.size());
            properties.forEach(new ParcelStringPairWriter(parcel1, 20));
          } 
          parcel1.writeString(firstText);
          parcel1.writeString(secondText);
          ParcelAndHashHelpers.writeTypedObject(parcel1, file);
          parcel1.writeStrongInterface(observer);
          if (extras == null) {
            parcel1.writeInt(-1);
          } else {
            parcel1.writeInt(extras.size());
            extras.forEach(new ParcelStringPairWriter(parcel1, 21));
          } 
          // Code 4, not a higher number, because the Stub maps 4 to
          // extractorMultiModalOnDeviceOnly.
          this.remote.transact(4, parcel1, parcel2, 0);
          parcel2.readException();
          return;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      /**
       * Returns the same descriptor literal as the Stub; it is not part of IExtractionService, so
       * callers reach it only through a Proxy reference.
       */
      public String getInterfaceDescriptor() {
        return "com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService";
      }
      
      @Override
      public void unLoadModel() throws RemoteException {
        // A single parcel suffices because a one-way transaction has no reply to read.
        Parcel parcel = Parcel.obtain();
        try {
          parcel.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
          // One-way call: no reply parcel
          this.remote.transact(5, parcel, null, 1);
          return;
        } finally {
          parcel.recycle();
        } 
      }
    }
  }
  
  /**
   * Every method returns immediately without touching its arguments or throwing. asBinder returns
   * null, so a Default is not backed by any binder and cannot be sent over IPC as a live service.
   */
  public static class Default implements IExtractionService {
    @Override
    public void extractor(Map<String, String> properties, String firstText, String secondText, ILlmServiceObserver observer) {}
    
    @Override
    public void extractor2(Map<String, String> properties, String firstText, String secondText, ILlmServiceObserver2 observer) {}
    
    @Override
    public void extractor3(Map<String, String> properties, String firstText, String secondText, ILlmServiceObserver2 observer, Map<String, String> extras) {}
    
    @Override
    public void extractorMultiModal(Map<String, String> properties, String firstText, String secondText, String thirdText, ParcelFileDescriptor file, ILlmServiceObserver2 observer, Map<String, String> extras) {}
    
    @Override
    public void extractorMultiModal2(Map<String, String> properties, String firstText, String secondText, List<String> texts, List<ParcelFileDescriptor> files, ILlmServiceObserver2 observer, Map<String, String> extras) {}
    
    @Override
    public void extractorMultiModalOnDeviceOnly(Map<String, String> properties, String firstText, String secondText, ParcelFileDescriptor file, ILlmServiceObserver2 observer, Map<String, String> extras) {}
    
    @Override
    public void unLoadModel() {}
    
    @Override
    public IBinder asBinder() {
      return null;
    }
  }
}
