/*
 * Holds an error code until run, so it can be posted as a Runnable and then passed to one of two
 * error callbacks on the owner; the opcode picks which callback.
 */
package com.samsung.android.sdk.scs.ai.translation;

public final class ChunkErrorRunnable implements Runnable {
    public final int opcode;
    public final NeuralTranslationByChunkRunnable$1 owner;
    public final NeuralTranslationErrorCode errorCode;

    public ChunkErrorRunnable(final NeuralTranslationByChunkRunnable$1 owner, final NeuralTranslationErrorCode errorCode, final int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.errorCode = errorCode;
    }
    
    @Override
    public final void run() {
        // Opcode 0 delivers a per-chunk error, and any other value, not just 1, falls through to
        // the final-error path.
        switch (this.opcode) {
            case 0: {
                NeuralTranslationByChunkRunnable$1.deliverChunkError(this.owner, this.errorCode);
                break;
            }
            default: {
                NeuralTranslationByChunkRunnable$1.deliverFinalError(this.owner, this.errorCode);
                break;
            }
        }
    }
}
