/*
 * Releases each SttRecognitionTask.ListenerWrapper passed to it, casting the raw argument so other
 * types throw ClassCastException.
 */
package com.samsung.android.sdk.scs.ai.asr_6_0.tasks;

import java.util.function.Consumer;

public final class ListenerWrapperReleaser implements Consumer {
    @Override // java.util.function.Consumer
    public final void accept(Object wrapper) {
        ((SttRecognitionTask.ListenerWrapper) wrapper).release();
    }
}
