// Stand-in for the movie poster search client (the movie recognition service cannot be reached from
// here): a search thread with the app's interface that posts the poster crop to the search address,
// which LensServer.rewrite sends to LensCloudStandIn (its movie takes title, runtime and genre from
// the poster's colours, size and pixels); the answer's movieInfo fills the MediaInfo's Result. No
// answer, or one that is not a success, ends the search without a result.
package com.samsung.android.visionintelligence.lens.data.cp.media;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.data.cp.CpUpload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaSearchMain extends Thread {
    private static final String TAG = "MediaSearchMain";
    private static final String SEARCH_URL = "https://api.movie.search/poster";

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
        CpUpload answer = CpUpload.post(SEARCH_URL, mImagePath);
        Result result = null;
        if (answer.status == 200) {
            try {
                JSONObject body = new JSONObject(answer.body).getJSONObject(MediaConstants.RESULT);
                if (MediaConstants.RESULT_MESSAGE_SUCCESS.equals(body.optString(MediaConstants.RESULT_MESSAGE))) {
                    result = parse(body.getJSONObject(MediaConstants.MOVIE_INFO));
                }
            } catch (JSONException e) {
                Log.e(TAG, "unreadable answer: " + e);
            }
        }
        Log.d(TAG, "search " + mImagePath + ": status " + answer.status + ", " + (result == null ? "no movie" : result.TITLE));
        if (mMediaInfo != null) {
            mMediaInfo.setMediaStatus(answer.status);
            mMediaInfo.setMediaResult(result);
        }
        if (mListener != null) {
            mListener.onComplete(result != null, getId());
        }
    }

    private static Result parse(JSONObject info) throws JSONException {
        Result r = new Result();
        r.TITLE = info.getString(MediaConstants.TITLE);
        r.RATING = info.optString(MediaConstants.RATING, null);
        r.RUNTIME = info.optString("runtime", null);
        r.RELEASE_DATE = info.optString("releaseDate", null);
        r.GENRES = info.optString("genres", null);
        r.ADVISORIES = info.optString("advisories", null);
        r.DESCRIPTION = info.optString("description", null);
        r.CATEGORY = "movie";
        r.RESULT_MESSAGE = MediaConstants.RESULT_MESSAGE_SUCCESS;
        JSONObject poster = info.optJSONObject(MediaConstants.POSTER);
        r.IMAGE_URL = poster == null ? null : poster.optString(MediaConstants.URL, null);
        JSONObject trailer = info.optJSONObject(MediaConstants.TRAILER);
        r.VIDEO_URL = trailer == null ? null : trailer.optString(MediaConstants.URL, null);
        JSONArray photos = info.optJSONArray(MediaConstants.PHOTO);
        for (int i = 0; photos != null && i < photos.length(); i++) {
            r.PHOTOLIST.add(photos.getJSONObject(i).optString(MediaConstants.URL));
        }
        JSONArray cast = info.optJSONArray("cast");
        for (int i = 0; cast != null && i < cast.length(); i++) {
            JSONObject c = cast.getJSONObject(i);
            r.CASTLIST.add(r.setCastInfo(c.optString("image"), c.optString("name"), c.optString("character")));
        }
        return r;
    }
}
