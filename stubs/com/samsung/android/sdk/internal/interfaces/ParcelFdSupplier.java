// Stand-in for the Samsung Health SDK's file descriptor supplier: the service-side pipe a stream field is written to.
package com.samsung.android.sdk.internal.interfaces;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface ParcelFdSupplier {
    ParcelFileDescriptor get(String field, String streamId) throws RemoteException;
}
