/*
 * Searches for a wine that matches a photo and reports the outcome to the listener given at
 * construction. searchWine resizes the image at the given path and sends it through
 * JkcWineUtil.searchImage. The network callbacks either parse the reply into a JkcWineItem or turn
 * any failure into a reason string. Both kinds of result are posted to a main-looper Handler, so
 * the listener runs on the main thread. After finish clears the listener, posted results are
 * dropped.
 */
package com.samsung.android.visionintelligence.lens.data.cp.wine.jkc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.samsung.android.visionintelligence.util.resize.ResizeImageUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class JkcWineFinder {
    private static final String TAG = "JkcWineFinder";
    /**
     * Bound to the main looper, so posted results reach the listener on the UI thread whatever
     * thread the network callback ran on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private JkcWineListener mListener;

    /** Hears the result of a search: the wine found, or why none was. */
    public interface JkcWineListener {
        void onResponse(JkcWineItem wineItem);

        void onFailure(String reason);
    }

    public JkcWineFinder (JkcWineListener listener) {
        mListener = listener;
    }

    private void postFailMessage (final String msg) {
        Log.e(TAG, "postFailMessage: " + msg);
        if (mHandler == null) {
            Log.e(TAG, "postFailMessage: mHandler is null.");
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The check happens when the task runs, not when it is posted, so a result that
                // arrives after finish is silently dropped.
                if (mListener != null) {
                    mListener.onFailure(msg);
                }
            }
        });
    }

    // JiuKaCha
    private void searchWineFromJiuKaCha (final Context context , final String imagePath) {
        // using JiuKaCha server
        JkcWineUtil.searchImage(ResizeImageUtil.getInstance().resize(context, imagePath), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: " + e.getMessage());
                postFailMessage("search fail");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    // string() reads the whole body into memory. A null parse result is reported
                    // as a failure instead of being passed on.
                    final JkcWineItem wineItem = JkcWineUtil.parseJiuKaChaData(response.body().string());
                    if(wineItem == null){
                        postFailMessage("JiuKaCha wineItem is null.");
                        return;
                    }
                    mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) {
                                    mListener.onResponse(wineItem);
                                }
                            }
                        });
                } else {
                    // The body is never read on this path, so the response is closed here.
                    response.close();
                    postFailMessage("search is not successful.");
                    return;
                }
            }
        });
    }

    public void finish() {
        mListener = null;
    }

    public void searchWine (Context context, String imagePath){
       searchWineFromJiuKaCha(context, imagePath);
    }
}
