// Stand-in for the SCS visual SDK's generative image editor: the client object whose request task reports its completion here.
package com.samsung.android.sdk.scs.ai.visual;

import android.util.Log;

import com.samsung.android.sdk.scs.base.tasks.Task;

public class ImageEditorGenerator {
    /** Completion listener of a request task: logs its outcome. */
    public static void onTaskComplete(ImageEditorGenerator imageEditorGenerator, Task task) {
        Log.d("ImageEditorGenerator", "task " + task.getTaskId() + " complete, successful: " + task.isSuccessful());
    }
}
