// Stand-in for the SCS core SDK's generic on-device inference: the client object whose request task reports its completion here.
package com.samsung.android.sdk.scs.ai.core;

import android.util.Log;

import com.samsung.android.sdk.scs.base.tasks.Task;

public class GenericInference {
    /** Completion listener of a request task: logs its outcome. */
    public static void onTaskComplete(GenericInference genericInference, Task task) {
        Log.d("GenericInference", "task " + task.getTaskId() + " complete, successful: " + task.isSuccessful());
    }
}
