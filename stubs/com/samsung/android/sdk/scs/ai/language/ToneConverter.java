// Stand-in for the SCS language SDK's tone converter: keeps the service observer that the app attaches, to which the
// language service answers.
package com.samsung.android.sdk.scs.ai.language;

import android.util.Log;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;
import com.samsung.android.sdk.scs.base.tasks.Task;

public class ToneConverter {
    public LlmServiceObserver2 observer;

    public static void attachObserver(ToneConverter toneConverter, LlmServiceObserver2 observer) {
        toneConverter.observer = observer;
    }

    /** Completion listener of a request task: logs its outcome. */
    public static void onTaskComplete(ToneConverter toneConverter, Task task) {
        Log.d("ToneConverter", "task " + task.getTaskId() + " complete, successful: " + task.isSuccessful());
    }
}
