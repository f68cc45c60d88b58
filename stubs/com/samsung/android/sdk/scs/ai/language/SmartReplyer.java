// Stand-in for the SCS language SDK's smart reply writer: keeps the service observer that the app attaches, to which the
// language service answers.
package com.samsung.android.sdk.scs.ai.language;

import android.util.Log;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;
import com.samsung.android.sdk.scs.base.tasks.Task;

public class SmartReplyer {
    public LlmServiceObserver2 observer;

    public static void attachObserver(SmartReplyer smartReplyer, LlmServiceObserver2 observer) {
        smartReplyer.observer = observer;
    }

    /** Completion listener of a request task: logs its outcome. */
    public static void onTaskComplete(SmartReplyer smartReplyer, Task task) {
        Log.d("SmartReplyer", "task " + task.getTaskId() + " complete, successful: " + task.isSuccessful());
    }
}
