// Stand-in for the SCS language SDK's smart cover writer: keeps the service observer that the app attaches, to which the
// language service answers.
package com.samsung.android.sdk.scs.ai.language;

import android.util.Log;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;
import com.samsung.android.sdk.scs.base.tasks.Task;

public class SmartCoverer {
    public LlmServiceObserver2 observer;

    public static void attachObserver(SmartCoverer smartCoverer, LlmServiceObserver2 observer) {
        smartCoverer.observer = observer;
    }

    /** Completion listener of a request task: logs its outcome. */
    public static void onTaskComplete(SmartCoverer smartCoverer, Task task) {
        Log.d("SmartCoverer", "task " + task.getTaskId() + " complete, successful: " + task.isSuccessful());
    }
}
