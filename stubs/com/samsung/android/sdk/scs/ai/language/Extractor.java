// Stand-in for the SCS language SDK's extractor: keeps the service observer that the app attaches, to which the
// language service answers.
package com.samsung.android.sdk.scs.ai.language;

import android.util.Log;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;
import com.samsung.android.sdk.scs.base.tasks.Task;

public class Extractor {
    public LlmServiceObserver2 observer;

    public static void attachObserver(Extractor extractor, LlmServiceObserver2 observer) {
        extractor.observer = observer;
    }

    /** Completion listener of a request task: logs its outcome. */
    public static void onTaskComplete(Extractor extractor, Task task) {
        Log.d("Extractor", "task " + task.getTaskId() + " complete, successful: " + task.isSuccessful());
    }
}
