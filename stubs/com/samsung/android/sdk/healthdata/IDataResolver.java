// Stand-in for the Samsung Health service's data resolver binder interface: opens the stream of a stored blob.
package com.samsung.android.sdk.healthdata;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface IDataResolver extends IInterface {
    ParcelFileDescriptor requestFileDescriptor(String clientPackage, String deviceUuid, String streamId)
            throws RemoteException;
}
