/*
 * Asks the extension service to release mode 1000, the same mode the inference runnable starts
 * with, and completes the task source with true once that call returns.
 */
package com.samsung.android.sdk.scs.ai.core;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class ActionParamExtractionReleaseRunnable extends TaskRunnable<Boolean> {
    private static final String TAG = "ActionParamExtractionReleaseRunnable";
    final private ExtensionServiceExecutor mServiceExecutor;

    public ActionParamExtractionReleaseRunnable(@NonNull ExtensionServiceExecutor serviceExecutor) {
        mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        Log.i(TAG,"release runnable execute");
        try {
            // The call runs synchronously on the executing thread, so the source is marked true
            // only after release returns without throwing.
            mServiceExecutor.getExtensionService().release(1000);
            mSource.setResult(true);
        } catch (final RemoteException e) {
            Log.e(TAG, "Exception : " + e);
            // Rethrown unchecked rather than set on mSource, so this runnable itself never
            // completes the source on this path.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_ACTION_PARAM_EXTRACTION";
    }
}
