// Stand-in for the on-device AI core service's AIDL interface: a bound binder seen as the service (no calls are made on it).
package com.samsung.android.aicore.sdkcommon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IOnDeviceService extends IInterface {
    String DESCRIPTOR = "com.samsung.android.aicore.sdkcommon.IOnDeviceService";

    abstract class Stub extends Binder implements IOnDeviceService {
        /** The local service when the binder is in this process, else a proxy over the binder; null for none. */
        public static IOnDeviceService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IOnDeviceService) {
                return (IOnDeviceService) local;
            }
            return () -> binder;
        }
    }
}
