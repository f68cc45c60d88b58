// Stand-in for the SCS SDK's sequential model downloader: runs downloads one after another, each waiting on a latch
// that the download task's completion releases.
package com.samsung.android.sdk.scs.ai.downloader;

import com.samsung.android.sdk.scs.base.tasks.Task;

import java.util.concurrent.CountDownLatch;

public class ModelDownloaderSequentialRunnable {
    /** Completion listener of one download task: lets the waiting runnable go on to the next download. */
    public static void onDownloadComplete(CountDownLatch latch, Task task) {
        latch.countDown();
    }
}
