// Stand-in for the vision framework (vexfwk) helper's future: the pending outcome of one call to the framework,
// done once the framework reports completion.
package com.samsung.android.vexfwk.sdk.common;

import java.util.concurrent.CountDownLatch;

public abstract class VexFwkHelperBaseFuture {
    /** Called by the framework when the call has completed. */
    public interface OnCompletedCallback {
        void onCompleted();
    }

    protected final CountDownLatch completed = new CountDownLatch(1);
}
