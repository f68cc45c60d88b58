package com.samsung.android.sdk.scs.ai.language.service;

import android.util.Log;

import com.samsung.android.sdk.scs.ai.language.ResultErrorException;
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource;

/**
 * Small shared helpers: a log line from a prefix builder and a value, and failing a language task.
 */
public final class ServiceUtils {
    private ServiceUtils() {
    }

    public static void appendAndLog(StringBuilder message, Object value, String tag) {
        Log.d(tag, message.append(value).toString());
    }

    public static void setResultError(int errorCode, String message, TaskCompletionSource<?> source) {
        source.setException(new ResultErrorException(errorCode, message));
    }
}
