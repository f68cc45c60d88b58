package com.samsung.android.sdk.ocr.service;

import android.util.Log;

import com.samsung.android.sdk.scs.ai.language.ResultErrorException;
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource;
import com.samsung.android.visionintelligence.main.camera.PreviewSize;

import java.util.List;
import java.util.Map;

/**
 * Small shared helpers that the app's classes call for log lines (a prefix builder, a value and a tag), hash
 * codes, list access, preview size tables and failing SCS tasks.
 */
public final class DebugLogger {
    private DebugLogger() {
    }

    /** Appends value to the message and logs it at debug level. */
    public static void log(StringBuilder message, Object value, String tag) {
        Log.d(tag, message.append(value).toString());
    }

    /** Logs message followed by the value (for a Throwable, its description) at error level. */
    public static void log(String message, Object value, String tag) {
        Log.e(tag, message + value);
    }

    public static void logWithTag(StringBuilder message, Object value, String tag) {
        Log.i(tag, message.append(value).toString());
    }

    public static void appendAndLog(StringBuilder message, Object value, String tag) {
        Log.d(tag, message.append(value).toString());
    }

    public static void logException(Exception e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e).toString());
    }

    public static void logResultCode(int resultCode, String message, String tag) {
        Log.e(tag, message + resultCode);
    }

    public static void logErrorCode(int errorCode, String message, String tag) {
        Log.e(tag, message + errorCode);
    }

    public static String appendToString(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendWithSuffix(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** One step of a generated hashCode: (hash + hash of value) * multiplier. */
    public static int combineHash(int hash, int multiplier, Object value) {
        return (hash + (value != null ? value.hashCode() : 0)) * multiplier;
    }

    /** The element fromEnd places from the end of the list (1 = the last). */
    public static Object getFromEnd(int fromEnd, List<?> list) {
        return list.get(list.size() - fromEnd);
    }

    public static <K> void putPreviewSize(int width, int height, Map<K, PreviewSize> sizes, K ratio) {
        sizes.put(ratio, new PreviewSize(width, height));
    }

    /** Fails the task with the given code. */
    public static void failTask(int errorCode, TaskCompletionSource<?> source) {
        source.setException(new ResultErrorException(errorCode, "error code " + errorCode));
    }

    public static void failTaskWithMessage(int errorCode, String message, TaskCompletionSource<?> source) {
        source.setException(new ResultErrorException(errorCode, message));
    }

    public static void reportFailure(int errorCode, TaskCompletionSource<?> source) {
        failTask(errorCode, source);
    }

    public static void reportError(int errorCode, String message, TaskCompletionSource<?> source) {
        failTaskWithMessage(errorCode, message, source);
    }
}
