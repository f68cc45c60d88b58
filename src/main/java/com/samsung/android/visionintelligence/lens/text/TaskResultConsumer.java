/*
 * Hands a background task's result back to that task by passing the captured task and the result
 * to a static method of the task's class, chosen by the selector. Selectors 0 to 5 target
 * BaiduTranslator.BstTransTask, GoogleParser.GoogleParsingTask, GoogleRecognizer.GoogleRecogTask,
 * GoogleTranslator.GoogleTransTask, VisionTextPaser.VisionTextParsingTask and
 * VisionTextRecognizer.VisionRecogTask. Any other value targets LiveTranslationTask.
 */
package com.samsung.android.visionintelligence.lens.text;

import callback.ActivityCallback;

public final class TaskResultConsumer implements ActivityCallback {
    public final int selector;
    /**
     * Must be an instance of the task class that matches the selector; the cast runs only inside
     * accept, so a mismatch shows up as ClassCastException when the result arrives, not at
     * construction.
     */
    public final Object task;

    public TaskResultConsumer(Object task, int selector) {
        this.selector = selector;
        this.task = task;
    }

    @Override // callback.ActivityCallback
    public final void accept(Object result) {
        switch (selector) {
            case 0: {
                BaiduTranslator.BstTransTask.invokePostExecute((BaiduTranslator.BstTransTask) this.task, result);
                return;
            }
            case 1: {
                GoogleParser.GoogleParsingTask.handleResult((GoogleParser.GoogleParsingTask) this.task, result);
                return;
            }
            case 2: {
                GoogleRecognizer.GoogleRecogTask.deliverResult((GoogleRecognizer.GoogleRecogTask) this.task, result);
                return;
            }
            case 3: {
                GoogleTranslator.GoogleTransTask.postBackgroundResult((GoogleTranslator.GoogleTransTask) this.task, result);
                return;
            }
            case 4: {
                VisionTextPaser.VisionTextParsingTask.handleResult((VisionTextPaser.VisionTextParsingTask) this.task, result);
                return;
            }
            case 5: {
                VisionTextRecognizer.VisionRecogTask.handleResult((VisionTextRecognizer.VisionRecogTask) this.task, result);
                return;
            }
            default: {
                LiveTranslationTask.handleResult((LiveTranslationTask) this.task, result);
                return;
            }
        }
    }
}
