/*
 * Releases the SttRecognitionTask.ListenerWrapper it receives; any other argument type throws a
 * ClassCastException.
 */
package com.samsung.android.sdk.scs.ai.asr.tasks;

import java.util.function.Consumer;

public final class ListenerReleaser implements Consumer {
    @Override
    public final void accept(Object wrapper) {
        ((SttRecognitionTask.ListenerWrapper) wrapper).release();
    }
}
