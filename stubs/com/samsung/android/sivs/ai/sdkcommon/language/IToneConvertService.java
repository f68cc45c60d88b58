// Stand-in for the language service's IToneConvertService binder interface (AIDL): only its transaction code, which the
// parcel map readers name.
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IInterface;

public interface IToneConvertService extends IInterface {
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.IToneConvertService";

    abstract class Stub extends Binder implements IToneConvertService {
        public static final int TRANSACTION_toneConverter = FIRST_CALL_TRANSACTION;
    }
}
