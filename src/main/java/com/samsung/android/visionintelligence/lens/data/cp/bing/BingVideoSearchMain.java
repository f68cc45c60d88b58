/*
 * Performs one video search on its own thread and reports through a single callback. run sends a
 * GET request with the encoded search term and the default-locale market, then reads the status
 * code and body from the response. On a 200 with a non-empty list, it stores the videos in the
 * shared BingInfo and fills each video's clock-style duration before calling the listener with
 * true. An empty term, an exception, an empty list or a non-200 code calls the listener with false
 * and a message.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.core.util.InfoRecord;

import com.bumptech.glide.AnalyticsUtil;
import com.samsung.android.visionintelligence.connect.ServerConnection.Method;
import com.samsung.android.visionintelligence.connect.ServerConnection.RequestProperty;
import com.samsung.android.visionintelligence.util.Abc;

import java.util.List;

import app.server.HttpTransport;
import app.server.RequestBuilder;

/**
 * Runs one video search. A Thread can start only once, so each search needs a new instance. Every
 * path in run calls the listener exactly once unless the search is interrupted, so the listener
 * must be set before start.
 */
public class BingVideoSearchMain extends Thread {
    private static final String TAG = BingVideoSearchMain.class.getSimpleName();

    /**
     * Unlike the thread's interrupt status, which Thread.interrupted clears, this flag is never
     * reset once set, so run can still test it after the blocking request.
     */
    private volatile boolean mBingVideoInterruptionFlag = false;
    private BingVideoUpdateListener bingUpdateListener;
    private String mSearchTerm;
    private BingInfo mInfo;

    public BingVideoSearchMain(BingInfo info, String query) {
        mInfo = info;
        mSearchTerm = query;
    }

    public boolean getInterruptedStatus() {
        return mBingVideoInterruptionFlag;
    }

    @Override
    public void interrupt() {
        // Later calls return early, so only the first call interrupts the thread.
        if (mBingVideoInterruptionFlag) return;

        super.interrupt();
        mBingVideoInterruptionFlag = true;
    }

    @Override
    public void run() {
        // TextUtils.isEmpty treats null and "" alike, and no request is sent in either case.
        if (TextUtils.isEmpty(mSearchTerm)) {
            bingUpdateListener.onComplete(false, "Empty search word");
            return;
        }

        Pair<Integer, String> result;
        try {
            RequestBuilder builder = new RequestBuilder();
            builder.setHeader(RequestProperty.BingSubscriptionKey, Abc.gIBKN());

            StringBuilder mSearchTargetBuilder = new StringBuilder("https://api.bing.microsoft.com/v7.0/videos/search?q=");
            mSearchTargetBuilder.append(Uri.encode(mSearchTerm));
            mSearchTargetBuilder.append("&mkt=").append(BingUtil.getLocale());
            Log.d(TAG, "target: " + mSearchTargetBuilder.toString());
            // The response's number is taken as the status code and its extra as the body text.
            InfoRecord response = HttpTransport.execute(Method.GET,
                    com.samsung.android.visionintelligence.lens.data.LensServer.rewrite(mSearchTargetBuilder.toString()), null, builder.build());
            int responseCode = response.number;
            Log.d(TAG, "Bing responseCode: " + responseCode + ", " + response.value);
            result = new Pair<>(responseCode, (String) response.extra);
        } catch (Exception e) {
            Log.e(TAG, "BingVideoSearchMain, Exception: " + e.getMessage());
            // -1 marks a failed request and reaches the listener as "Server error code: -1".
            result = new Pair<>(-1, "");
        }

        // An interrupted search leaves mInfo untouched and does not notify the listener.
        if (mBingVideoInterruptionFlag) {
            Log.d(TAG, "Search interrupted: " + mSearchTerm);
            return;
        }

        if (result.first == 200) {
            List<VideoModel> videos = BingUtil.videoJsonToModelList(result.second);

            // A body that cannot be mapped also gives null here, so parse failures are reported as
            // empty results.
            if (videos == null || videos.isEmpty()) {
                bingUpdateListener.onComplete(false, "Server code: " + result.first + ";Search word: " + mSearchTerm + ";The results of server are empty");
            } else {
                // The list is stored before durations are filled, but both hold the same objects.
                // Because the listener runs only after forEach, the requester sees finished
                // durations; "PT4M13S" becomes "04:13".
                mInfo.setVideoResultResult(videos);
                videos.forEach(videoModel -> videoModel.setTrimmedDuration(BingUtil.isoPeriodTimeToString(videoModel.getDuration())));
                bingUpdateListener.onComplete(true, "Search word: " + mSearchTerm);
            }
        } else {
            bingUpdateListener.onComplete(false, "Server error code: " + result.first + ";Search word: " + mSearchTerm);
        }
    }

    public void setOnBingSearchResultListener(BingVideoUpdateListener listener) {
        bingUpdateListener = listener;
    }


    @Override
    public synchronized void start() {
        // The event is logged on the caller's thread before the new thread starts.
        AnalyticsUtil.logEvent("9501", "Bing Video search");
        super.start();
    }

    public interface BingVideoUpdateListener {
        void onComplete(boolean more_items_current_lens_data, String result);

    }
}
