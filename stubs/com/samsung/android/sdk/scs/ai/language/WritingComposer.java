// Stand-in for the SCS language SDK's writing composer: keeps the service observer that the app attaches, to which the
// language service answers.
package com.samsung.android.sdk.scs.ai.language;

import android.util.Log;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;
import com.samsung.android.sdk.scs.base.tasks.Task;

public class WritingComposer {
    public LlmServiceObserver2 observer;

    public static void attachObserver(WritingComposer writingComposer, LlmServiceObserver2 observer) {
        writingComposer.observer = observer;
    }

    /** Completion listener of a request task: logs its outcome. */
    public static void onTaskComplete(WritingComposer writingComposer, Task task) {
        Log.d("WritingComposer", "task " + task.getTaskId() + " complete, successful: " + task.isSuccessful());
    }
}
