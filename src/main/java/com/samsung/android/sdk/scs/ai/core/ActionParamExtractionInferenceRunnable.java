/*
 * Sends one action-parameter-extraction request to the extension service and completes the task
 * source with the outcome. Callers load the request through setInputData or setBundle, and set the
 * feature and input argument. execute then writes those values and the task id into the request
 * bundle, calls generate with the mode, and passes the reply to setResult.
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

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class ActionParamExtractionInferenceRunnable extends TaskRunnable<ActionParamExtractionResult> {
    private static final String TAG = "ActionParamExtractionInferenceRunnable";
    final private ExtensionServiceExecutor mServiceExecutor;
    // Created once and only added to, so keys from earlier setBundle calls stay until a later
    // bundle overwrites them.
    private final Bundle mRequestBundle = new Bundle();
    private String mFeature;
    private String mInputArg;
    // Passed to generate as its first argument; the constructor sets it to 1000 and nothing in
    // this class changes it.
    private int mMode;

    public ActionParamExtractionInferenceRunnable(@NonNull ExtensionServiceExecutor serviceExecutor) {
        mServiceExecutor = serviceExecutor;
        // set default value = 1000
        mMode = 1000;
    }

    private int getMode() {
        return mMode;
    }

    // A null reply reports error 5 and leaves mSource uncompleted here. Code 500 reports a
    // failure. Any code other than 1 reports the reply's errorCode, defaulting to
    // VisualErrorCode.NOT_SPECIFIED, and its errorMessage, defaulting to empty.
    private void setResult(@Nullable final Bundle retBundle) {
        if (retBundle == null) {
            Log.e(TAG, "generate(). retBundle is null!!");
            DebugLogger.reportError(5, "retBundle is null", mSource);
            return;
        }
        ActionParamExtractionResult result = new ActionParamExtractionResult();
        int statusAPEM = retBundle.getInt("resultCode");
        // The status is recorded before the switch, but the result object reaches mSource only on
        // the success branch.
        result.setResult(statusAPEM);
        switch (statusAPEM) {
            case 1:
                result.setBundle(retBundle);
                mSource.setResult(result);
                return;
            default:
                DebugLogger.logResultCode(statusAPEM, "generate(). Abnormal resultCode!!! resultCode: ", TAG);
                if (statusAPEM == 500) {
                    DebugLogger.reportFailure(500, mSource);
                }
                else {
                    DebugLogger.reportError(retBundle.getInt("errorCode", VisualErrorCode.NOT_SPECIFIED.getCode()),
                            retBundle.getString("errorMessage", ""), mSource);
                }
        }
    }

    @Override
    public void execute() {
        Log.d(TAG, "ActionParamExtractionInferenceRunnable execute()");
        if (getFeatureName() != null && getBundle() != null) {
            try {
                ExtensionParamUtils.transformBitmapsInBundle(getBundle());
                ExtensionParamUtils.setBundleFeature(getBundle(), getFeature());
                ExtensionParamUtils.setBundleInputArg(getBundle(), getInputArg());
                ExtensionParamUtils.setBundleTaskId(getBundle(), getTask().getTaskId());
                // generate receives a copy of the request bundle, taken after the feature, input
                // argument and task id have been written into it.
                setResult(mServiceExecutor.getExtensionService().generate(getMode(), new Bundle(getBundle())));
            } catch (final RemoteException e) {
                e.printStackTrace();
                // The remote failure completes the source exceptionally instead of propagating,
                // unlike the prepare and release runnables, which rethrow.
                mSource.setException(e);
            }
        }
        else {
            DebugLogger.reportFailure(700, mSource);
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
        return "FEATURE_ACTION_PARAM_EXTRACTION";
    }

    public String getInputArg() {
        return mInputArg;
    }

    public void setBundle(@NonNull final Bundle bundle) {
        mRequestBundle.putAll(bundle);
    }

    public void setFeature(String feature) {
        mFeature = feature;
    }

    public void setInputArg(String inputArg) {
        this.mInputArg = inputArg;
    }

    public void setInputData(Bundle requestBundle) {
        setBundle(requestBundle);
    }
}
