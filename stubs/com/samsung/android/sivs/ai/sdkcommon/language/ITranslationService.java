// Stand-in for the language service's ITranslationService binder interface (AIDL): only its transaction code, which the
// parcel map readers name.
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IInterface;

public interface ITranslationService extends IInterface {
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ITranslationService";

    abstract class Stub extends Binder implements ITranslationService {
        public static final int TRANSACTION_translate = FIRST_CALL_TRANSACTION;
    }
}
