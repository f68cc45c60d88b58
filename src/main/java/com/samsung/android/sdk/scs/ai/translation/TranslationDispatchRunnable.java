/*
 * Posts one translation outcome to its receiver as a Runnable, and the opcode decides both which
 * callback runs and how the untyped target and argument are cast.
 */
package com.samsung.android.sdk.scs.ai.translation;

public final class TranslationDispatchRunnable implements Runnable {
    public final int opcode;
    public final Object target;
    public final Object argument;

    public TranslationDispatchRunnable(final int opcode, final Object target, final Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }
    
    @Override
    public final void run() {
        // Opcode 0 delivers a result to a chunk runnable and 1 delivers a result to
        // NeuralTranslationRunnable$1, while any other value treats the argument as an error code
        // for that same owner type.
        switch (this.opcode) {
            case 0: {
                NeuralTranslationByChunkRunnable.deliverResult((NeuralTranslationByChunkRunnable)this.target, (NeuralTranslationResult)this.argument);
                break;
            }
            case 1: {
                NeuralTranslationRunnable$1.deliverResult(
                						(NeuralTranslationRunnable$1)this.target, 
                						(NeuralTranslationResult)this.argument); 
                break;
            }
            default: {
                NeuralTranslationRunnable$1.deliverError(
                							 (NeuralTranslationRunnable$1)this.target, 
                							 (NeuralTranslationErrorCode)this.argument); 
                break;
            }
        }
    }
}
