/*
 * Runs a translation task's background step from a Callable. Kind 0 casts the target to a
 * VisionCloudTranslator task, and any other kind casts it to a VisionCloudTranslatorV4 task, so a
 * target of the wrong class fails with ClassCastException.
 */
package com.samsung.android.visionintelligence.lens.text.visioncloud;

import java.util.concurrent.Callable;

/* Lambda */ public final class TaskCallable implements Callable {
    public final Object target;
    public final int kind;

    public TaskCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Only 0 is special; 1, 2 or any other value all take the V4 branch.
        int i = this.kind;
        Object task = this.target;
        switch(i) {
            case 0:
                return VisionCloudTranslator.VisionCloudTranslationTask.runBackground((VisionCloudTranslator.VisionCloudTranslationTask) task);
            default:
                return VisionCloudTranslatorV4.VisionCloudTranslationTask.runBackground((VisionCloudTranslatorV4.VisionCloudTranslationTask) task);
        }
    }
}
