/*
 * Thread that runs one JDSearch for the image path given through setImagePath. It stores the
 * search status, and on success the result, in the JDInfo passed at construction. It then calls
 * the listener with the success flag and its own thread ID, so the listener must be set before
 * start(). interrupt() also flags the running JDSearch and calls its disconnect.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.jd;

import android.util.Log;

public class JDSearchMain extends Thread
{
    private static final String TAG = JDSearchMain.class.getSimpleName();

    public interface OnJDSearchResultListener {
        public void onComplete(boolean result, long tid);
    }

    private final JDInfo mInfo;
    private String mCroppedImagePath;
    private OnJDSearchResultListener mOnJDSearchResultListener;
    private JDSearch mJDSearch;
    private volatile boolean mInterruptionFlag;

    public JDSearchMain(JDInfo info){
        mInfo = info;
    }

    public boolean getInterruptedStatus(){
        return mInterruptionFlag;
    }

    /**
     * Once the flag is set, repeated calls return early, so the thread and the JDSearch are
     * interrupted at most once.
     */
    @Override
    public void interrupt() {
        if (mInterruptionFlag) {
            return;
        }

        super.interrupt();

        mInterruptionFlag = true;

        if(mJDSearch != null){
            mJDSearch.setInterruptionFlag();
            mJDSearch.disconnect();
        }
    }

    @Override
    public void run() {
        super.run();
        boolean success = false;

        mJDSearch = new JDSearch();
        // Without an image path no search runs, success stays false, and the status copied below
        // is JDSearch's initial -1.
        if(mCroppedImagePath != null) success = mJDSearch.runImage(mCroppedImagePath);

        mInfo.setStatus(mJDSearch.getStatus());

        if(success){
            Log.d(TAG, "set result");
            Result result = mJDSearch.getResult();
            mInfo.setResult(result);
        } else {
            Log.e(TAG, "NO RESULT from JD.com");
        }

        // Called on this thread in both cases. getId() lets the receiver match the callback to the
        // thread it started.
        mOnJDSearchResultListener.onComplete(success, getId());
    }

    public void setOnJDSearchResultListener(JDSearchMain.OnJDSearchResultListener listener) {
        mOnJDSearchResultListener = listener;
    }
    public void setImagePath(String path) {
        mCroppedImagePath = path;
    }
}
