/*
 * Wraps one task object with an index so the task can run as a Callable: call() uses the index to
 * pick a static background method and casts the stored object to the task type that method
 * expects.
 */
package com.samsung.android.visionintelligence.lens.text;

import java.util.concurrent.Callable;

public final class DispatchingTaskCallable implements Callable {
  public final int taskIndex;
  public final Object task;

  public DispatchingTaskCallable(Object task, int taskIndex) {
    this.taskIndex = taskIndex;
    this.task = task;
  }

  @Override
  public final Object call() {
    int taskIndex = this.taskIndex;
    Object task = this.task;
    // The index and the object's type must match, or the cast throws ClassCastException. Indexes 0
    // to 5 each select one task class, and any other value (negatives included) falls to the
    // default live-translation cast.
    switch (taskIndex) {
      case 0:
        return BaiduTranslator.BstTransTask.callDoInBackground((BaiduTranslator.BstTransTask) task);
      case 1:
        return GoogleParser.GoogleParsingTask.runBackgroundTask((GoogleParser.GoogleParsingTask) task);
      case 2:
        return GoogleRecognizer.GoogleRecogTask.runInBackground((GoogleRecognizer.GoogleRecogTask) task);
      case 3:
        return GoogleTranslator.GoogleTransTask.runDoInBackground((GoogleTranslator.GoogleTransTask) task);
      case 4:
        return VisionTextPaser.VisionTextParsingTask.runBackgroundTask((VisionTextPaser.VisionTextParsingTask) task);
      case 5:
        return VisionTextRecognizer.VisionRecogTask.runBackgroundTask((VisionTextRecognizer.VisionRecogTask) task);
      default:
        return LiveTranslationTask.runBackgroundTask((LiveTranslationTask) task);
    }
  }
}
