// Stand-in for the vision framework (vexfwk) helper's configuration future: done once the framework reports completion.
package com.samsung.android.vexfwk.sdk.common;

public class VexFwkHelperConfigurationFuture extends VexFwkHelperBaseFuture {
    /** Completion callback: marks the future done, releasing whoever waits on it. */
    public static void markCompleted(VexFwkHelperConfigurationFuture future) {
        future.completed.countDown();
    }
}
