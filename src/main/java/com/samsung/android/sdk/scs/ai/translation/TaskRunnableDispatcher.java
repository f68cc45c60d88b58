/*
 * Runs the translation step of a stored task runnable through a static entry point, with the
 * opcode choosing chunked or whole translation.
 */
package com.samsung.android.sdk.scs.ai.translation;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;

public final class TaskRunnableDispatcher implements Runnable {
    public final int opcode;
    public final TaskRunnable runnable;

    public TaskRunnableDispatcher(final TaskRunnable runnable, final int opcode) {
        this.opcode = opcode;
        this.runnable = runnable;
    }
    
    @Override
    public final void run() {
        // The cast must match the opcode: 0 needs a NeuralTranslationByChunkRunnable and any other
        // value a NeuralTranslationRunnable, or run throws ClassCastException.
        switch (this.opcode) {
            case 0: {
                NeuralTranslationByChunkRunnable.runTranslation((NeuralTranslationByChunkRunnable)this.runnable);
                break;
            }
            default: {
                NeuralTranslationRunnable.runTranslation((NeuralTranslationRunnable)this.runnable);
                break;
            }
        }
    }
}
