/*
 * Routes a finished task back to its translator, with the opcode choosing which completion handler
 * runs.
 */
package com.samsung.android.sdk.scs.ai.translation;

import com.samsung.android.sdk.scs.base.tasks.OnCompleteListener;
import com.samsung.android.sdk.scs.base.tasks.Task;

public final class TranslatorCompleteListener implements OnCompleteListener {
    public final NeuralTranslator translator;
	public final int opcode;

    public TranslatorCompleteListener(final NeuralTranslator translator, final int opcode) {
        this.opcode = opcode;
        this.translator = translator;
    }

    @Override
    public final void onComplete(final Task task) {
        // Opcode 0 handles the service task, 1 the language task and any other value the model
        // task, and each handler receives the translator captured at construction along with the
        // task.
        switch (this.opcode) {
            case 0: {
                NeuralTranslator.onServiceTaskComplete(this.translator, task);
                break;
            }
            case 1: {
                NeuralTranslator.onLanguageTaskComplete(this.translator, task);
                break;
            }
            default: {
                NeuralTranslator.onModelTaskComplete(this.translator, task);
                break;
            }
        }
    }
}
