/*
 * Runs one writing-composer request against a bound service and reports the outcome through the
 * task's completion source. execute() builds an observer that completes the source with the first
 * response bundle, or with an exception built from an error bundle. If the input carries binary
 * data, it writes that data to a private file and passes a read-only descriptor for it. It then
 * calls compose with the auth header and the extra-prompt map. setInputParams must run before
 * execute, since inputParams is dereferenced unguarded, and setAppInfo and setExtraPrompt should
 * run first so their maps are filled when passed.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.scs.ai.language.AppInfo;
import com.samsung.android.sdk.scs.ai.language.Result;
import com.samsung.android.sdk.scs.ai.language.ResultErrorException;
import com.samsung.android.sdk.scs.ai.language.WritingComposerInputParams;
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class WritingComposerRunnable extends TaskRunnable<Result> {
    private static final String TAG = "WritingComposerRunnable";

    WritingComposerServiceExecutor mServiceExecutor;
    // Built by setAppInfo; stays null until then and is handed to compose as it stands.
    Map<String, String> authHeader;
    // Final and only ever added to, so repeated setExtraPrompt calls accumulate and a repeated key
    // keeps the latest value.
    private final Map<String, String> extraPrompt = new HashMap();
    private WritingComposerInputParams inputParams;

    public void setInputParams(WritingComposerInputParams params) {
        inputParams = params;
    }

    public WritingComposerRunnable(@NonNull WritingComposerServiceExecutor executor, TaskCompletionSource<Result> source) {
        super(source);
        mServiceExecutor = executor;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver2 observer = new LlmServiceObserver2() {
                @Override
                public void onError(Bundle error) {
                    // A missing error bundle still fails the task, with code 5, so the caller is
                    // never left waiting.
                    if (error == null) {
                        Log.e(WritingComposerRunnable.TAG, "onError= error is null");
                        ServiceUtils.setResultError(5, "error is null", mSource);
                        return;
                    }
                    Log.e(WritingComposerRunnable.TAG, "onError= " + error.getInt("error_code") + error.getString("error_message"));
                    // Wraps the service's own error code and message under the fixed category 500.
                    mSource.setException(new ResultErrorException(500, error.getInt("error_code"), error.getString("error_message")));
                }

                @Override
                public void onNext(List<Bundle> responses) {
                    // Only the first bundle becomes the result; any further bundles in the same
                    // call are ignored.
                    mSource.setResult(new Result(responses.get(0)));
                }

                @Override
                public void onComplete() {
                }
            };

            ParcelFileDescriptor fileDescriptor = null;
            Context context = mServiceExecutor.context;
            // Without data the descriptor stays null and compose receives null for it.
            if (inputParams.getData() != null) {
                File folder = new File(context.getFilesDir().getAbsolutePath(), "writing_composer");
                // Proceeds if the folder already exists or is created now; otherwise no file is
                // sent.
                if (folder.exists() || folder.mkdirs()) {
                    // The file name is fixed, so each request overwrites the previous request's
                    // data.
                    File file = new File(folder, "writing_composer_file");
                    try (FileOutputStream writer = new FileOutputStream(file)) {
                        writer.write(inputParams.getData());
                        // The service only reads the file.
                        fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    } catch (IOException e) {
                        // A write or open failure is only logged; compose still runs, with a null
                        // descriptor.
                        Log.e(TAG, "datafile failure: " + e.getMessage());
                    }
                } else {
                    Log.d(TAG, "writing_composer folder creation failed");
                }
            }

            try {
                mServiceExecutor.getService().compose(
                        authHeader,
                        inputParams.getInputText(),
                        inputParams.getDataMimeType(),
                        fileDescriptor,
                        inputParams.getFormat().name(),
                        inputParams.getTone().name(),
                        inputParams.getOutputSentenceCount(),
                        observer,
                        extraPrompt
                );
            } finally {
                // Closes this process's descriptor whether compose returns or throws.
                if (fileDescriptor != null) {
                    try {
                        fileDescriptor.close();
                    } catch (IOException e) {
                        Log.e(TAG, "datafile close failure: " + e.getMessage());
                    }
                }
            }

        } catch (RemoteException e) {
            e.printStackTrace();
            // A binder failure from compose completes the task with that exception.
            mSource.setException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_SIVS_WRITING_COMPOSER";
    }

    public void setAppInfo(AppInfo info) {
        // Needs mServiceExecutor.context, so the executor must already be set, which the
        // constructor guarantees.
        authHeader = new AuthHeader(info).generateHeaderMap(mServiceExecutor.context);
    }

    public void setExtraPrompt(Map<String, String> extras) {
        // Copies the entries into the existing map instead of replacing it.
        extraPrompt.putAll(extras);
    }
}
