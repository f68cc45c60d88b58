// Stand-in for the SCS translation SDK's service callback of a chunked translation: chunk outcomes go to the chunk
// listener, the final result completes the task (on the main thread) and a final error fails it.
package com.samsung.android.sdk.scs.ai.translation;

public class NeuralTranslationByChunkRunnable$1 {
    final NeuralTranslationByChunkRunnable runnable;

    public NeuralTranslationByChunkRunnable$1(NeuralTranslationByChunkRunnable runnable) {
        this.runnable = runnable;
    }

    public static void deliverChunkResult(NeuralTranslationByChunkRunnable$1 owner, NeuralTranslationResult result) {
        if (owner.runnable.chunkListener != null) {
            owner.runnable.chunkListener.onResult(result);
        }
    }

    public static void deliverFinalResult(NeuralTranslationByChunkRunnable$1 owner, NeuralTranslationResult result) {
        owner.runnable.translator.handler.post(new TranslationDispatchRunnable(0, owner.runnable, result));
    }

    public static void deliverChunkError(NeuralTranslationByChunkRunnable$1 owner, NeuralTranslationErrorCode errorCode) {
        if (owner.runnable.chunkListener != null) {
            owner.runnable.chunkListener.onError(errorCode);
        }
    }

    public static void deliverFinalError(NeuralTranslationByChunkRunnable$1 owner, NeuralTranslationErrorCode errorCode) {
        owner.runnable.getSource().trySetException(new NeuralTranslationException(errorCode));
    }
}
