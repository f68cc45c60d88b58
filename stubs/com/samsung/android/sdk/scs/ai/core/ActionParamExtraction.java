// Stand-in for the SCS core SDK's action parameter extraction: the client object whose request task reports its completion here.
package com.samsung.android.sdk.scs.ai.core;

import android.util.Log;

import com.samsung.android.sdk.scs.base.tasks.Task;

public class ActionParamExtraction {
    /** Completion listener of a request task: logs its outcome. */
    public static void onTaskComplete(ActionParamExtraction actionParamExtraction, Task task) {
        Log.d("ActionParamExtraction", "task " + task.getTaskId() + " complete, successful: " + task.isSuccessful());
    }
}
