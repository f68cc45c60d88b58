// Stand-in for the SCS language SDK's summarizer: keeps the service observer that the app attaches, to which the
// language service answers.
package com.samsung.android.sdk.scs.ai.language;

import android.util.Log;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;
import com.samsung.android.sdk.scs.base.tasks.Task;

public class Summarizer {
    public LlmServiceObserver2 observer;

    public static void attachObserver(Summarizer summarizer, LlmServiceObserver2 observer) {
        summarizer.observer = observer;
    }

    /** Completion listener of a request task: logs its outcome. */
    public static void onTaskComplete(Summarizer summarizer, Task task) {
        Log.d("Summarizer", "task " + task.getTaskId() + " complete, successful: " + task.isSuccessful());
    }
}
