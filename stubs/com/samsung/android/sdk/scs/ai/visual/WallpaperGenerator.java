// Stand-in for the SCS visual SDK's wallpaper generator: the client object whose request task reports its completion here.
package com.samsung.android.sdk.scs.ai.visual;

import android.util.Log;

import com.samsung.android.sdk.scs.base.tasks.Task;

public class WallpaperGenerator {
    /** Completion listener of a request task: logs its outcome. */
    public static void onTaskComplete(WallpaperGenerator wallpaperGenerator, Task task) {
        Log.d("WallpaperGenerator", "task " + task.getTaskId() + " complete, successful: " + task.isSuccessful());
    }
}
