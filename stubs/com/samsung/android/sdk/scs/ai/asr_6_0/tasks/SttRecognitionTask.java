// Stand-in for the SCS speech recognition task: the part the app calls, the listener wrapper that a finished
// task releases so the recogniser no longer calls the app.
package com.samsung.android.sdk.scs.ai.asr_6_0.tasks;

public class SttRecognitionTask {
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
