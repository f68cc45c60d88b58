// Stand-in for the vision framework (vexfwk) helper's processing future: done once the framework reports completion.
package com.samsung.android.vexfwk.sdk.common;

public class VexFwkHelperProcessFuture extends VexFwkHelperBaseFuture {
    /** Completion callback: marks the future done, releasing whoever waits on it. */
    public static void markCompleted(VexFwkHelperProcessFuture future) {
        future.completed.countDown();
    }
}
