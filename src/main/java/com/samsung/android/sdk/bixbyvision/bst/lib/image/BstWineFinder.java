/*
 * Looks up a wine from a photo: searchWine shrinks the image with BstImageUtil.resize, uploads it
 * with type "drink", parses the JSON reply into a BstWineItem and reports to a BstWineListener.
 * Network callbacks arrive on an OkHttp worker thread, and each result or failure is re-posted
 * through a main-looper Handler, so the listener runs on the main thread. finish clears the
 * listener; runnables posted earlier still run but check it first, so nothing reaches a finished
 * listener. The CP argument is only logged.
 */
package com.samsung.android.sdk.bixbyvision.bst.lib.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BstWineFinder {
    private static final String TAG = "BstWineFinder";

    /**
     * Bound to the main looper when the object is built, so the finder can be created on any
     * thread and still deliver on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private BstWineListener mListener;

    public BstWineFinder(BstWineListener listener) {
        mListener = listener;
    }

    /**
     * Expects integer status and string msg. Status 0 with a non-null data object is success; any
     * other status becomes a failure carrying both values. A missing key read with getInt or
     * getString throws JSONException, whose message is then reported as the failure.
     */
    private void parseBaiDuWineData(String response) {
        if (mListener == null) {
            Log.e(TAG, "parseBaiDuWineData: mListener is null.");
            return;
        }

        try {
            JSONObject rootObject = new JSONObject(response);
            final int status = rootObject.getInt("status");
            final String msg = rootObject.getString("msg");

            if (status == 0) {// 识别成功
                // isNull is true both for a missing key and for an explicit JSON null.
                if (rootObject.isNull("data")) {
                    postFailMessage("no data.");
                    return;
                }

                JSONObject dataObject = rootObject.getJSONObject("data");

                final BstWineItem item = new BstWineItem();
                item.setUrl(dataObject.getString("url"));
                item.setImgUrl(dataObject.getString("imgUrl"));
                item.setName(dataObject.getString("wineName"));
                item.setWinery(dataObject.getString("winery"));
                item.setGrape(dataObject.getString("grape"));
                item.setRegion(dataObject.getString("region"));
                item.setClassifyByColor(dataObject.getString("classifyByColor"));

                // The item is built on the worker thread; only the delivery moves to the main
                // thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onResponse(item);
                        }
                    }
                });
            } else {// other error
                postFailMessage("status: " + status + ", msg: " + msg);
            }
        } catch (JSONException e) {
            postFailMessage(e.getMessage());
        }
    }

    private void postFailMessage(String msg) {
        if (mHandler == null) {
            Log.e(TAG, "postFailMessage: mHandler is null.");
            return;
        }

        final String errorMsg = msg;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onFailure(errorMsg);
                }
            }
        });
    }

    /**
     * resize decodes and compresses on the calling thread before the upload is enqueued.
     */
    private void searchWineFromBaiDu(Context context, String imagePath) {
        String resize = BstImageUtil.resize(context, imagePath);

        Callback handler = new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                postFailMessage(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it.
                    String bodyString = response.body().string();

                    parseBaiDuWineData(bodyString);
                } else {
                    // message() is the reason phrase from the status line and can still be read
                    // after close.
                    response.close();
                    postFailMessage(response.message());
                }
            }
        };

        try {
            // When the file is missing, uploadImageFile returns false and no callback fires, so
            // the failure is posted here.
            if (!BstImageUtil.uploadImageFile(resize, "drink", handler)) {
                postFailMessage("Failed to upload.");
            }
        } catch (RuntimeException e) {
            postFailMessage(e.getMessage());
        }
    }

    /**
     * Only detaches the listener: a request in flight still completes, but parseBaiDuWineData sees
     * the null listener and drops the result.
     */
    public void finish() {
        mListener = null;
    }

    public void searchWine(Context context, String imagePath, CP cp) {
        Log.i(TAG, "searchWine: cp " + cp);
        searchWineFromBaiDu(context, imagePath);
    }

    public interface BstWineListener {
        void onFailure(String msg);

        void onResponse(BstWineItem item);
    }

    public enum CP {
        BAI_DU, JIU_KA_CHA
    }
}
