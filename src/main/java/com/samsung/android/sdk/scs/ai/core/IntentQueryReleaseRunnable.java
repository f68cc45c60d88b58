/*
 * Asks the extension service to release mode 1000 under the intent query feature and resolves the
 * task with true once the call returns. A RemoteException is logged and rethrown wrapped in a
 * RuntimeException, so the source is left for the caller to handle.
 */
package com.samsung.android.sdk.scs.ai.core;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class IntentQueryReleaseRunnable extends TaskRunnable<Boolean> {
    private static final String TAG = "IntentQueryReleaseRunnable";
    private final ExtensionServiceExecutor mServiceExecutor;

    public IntentQueryReleaseRunnable(@NonNull ExtensionServiceExecutor serviceExecutor) {
        mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        Log.i(TAG, "release runnable execute");
        try {
            // Same release call and mode as the generic inference release runnable; only the
            // reported feature name differs.
            mServiceExecutor.getExtensionService().release(
                    1000);
            mSource.setResult(true);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception : " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_INTENT_QUERY";
    }
}
