/*
 * Defines a one-method Binder contract for a conversion request carrying a property map, two
 * texts, an observer and an extras map. Proxy.convert writes these in that order under code 1.
 * Stub.onTransact checks the token, reads them back in the same order and calls convert, while
 * Default does nothing. Both sides must keep the field order and the -1 marker for a null map in
 * step.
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

public interface IFormatConversionService extends IInterface {
  /**
   * This literal is repeated in every token write, token check and descriptor reply below.
   * Changing one copy alone makes enforceInterface reject calls.
   */
  String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.IFormatConversionService";
  
  void convert(Map<String, String> properties, String firstText, String secondText, ILlmServiceObserver2 observer, Map<String, String> extras) throws RemoteException;
  
  public static abstract class Stub extends Binder implements IFormatConversionService {
    static final int TRANSACTION_convert = 1;
    
    public Stub() {
      attachInterface(this, "com.samsung.android.sivs.ai.sdkcommon.language.IFormatConversionService");
    }
    
    /**
     * Returns null for a null binder and the Stub itself for an in-process one. Any other binder
     * gets a new Proxy.
     */
    public static IFormatConversionService asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      IInterface iInterface = binder.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.IFormatConversionService");
      if (iInterface != null && iInterface instanceof IFormatConversionService)
        return (IFormatConversionService)iInterface; 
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
        data.enforceInterface("com.samsung.android.sivs.ai.sdkcommon.language.IFormatConversionService"); 
      // 1598968902 is the interface descriptor query
      if (code != 1598968902) {
        // Code 1 is the only call this Stub handles; any other code goes to Binder.onTransact.
        if (code != 1)
          return super.onTransact(code, data, reply, flags); 
        // A count of -1 means the Proxy sent a null map. IntStream.range(0, -1) is empty, so the
        // reader never runs with null; for a count of 2 it runs at indexes 0 and 1.
        int count = data.readInt();
        HashMap<String, String> hashMap = null;
        HashMap<String, String> hashMap1;
        if (count < 0) {
          hashMap1 = null;
        } else {
          hashMap1 = new HashMap<String, String>();
        } 
        IntStream.range(0, count).forEach(new ParcelMapReader(data, hashMap1, 26));
        String firstText = data.readString();
        String secondText = data.readString();
        // asInterface turns a null binder into a null observer.
        ILlmServiceObserver2 iLlmServiceObserver2 = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
        count = data.readInt();
        // hashMap is never assigned, so a negative extras count passes null extras to convert.
        HashMap<String, String> hashMap2 = (count >= 0) ? new HashMap<String, String>() : hashMap;
        IntStream.range(0, count).forEach(new ParcelMapReader(data, hashMap2, 27));
        convert(hashMap1, firstText, secondText, iLlmServiceObserver2, hashMap2);
        // An empty exception header in the reply lets Proxy.readException return normally.
        reply.writeNoException();
        return true;
      } 
      // Answers the descriptor query so a caller can verify which interface the binder serves.
      reply.writeString("com.samsung.android.sivs.ai.sdkcommon.language.IFormatConversionService");
      return true;
    }
    
    public static class Proxy implements IFormatConversionService {
      public final IBinder remote;
      
      public Proxy(IBinder remote) {
        this.remote = remote;
      }
      
      @Override
      public IBinder asBinder() {
        return this.remote;
      }
      
      @Override
      public void convert(Map<String, String> properties, String firstText, String secondText, ILlmServiceObserver2 observer, Map<String, String> extras) throws RemoteException {
        // Both parcels are recycled in finally, even if transact throws.
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IFormatConversionService");
          // Writing -1 lets the Stub tell a null map from an empty one of size 0.
          if (properties == null) {
            parcel1.writeInt(-1);
          } else {
            parcel1.writeInt(properties.size());
            properties.forEach(new ParcelStringPairWriter(parcel1, 26));
          } 
          parcel1.writeString(firstText);
          parcel1.writeString(secondText);
          parcel1.writeStrongInterface(observer);
          // Extras come after the observer because the Stub reads them last.
          if (extras == null) {
            parcel1.writeInt(-1);
          } else {
            parcel1.writeInt(extras.size());
            extras.forEach(new ParcelStringPairWriter(parcel1, 27));
          } 
          // Flag 0 blocks until the Stub replies. The code must stay 1 to match the Stub's single
          // accepted code.
          this.remote.transact(1, parcel1, parcel2, 0);
          parcel2.readException();
          return;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      public String getInterfaceDescriptor() {
        return "com.samsung.android.sivs.ai.sdkcommon.language.IFormatConversionService";
      }
    }
  }
  
  /**
   * convert ignores its arguments and never throws. asBinder returns null, so this object has no
   * binder behind it.
   */
  public static class Default implements IFormatConversionService {
    @Override
    public void convert(Map<String, String> properties, String firstText, String secondText, ILlmServiceObserver2 observer, Map<String, String> extras) {}
    
    @Override
    public IBinder asBinder() {
      return null;
    }
  }
}
