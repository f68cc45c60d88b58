// Stand-in for the SCS extension SDK's request bundle helpers: the keys a request bundle carries to the
// extension service (method, feature, input argument, task id) and bitmaps made parcel-safe.
package com.samsung.android.sdk.scs.ai.core;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class ExtensionParamUtils {
    public static final String KEY_METHOD = "method";
    public static final String KEY_FEATURE = "feature";
    public static final String KEY_INPUT_ARG = "inputArg";
    public static final String KEY_TASK_ID = "taskId";

    private ExtensionParamUtils() {
    }

    public static String getGenericInferenceMethod(Bundle bundle) {
        return bundle.getString(KEY_METHOD);
    }

    public static void setBundleFeature(Bundle bundle, String feature) {
        bundle.putString(KEY_FEATURE, feature);
    }

    public static void setBundleInputArg(Bundle bundle, String inputArg) {
        bundle.putString(KEY_INPUT_ARG, inputArg);
    }

    public static void setBundleTaskId(Bundle bundle, String taskId) {
        bundle.putString(KEY_TASK_ID, taskId);
    }

    /** Replaces every Bitmap value by its PNG bytes, so large pictures cross the binder as data. */
    public static void transformBitmapsInBundle(Bundle bundle) {
        for (String key : new ArrayList<>(bundle.keySet())) {
            Object value = bundle.get(key);
            if (value instanceof Bitmap) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ((Bitmap) value).compress(Bitmap.CompressFormat.PNG, 100, out);
                bundle.putByteArray(key, out.toByteArray());
            }
        }
    }
}
