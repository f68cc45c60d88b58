/*
 * Runs one generic inference request against the extension service and completes the task's source
 * with the outcome. Callers first fill the request bundle through setBundle or setInputData and
 * set the feature, then execute runs. execute checks for an inference method, converts bitmaps,
 * adds the feature and task id, and sends a copy of the bundle with the fixed mode to generate.
 * setResult then turns the reply into a GenericInferenceResult on result code 1, or fails the
 * task.
 */
package com.samsung.android.sdk.scs.ai.core;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.ocr.service.DebugLogger;
import com.samsung.android.sdk.scs.ai.visual.VisualErrorCode;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class GenericInferenceInferenceRunnable extends TaskRunnable<GenericInferenceResult> {
    private static final String TAG = "GenericInferenceInferenceRunnable";

    private String mFeature;

    private int mMode;

    /**
     * Final and merged into by setBundle, so repeated calls add up keys and a later value for the
     * same key replaces an earlier one.
     */
    private final Bundle mRequestBundle = new Bundle();

    private final ExtensionServiceExecutor mServiceExecutor;

    public GenericInferenceInferenceRunnable(@NonNull ExtensionServiceExecutor serviceExecutor) {
        mServiceExecutor = serviceExecutor;
        // No setter is shown, so every generate call made here passes mode 1000.
        mMode = 1000;
    }

    private int getMode() {
        return mMode;
    }

    private void setResult(@Nullable Bundle retBundle) {

        if (retBundle == null) {
            Log.e(TAG, "generate(). retBundle is null!!");
            DebugLogger.failTaskWithMessage(5, "retBundle is null", mSource);
            return;
        }

        // The reply's values are unparcelled with the library's class loader rather than the
        // default one.
        retBundle.setClassLoader(TaskRunnable.class.getClassLoader());

        GenericInferenceResult result = new GenericInferenceResult();

        // A reply without "resultCode" reads as 0 and so takes the failure branch below.
        int resultCode = retBundle.getInt("resultCode");
        // The status is recorded before the check, but the result only reaches the source on
        // success, so a delivered result always carries 1.
        result.setResult(resultCode);

        if(resultCode != 1){
            DebugLogger.logErrorCode(resultCode, "generate(). Abnormal resultCode!!! resultCode: ", TAG);

            if ( resultCode == 500 ){
                DebugLogger.failTask(500, mSource);
            } else {
                // A failure reply without its own fields fails with the NOT_SPECIFIED code and an
                // empty message, for example a reply with resultCode 3 and nothing else.
                int errorCode = retBundle.getInt("errorCode", VisualErrorCode.NOT_SPECIFIED.getCode());
                String errorMessage = retBundle.getString("errorMessage", "");
                DebugLogger.failTaskWithMessage(errorCode, errorMessage, mSource);
            }

            return;
        }

        result.setBundle(retBundle);
        mSource.setResult(result);
    }

    @Override
    public void execute() {
        Log.d(TAG, "GenericInferenceInferenceRunnable execute()");

        // Without an inference method in the request, the task fails with 700 and the service is
        // never called.
        if (getBundle() == null || ExtensionParamUtils.getGenericInferenceMethod(getBundle()) == null) {
            DebugLogger.failTask(700, mSource);
            return;
        }

        try {
            ExtensionParamUtils.transformBitmapsInBundle(getBundle());
            ExtensionParamUtils.setBundleFeature(getBundle(),
                    getFeature());
            ExtensionParamUtils.setBundleTaskId(getBundle(),
                    getTask().getTaskId());
            // Bitmaps, feature and task id are already in the request bundle, so the service
            // receives them in this new Bundle built from it.
            Bundle retBundle = mServiceExecutor.getExtensionService().generate(
                    getMode(), new Bundle(getBundle()));
            setResult(retBundle);
        } catch (RemoteException e) {
            e.printStackTrace();
            mSource.setException(e);
        }
    }

    public Bundle getBundle() {
        return mRequestBundle;
    }

    public String getFeature() {
        return mFeature;
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_GENERIC_INFERENCE";
    }

    /**
     * Merges with putAll rather than replacing, keeping keys set by earlier calls.
     */
    public void setBundle(@NonNull Bundle bundle) {
        mRequestBundle.putAll(bundle);
    }

    public void setFeature(String feature) {
        mFeature = feature;
    }

    public void setInputData(Bundle bundle) {
        setBundle(bundle);
    }
}
