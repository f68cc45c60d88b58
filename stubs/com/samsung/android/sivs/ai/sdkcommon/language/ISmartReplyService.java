// Stand-in for the language service's ISmartReplyService binder interface (AIDL): only its transaction code, which the
// parcel map readers name.
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IInterface;

public interface ISmartReplyService extends IInterface {
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ISmartReplyService";

    abstract class Stub extends Binder implements ISmartReplyService {
        public static final int TRANSACTION_reply = FIRST_CALL_TRANSACTION;
    }
}
