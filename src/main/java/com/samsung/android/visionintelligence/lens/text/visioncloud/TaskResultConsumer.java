/*
 * Hands the Rx result back to the task that produced it. Kind 0 goes to VisionCloudTranslator's
 * deliverResult and any other kind goes to VisionCloudTranslatorV4's. The target must be the
 * matching task class, and the result is passed through unchanged for that method to interpret.
 */
package com.samsung.android.visionintelligence.lens.text.visioncloud;

import callback.ActivityCallback;

/* Lambda */ public final class TaskResultConsumer implements ActivityCallback {
    public final Object target;
    public final int kind;

    public TaskResultConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functional.ActivityCallback
    public final void accept(Object result) {
        int i = this.kind;
        Object task = this.target;
        switch(i) {
            case 0:
                VisionCloudTranslator.VisionCloudTranslationTask.deliverResult((VisionCloudTranslator.VisionCloudTranslationTask) task, result);
                return;
            default:
                VisionCloudTranslatorV4.VisionCloudTranslationTask.deliverResult((VisionCloudTranslatorV4.VisionCloudTranslationTask) task, result);
                return;
        }
    }
}
