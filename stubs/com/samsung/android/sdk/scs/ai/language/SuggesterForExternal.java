// Stand-in for the SCS language SDK's suggester for other apps: keeps the service observer that the app attaches,
// to which the language service answers.
package com.samsung.android.sdk.scs.ai.language;

import android.util.Log;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;
import com.samsung.android.sdk.scs.base.tasks.Task;

public class SuggesterForExternal {
    public LlmServiceObserver2 observer;

    public static void attachObserver(SuggesterForExternal suggesterForExternal, LlmServiceObserver2 observer) {
        suggesterForExternal.observer = observer;
    }

    /** Completion listener of a request task: logs its outcome. */
    public static void onTaskComplete(SuggesterForExternal suggesterForExternal, Task task) {
        Log.d("SuggesterForExternal", "task " + task.getTaskId() + " complete, successful: " + task.isSuccessful());
    }
}
