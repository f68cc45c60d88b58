// Stand-in for the SCS translation SDK's task that translates a text line by line (see NeuralTranslator for what
// the stand-in's translation is): each line's result goes to the chunk listener, the joined text completes the task.
package com.samsung.android.sdk.scs.ai.translation;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;

public class NeuralTranslationByChunkRunnable extends TaskRunnable<NeuralTranslationResult> {
    final NeuralTranslator translator;
    final NeuralTranslationRequest request;
    final NeuralTranslator.ResultListener chunkListener;

    public NeuralTranslationByChunkRunnable(NeuralTranslator translator, NeuralTranslationRequest request,
            NeuralTranslator.ResultListener chunkListener) {
        this.translator = translator;
        this.request = request;
        this.chunkListener = chunkListener;
    }

    @Override
    public void execute() {
        NeuralTranslationByChunkRunnable$1 owner = new NeuralTranslationByChunkRunnable$1(this);
        if (request == null || request.getText() == null) {
            translator.handler.post(new ChunkErrorRunnable(owner, NeuralTranslationErrorCode.INVALID_INPUT, 1));
            return;
        }
        StringBuilder joined = new StringBuilder();
        for (String line : request.getText().split("\n", -1)) {
            try {
                NeuralTranslationResult chunk = NeuralTranslator.translateText(
                        new NeuralTranslationRequest(line, request.getSourceLanguage(), request.getTargetLanguage()));
                translator.handler.post(new ChunkResultRunnable(owner, chunk, 0));
                if (joined.length() > 0 || line != request.getText()) {
                    joined.append(joined.length() > 0 ? "\n" : "");
                }
                joined.append(chunk.getTranslatedText());
            } catch (NeuralTranslationException e) {
                translator.handler.post(new ChunkErrorRunnable(owner, e.getErrorCode(), 0));
                translator.handler.post(new ChunkErrorRunnable(owner, e.getErrorCode(), 1));
                return;
            }
        }
        translator.handler.post(new ChunkResultRunnable(owner, new NeuralTranslationResult(joined.toString(),
                request.getSourceLanguage(), request.getTargetLanguage()), 1));
    }

    @Override
    public String getFeatureName() {
        return "translation";
    }

    public static void runTranslation(NeuralTranslationByChunkRunnable runnable) {
        runnable.run();
    }

    public static void deliverResult(NeuralTranslationByChunkRunnable runnable, NeuralTranslationResult result) {
        runnable.getSource().trySetResult(result);
    }
}
