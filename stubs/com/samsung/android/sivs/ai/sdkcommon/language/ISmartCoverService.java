// Stand-in for the language service's ISmartCoverService binder interface (AIDL): only its transaction code, which the
// parcel map readers name.
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IInterface;

public interface ISmartCoverService extends IInterface {
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ISmartCoverService";

    abstract class Stub extends Binder implements ISmartCoverService {
        public static final int TRANSACTION_cover = FIRST_CALL_TRANSACTION;
    }
}
