// Stand-in for the SCS language SDK's text corrector: keeps the service observer that the app attaches, to which the
// language service answers.
package com.samsung.android.sdk.scs.ai.language;

import android.util.Log;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;
import com.samsung.android.sdk.scs.base.tasks.Task;

public class Corrector {
    public LlmServiceObserver2 observer;

    public static void attachObserver(Corrector corrector, LlmServiceObserver2 observer) {
        corrector.observer = observer;
    }

    /** Completion listener of a request task: logs its outcome. */
    public static void onTaskComplete(Corrector corrector, Task task) {
        Log.d("Corrector", "task " + task.getTaskId() + " complete, successful: " + task.isSuccessful());
    }
}
