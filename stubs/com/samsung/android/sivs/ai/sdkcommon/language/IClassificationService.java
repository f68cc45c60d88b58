// Stand-in for the language service's IClassificationService binder interface (AIDL): only its transaction code, which the
// parcel map readers name.
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IInterface;

public interface IClassificationService extends IInterface {
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.IClassificationService";

    abstract class Stub extends Binder implements IClassificationService {
        public static final int TRANSACTION_classify = FIRST_CALL_TRANSACTION;
    }
}
