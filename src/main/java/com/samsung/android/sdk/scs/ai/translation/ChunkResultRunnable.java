/*
 * Carries a translation result to the owner when run, so the result can be posted as a Runnable
 * and delivered on whichever thread runs it.
 */
package com.samsung.android.sdk.scs.ai.translation;

public final class ChunkResultRunnable implements Runnable {
    public final int opcode;
    public final NeuralTranslationByChunkRunnable$1 owner;
    public final NeuralTranslationResult result;

    public ChunkResultRunnable(final NeuralTranslationByChunkRunnable$1 owner, final NeuralTranslationResult result, final int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.result = result;
    }
    
    @Override
    public final void run() {
        // Opcode 0 sends the result to the chunk-result callback, and every other opcode, negative
        // ones included, goes to the final-result callback.
        switch (this.opcode) {
            case 0: {
                NeuralTranslationByChunkRunnable$1.deliverChunkResult(this.owner, this.result);
                break;
            }
            default: {
                NeuralTranslationByChunkRunnable$1.deliverFinalResult(this.owner, this.result);
                break;
            }
        }
    }
}
