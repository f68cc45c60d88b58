// Stand-in for the SCS language SDK's emoji augmentor: keeps the service observer that the app attaches, to which the
// language service answers.
package com.samsung.android.sdk.scs.ai.language;

import android.util.Log;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;
import com.samsung.android.sdk.scs.base.tasks.Task;

public class EmojiAugmentor {
    public LlmServiceObserver2 observer;

    public static void attachObserver(EmojiAugmentor emojiAugmentor, LlmServiceObserver2 observer) {
        emojiAugmentor.observer = observer;
    }

    /** Completion listener of a request task: logs its outcome. */
    public static void onTaskComplete(EmojiAugmentor emojiAugmentor, Task task) {
        Log.d("EmojiAugmentor", "task " + task.getTaskId() + " complete, successful: " + task.isSuccessful());
    }
}
