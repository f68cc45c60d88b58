// Stand-in for the image editor service's AIDL interface: a bound binder seen as the service (no calls are made on it).
package com.samsung.android.visual.ai.sdkcommon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IImageEditorService extends IInterface {
    String DESCRIPTOR = "com.samsung.android.visual.ai.sdkcommon.IImageEditorService";

    abstract class Stub extends Binder implements IImageEditorService {
        /** The local service when the binder is in this process, else a proxy over the binder; null for none. */
        public static IImageEditorService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IImageEditorService) {
                return (IImageEditorService) local;
            }
            return () -> binder;
        }
    }
}
