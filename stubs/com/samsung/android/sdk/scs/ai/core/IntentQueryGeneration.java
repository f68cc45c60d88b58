// Stand-in for the SCS core SDK's intent query generation: the client object whose request task reports its completion here.
package com.samsung.android.sdk.scs.ai.core;

import android.util.Log;

import com.samsung.android.sdk.scs.base.tasks.Task;

public class IntentQueryGeneration {
    /** Completion listener of a request task: logs its outcome. */
    public static void onTaskComplete(IntentQueryGeneration intentQueryGeneration, Task task) {
        Log.d("IntentQueryGeneration", "task " + task.getTaskId() + " complete, successful: " + task.isSuccessful());
    }
}
