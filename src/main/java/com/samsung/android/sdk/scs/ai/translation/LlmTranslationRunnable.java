/*
 * Defers delivery of an LLM translation outcome: when run, it passes the request and its finished
 * task to the translator's result notifier or its error notifier.
 */
package com.samsung.android.sdk.scs.ai.translation;

import com.samsung.android.sdk.scs.base.tasks.Task;

public final class LlmTranslationRunnable implements Runnable {
    public final Task task;
	public final LlmTranslationRequest request;
	public final int kind;

    public LlmTranslationRunnable(final LlmTranslationRequest request, final Task task, final int kind) {
        this.kind = kind;
        this.request = request;
        this.task = task;
    }

    @Override
    public final void run() {
        // Kind 0 notifies a result and any other kind notifies an error, so 0 is the only value
        // that takes the success path.
        switch (this.kind) {
            case 0: {
                NeuralTranslator.notifyLlmResult(this.request, this.task);
                break;
            }
            default: {
                NeuralTranslator.notifyLlmError(this.request, this.task);
                break;
            }
        }
    }
}
