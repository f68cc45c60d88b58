/*
 * Asks the extension service to prepare mode 1000 for generic inference and resolves the task with
 * true once the call returns. A RemoteException is logged and rethrown wrapped in a
 * RuntimeException, so this runnable does not complete the source itself in that case.
 */
package com.samsung.android.sdk.scs.ai.core;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class GenericInferencePrepareRunnable extends TaskRunnable<Boolean> {
    private static final String TAG = "GenericInferencePrepareRunnable";

    private final ExtensionServiceExecutor mServiceExecutor;

    public GenericInferencePrepareRunnable(@NonNull ExtensionServiceExecutor serviceExecutor) {
        mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        Log.i(TAG, "prepare runnable execute");
        try {
            // Uses the same mode value, 1000, that the inference runnable passes to generate.
            mServiceExecutor.getExtensionService().prepare(
                    1000);
            mSource.setResult(true);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception : " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_GENERIC_INFERENCE";
    }
}
