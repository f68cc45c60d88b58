// Stand-in for the SCS translation SDK's task that translates one request (see NeuralTranslator for what the
// stand-in's translation is); the outcome comes back through its service callback on the main thread.
package com.samsung.android.sdk.scs.ai.translation;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;

public class NeuralTranslationRunnable extends TaskRunnable<NeuralTranslationResult> {
    final NeuralTranslator translator;
    final NeuralTranslationRequest request;
    final NeuralTranslator.ResultListener listener;

    public NeuralTranslationRunnable(NeuralTranslator translator, NeuralTranslationRequest request,
            NeuralTranslator.ResultListener listener) {
        this.translator = translator;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void execute() {
        NeuralTranslationRunnable$1 callback = new NeuralTranslationRunnable$1(this);
        try {
            callback.onResult(NeuralTranslator.translateText(request));
        } catch (NeuralTranslationException e) {
            callback.onError(e.getErrorCode());
        }
    }

    @Override
    public String getFeatureName() {
        return "translation";
    }

    public static void runTranslation(NeuralTranslationRunnable runnable) {
        runnable.run();
    }
}
