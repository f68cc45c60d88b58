// Stand-in for the SCS language SDK's suggester: keeps the service observer that the app attaches, to which the
// language service answers.
package com.samsung.android.sdk.scs.ai.language;

import android.util.Log;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;
import com.samsung.android.sdk.scs.base.tasks.Task;

public class Suggester {
    public LlmServiceObserver2 observer;

    public static void attachObserver(Suggester suggester, LlmServiceObserver2 observer) {
        suggester.observer = observer;
    }

    /** Completion listener of a request task: logs its outcome. */
    public static void onTaskComplete(Suggester suggester, Task task) {
        Log.d("Suggester", "task " + task.getTaskId() + " complete, successful: " + task.isSuccessful());
    }
}
