// Stand-in for the language service's ISmartCaptureService binder interface (AIDL): only its transaction code, which the
// parcel map readers name.
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IInterface;

public interface ISmartCaptureService extends IInterface {
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ISmartCaptureService";

    abstract class Stub extends Binder implements ISmartCaptureService {
        public static final int TRANSACTION_capture = FIRST_CALL_TRANSACTION;
    }
}
