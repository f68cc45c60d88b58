/*
 * Runs image searches over HTTP and reports the results to a `BstImageListener` on the main
 * thread. `searchSimilarImage` resizes and uploads a local image. `searchImageByTag` needs
 * `mSimilarImageUrl`, which only a successfully parsed earlier reply sets, so an upload must
 * succeed first. Both paths send the reply body to `parseImageData`, which posts the items, then
 * any tags, or a failure, through `mHandler`. `finish` clears the listener so that callbacks still
 * queued are dropped.
 */
package com.samsung.android.sdk.bixbyvision.bst.lib.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class BstImageFinder {

    /**
     * Bound to the main looper, so listener calls run on the main thread whichever thread the HTTP
     * callbacks fire on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BstImageListener mListener;

    private static final String TAG = "BstImageFinder";

    /**
     * Volatile so that a value written while parsing a reply is visible to a later
     * searchImageByTag call made from another thread.
     */
    private volatile String mSimilarImageUrl;

    /**
     * Asks for three results by default.
     */
    public void searchImageByTag(String tag) {
        searchImageByTag(tag, 3);
    }

    /**
     * Without a URL from an earlier reply, it reports failure through the listener and sends no
     * request. An unsuccessful response is closed and its status message reported; a successful
     * body goes to parseImageData.
     */
    public void searchImageByTag(String tag, int resultNum) {
        if (TextUtils.isEmpty(mSimilarImageUrl)) {
            Log.e(TAG, "searchImageByTag: mSimilarImageUrl is empty.");
            postFailMessage("simiImgUrl is empty.");
            return;
        }

        Callback callback = new Callback() {

            @Override
            public void onFailure(Call arg0, IOException e) {
                postFailMessage(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    postFailMessage(response.message());
                    return;
                }
                String body = response.body().string();
                parseImageData(body);
            }
        };
        BstImageUtil.searchImageByTag(mSimilarImageUrl, tag, resultNum, callback);
    }

    public BstImageFinder(BstImageListener listener) {
        mListener = listener;
    }

    /**
     * A null listener, such as after finish, drops the reply without posting anything. A nonzero
     * status becomes a failure such as "status: 5, msg: x". Each list entry needs thumbUrl and
     * objUrl, and a missing one fails the whole reply before any items are posted. Items are
     * posted before simiImgUrl and tags are read, so a malformed tags array can produce
     * onResponse(items) followed by onFailure.
     */
    private void parseImageData(String json) {
        if (mListener == null) {
            Log.e(TAG, "parseImageData: mListener is null.");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.getInt("status");
            String msg = jsonObject.getString("msg");
            if (status != 0) {
                postFailMessage("status: " + status + ", msg: " + msg);
                return;
            }

            JSONObject data = jsonObject.getJSONObject("data");
            JSONArray jsonArray = data.getJSONArray("list");
            int length = jsonArray.length();

            final BstImageItem[] items = new BstImageItem[length];
            for (int i = 0; i < length; i++) {
                JSONObject jsonItem = (JSONObject)jsonArray.get(i);
                String thumbUrl = jsonItem.getString("thumbUrl");
                String objUrl = jsonItem.getString("objUrl");
                BstImageItem item = new BstImageItem();
                item.setThumbUrl(thumbUrl);
                item.setObjUrl(objUrl);
                // Dimensions are optional and stay 0 when the reply omits them.
                if (jsonItem.has("thumbWidth")) {
                    item.setThumbWidth(jsonItem.getInt("thumbWidth"));
                }
                if (jsonItem.has("thumbHeight")) {
                    item.setThumbHeight(jsonItem.getInt("thumbHeight"));
                }
                items[i] = item;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onResponse(items);
                    }
                }
            });

            // Each reply that carries simiImgUrl replaces the stored one, so later tag searches
            // use the URL from the most recent reply.
            if (!data.isNull("simiImgUrl")) {
                mSimilarImageUrl = data.getString("simiImgUrl");
            }

            if (!data.isNull("tags")) {
                JSONArray jsonArray1 = data.getJSONArray("tags");
                int size = jsonArray1.length();
                final String[] tags = new String[size];
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject1 = (JSONObject) jsonArray1.get(i);
                    tags[i] = jsonObject1.getString("text");

                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onResponse(tags);
                        }
                    }
                });
            }

        } catch (JSONException e) {
            postFailMessage(e.getMessage());
        }
    }

    /**
     * The listener is checked when the runnable runs, not when it is posted, because finish may
     * clear it in between.
     */
    private void postFailMessage(final String msg) {
        if (mHandler == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onFailure(msg);
                }
            }
        });
    }

    /**
     * Stops delivery without cancelling requests: later replies are dropped in parseImageData, and
     * queued runnables find a null listener.
     */
    public void finish() {
        mListener = null;
    }

    /**
     * Uploads the path returned by BstImageUtil.resize with the type "similar". A false return
     * from uploadImageFile is reported as "Failed to upload.".
     */
    public void searchSimilarImage(Context context, String filePath) {
        String resizeFile = BstImageUtil.resize(context, filePath);
        boolean result = BstImageUtil.uploadImageFile(resizeFile, "similar", new Callback() {

            @Override
            public void onFailure(Call arg0, IOException e) {
                postFailMessage(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    postFailMessage(response.message());
                } else {
                    String body = response.body().string();
                    parseImageData(body);
                }
            }
        });

        if (!result) {
            postFailMessage("Failed to upload.");
        }
    }

    /**
     * One successful reply can call both onResponse overloads, always items first and then tags,
     * and every call arrives on the main thread.
     */
    public interface BstImageListener {

        void onResponse(BstImageItem[] imageItems);

        void onFailure(String msg);

        void onResponse(String[] words);
    }

}
