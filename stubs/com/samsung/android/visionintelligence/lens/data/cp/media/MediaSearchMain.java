// Stand-in for the movie poster search (the movie recognition service cannot be reached from
// here): a search thread with the app's interface; every search ends without a result (status
// 503, service unavailable), which the movie requester reports as "no result".
package com.samsung.android.visionintelligence.lens.data.cp.media;

import android.content.Context;
import android.util.Log;

public class MediaSearchMain extends Thread {
    private static final String TAG = "MediaSearchMain";
    private static final int STATUS_UNAVAILABLE = 503;

    public interface OnMediaSearchResultListener {
        void onComplete(boolean success, long threadId);
    }

    private final MediaInfo mMediaInfo;
    private String mImagePath;
    private OnMediaSearchResultListener mListener;

    public MediaSearchMain(Context context, String imagePath, MediaInfo mediaInfo) {
        mImagePath = imagePath;
        mMediaInfo = mediaInfo;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public void setOnMediaSearchResultListener(OnMediaSearchResultListener listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        Log.d(TAG, "search " + mImagePath + ": movie search not reachable");
        if (mMediaInfo != null) {
            mMediaInfo.setMediaStatus(STATUS_UNAVAILABLE);
            mMediaInfo.setMediaResult(null);
        }
        if (mListener != null) {
            mListener.onComplete(false, getId());
        }
    }
}
