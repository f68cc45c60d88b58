// Stand-in for the SCS translation SDK's service callback of one translation: moves the outcome to the main
// thread, completes the task and tells the listener.
package com.samsung.android.sdk.scs.ai.translation;

public class NeuralTranslationRunnable$1 implements NeuralTranslator.ResultListener {
    final NeuralTranslationRunnable runnable;

    public NeuralTranslationRunnable$1(NeuralTranslationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResult(NeuralTranslationResult result) {
        runnable.translator.handler.post(new TranslationDispatchRunnable(1, this, result));
    }

    @Override
    public void onError(NeuralTranslationErrorCode errorCode) {
        runnable.translator.handler.post(new TranslationDispatchRunnable(2, this, errorCode));
    }

    public static void deliverResult(NeuralTranslationRunnable$1 owner, NeuralTranslationResult result) {
        owner.runnable.getSource().trySetResult(result);
        if (owner.runnable.listener != null) {
            owner.runnable.listener.onResult(result);
        }
    }

    public static void deliverError(NeuralTranslationRunnable$1 owner, NeuralTranslationErrorCode errorCode) {
        owner.runnable.getSource().trySetException(new NeuralTranslationException(errorCode));
        if (owner.runnable.listener != null) {
            owner.runnable.listener.onError(errorCode);
        }
    }
}
