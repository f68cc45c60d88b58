// Stand-in for the SCS SDK's task completion listener.
package com.samsung.android.sdk.scs.base.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
