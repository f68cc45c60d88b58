// Stand-in for the vision extension framework's document refiner session callback: hands a finished request
// (request id and refined Bitmap) or a failed one (request id and Throwable) to the refiner's callback.
package com.samsung.android.vexfwk.sdk.docscan;

import android.graphics.Bitmap;

import kotlin.Pair;

public final class VexFwkDocRefiner$sessionCallback$1 {
    private VexFwkDocRefiner$sessionCallback$1() {
    }

    public static void notifyResult(VexFwkDocRefiner refiner, Pair result) {
        if (refiner.getCallback() != null) {
            refiner.getCallback().onResult((Integer) result.getFirst(), (Bitmap) result.getSecond());
        }
    }

    public static void notifyError(VexFwkDocRefiner refiner, Pair error) {
        if (refiner.getCallback() != null) {
            refiner.getCallback().onError((Integer) error.getFirst(), (Throwable) error.getSecond());
        }
    }
}
