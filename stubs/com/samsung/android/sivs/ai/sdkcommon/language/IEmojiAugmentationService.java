// Stand-in for the language service's IEmojiAugmentationService binder interface (AIDL): only its transaction code, which the
// parcel map readers name.
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IInterface;

public interface IEmojiAugmentationService extends IInterface {
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.IEmojiAugmentationService";

    abstract class Stub extends Binder implements IEmojiAugmentationService {
        public static final int TRANSACTION_augment = FIRST_CALL_TRANSACTION;
    }
}
