// Stand-in for the SCS speech recognition task: the part the app calls, the error it reports and the listener
// wrapper that a finished task releases so the recogniser no longer calls the app.
package com.samsung.android.sdk.scs.ai.asr_6_0.tasks;

public class SttRecognitionTask {
    /** The last error the recogniser reported for this task, null while there is none. */
    public volatile String lastError;

    /** Records an error that the recogniser reports for the task. */
    public static void dispatchError(SttRecognitionTask task, String message) {
        task.lastError = message;
    }

    /** Holds the app's listener until released. */
    public static class ListenerWrapper {
        private Object mListener;

        public ListenerWrapper(Object listener) {
            mListener = listener;
        }

        public synchronized Object getListener() {
            return mListener;
        }

        public synchronized void release() {
            mListener = null;
        }
    }
}
