/*
 * Thread that sends one GET to the Bing image search endpoint for animated GIFs matching a text
 * term. It parses the body into ImageResult models and stores them in the BingInfo it was given.
 * run reports each outcome it reaches through one onComplete call carrying a log string, so
 * setOnBingSearchResultListener must be called before start, or run fails on a null listener.
 * interrupt marks the thread once, and getInterruptedStatus exposes that mark.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.core.util.InfoRecord;

import com.samsung.android.visionintelligence.connect.ServerConnection.Method;
import com.samsung.android.visionintelligence.connect.ServerConnection.RequestProperty;
import com.samsung.android.visionintelligence.connect.ServerConnection.Response.Status;
import com.samsung.android.visionintelligence.util.Abc;

import java.util.List;

import app.server.HttpTransport;
import app.server.RequestBuilder;

public class BingGifSearchMain extends Thread {
    private static final String TAG = BingGifSearchMain.class.getSimpleName();

    private BingInfo mInfo;
    private String mSearchTerm;
    private BingGifUpdateListener bingGifUpdateListener;
    private volatile boolean mInterruptionFlag = false;

    public interface BingGifUpdateListener {
        void onComplete(boolean isComplete, String logData);
    }

    public BingGifSearchMain(BingInfo info, String searchTerm) {
        this.mInfo = info;
        this.mSearchTerm = searchTerm;
    }

    public boolean getInterruptedStatus() {
        return mInterruptionFlag;
    }

    /**
     * A second call returns early, and the flag turns true only after the Thread interrupt has
     * been sent.
     */
    @Override
    public void interrupt() {
        if (mInterruptionFlag) {
            return;
        }
        super.interrupt();
        mInterruptionFlag = true;
    }

    @Override
    public void run() {
        // A null or empty term ends the search before any request and reports false with "Empty
        // search word".
        if (TextUtils.isEmpty(mSearchTerm)) {
            bingGifUpdateListener.onComplete(false, "Empty search word");
            return;
        }
        RequestBuilder requestBuilder = new RequestBuilder();
        Pair<Integer, String> data;
        try {
            requestBuilder.setHeader(RequestProperty.BingSubscriptionKey, Abc.gIBKN());
            StringBuilder target = new StringBuilder("https://api.bing.microsoft.com/v7.0/images/search?q=");
            // Uri.encode percent-encodes the term, so "red panda" goes out as "red%20panda"; mkt
            // comes from BingUtil.getLocale().
            target.append(Uri.encode(mSearchTerm))
                    .append("&imageType=AnimatedGif&mkt=")
                    .append(BingUtil.getLocale());

            Log.d(TAG, "target : " + target.toString());

            InfoRecord response = HttpTransport.execute(Method.GET, com.samsung.android.visionintelligence.lens.data.LensServer.rewrite(target.toString()),
                    null, requestBuilder.build());
            // Of the InfoRecord fields, number carries the HTTP status, value the transport Status
            // and extra the body string.
            final int statusCode = response.number;

            Log.d(TAG, "GIF responseCode: " + statusCode + ", " + (Status) response.value);
            data = new Pair<>(statusCode, (String) response.extra);
        } catch (Exception e) {
            Log.e(TAG, "BingVideoSearchMain, Exception: " + e.getMessage());
            data = new Pair<>(-1, "");
        }

        if (data.first == 200) {
            List<ImageResult> gifResult = BingUtil.gifJsonToModelList(data.second);
            // A 200 whose body yields no GIF models is still reported as no result, and mInfo is
            // left untouched.
            if (gifResult == null || gifResult.isEmpty()) {
                bingGifUpdateListener.onComplete(false, String.format("Server code: %s;Search word: %s;The results of server are empty", data.first, mSearchTerm));
                return;
            }
            mInfo.setGifResultResult(gifResult);
            bingGifUpdateListener.onComplete(true, String.format("Search word: %s", mSearchTerm));
        } else {
            bingGifUpdateListener.onComplete(false, String.format("Server error code: %s;Search word: %s", data.first, mSearchTerm));
        }
    }

    public void setOnBingSearchResultListener(BingGifUpdateListener listener) {
        bingGifUpdateListener = listener;
    }

    @Override
    public synchronized void start() {
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9501", "Bing Gif search");
        super.start();
    }

}
