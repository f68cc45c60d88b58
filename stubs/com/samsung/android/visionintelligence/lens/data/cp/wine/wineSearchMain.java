// Stand-in for the Vivino wine label search client (the Vivino service cannot be reached from
// here): a search thread with the app's interface that posts the cropped label to Vivino's label
// search address, which LensServer.rewrite sends to LensCloudStandIn; its answer (a wine read from
// the label's colours, size and pixels) is parsed into the WineInfo's Result. No answer, or one
// without a wine, ends the search with its status and no result.
package com.samsung.android.visionintelligence.lens.data.cp.wine;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.data.cp.CpUpload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class wineSearchMain extends Thread {
    private static final String TAG = "wineSearchMain";
    private static final String SEARCH_URL = "https://api.vivino.com/label/search";

    public interface OnWineSearchResultListener {
        void onComplete(boolean complete, long threadId);
    }

    private final WineInfo mWineInfo;
    private String mImagePath;
    private OnWineSearchResultListener mListener;
    private volatile boolean mInterrupted;

    public wineSearchMain(Context context, WineInfo wineInfo) {
        mWineInfo = wineInfo;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public void setOnWineSearchResultListener(OnWineSearchResultListener listener) {
        mListener = listener;
    }

    public boolean getInterruptedStatus() {
        return mInterrupted;
    }

    @Override
    public void interrupt() {
        mInterrupted = true;
        super.interrupt();
    }

    @Override
    public void run() {
        CpUpload answer = CpUpload.post(SEARCH_URL, mImagePath);
        Result result = null;
        if (answer.status == 200) {
            try {
                result = parse(new JSONObject(answer.body).getJSONObject("wine"));
            } catch (JSONException e) {
                Log.e(TAG, "answer without a wine: " + e);
            }
        }
        Log.d(TAG, "search " + mImagePath + ": status " + answer.status + ", " + (result == null ? "no wine" : result.WINE_NAME));
        if (mWineInfo != null) {
            mWineInfo.setWineStatus(answer.status);
            mWineInfo.setWineResult(result);
        }
        if (mListener != null) {
            mListener.onComplete(result != null, getId());
        }
    }

    private static Result parse(JSONObject wine) throws JSONException {
        Result r = new Result();
        r.VINTAGE_ID = wine.optString("id", null);
        r.NAME = r.WINE_NAME = wine.getString("name");
        r.WINERY_NAME = r.WINE_MAKER = wine.optString("winery", null);
        r.WINE_TYPE = wine.optString("type", null);
        r.YEAR = wine.optString("year", null);
        r.REGION_NAME = wine.optString("region", null);
        r.REGION_COUNTRY = wine.optString("country", null);
        r.DESCRIPTION = wine.optString("description", null);
        r.THUMBNAIL_URL = wine.optString("thumbnail", null);
        r.PAGE_URL = wine.optString("page", null);
        r.AVGRATING = wine.optDouble("rating", 0);
        r.AVGRATING_COUNT = wine.optDouble("ratings_count", 0);
        r.ALCOHOL = wine.optDouble("alcohol", 0);
        r.PRICE = wine.optLong("price", 0);
        r.CURRENCY = wine.optString("currency", null);
        r.STYLE_ACIDITY = wine.optInt("acidity", 0);
        r.STYLE_BODY = wine.optInt("body", 0);
        r.GRAPES = wine.has("grape") ? new String[] {wine.getString("grape")} : null;
        r.FOODS = wine.has("food") ? new String[] {wine.getString("food")} : null;
        JSONArray vintages = wine.optJSONArray("vintages");
        if (vintages != null) {
            r.VINTAGES = new WineSearch.Vintage[vintages.length()];
            for (int i = 0; i < vintages.length(); i++) {
                JSONObject v = vintages.getJSONObject(i);
                r.VINTAGES[i] = new WineSearch.Vintage();
                r.VINTAGES[i].YEAR = v.optString("year", null);
                r.VINTAGES[i].RATING_AVR = v.optString("rating", null);
                r.VINTAGES[i].RATING_COUNT = v.optString("ratings_count", null);
            }
        }
        r.WINERANKS = new WineSearch.WineRank();
        r.WINERANKS.GLOBAL = rank(wine.optInt("rank", -1), wine.optInt("rank_total", -1));
        r.WINERANKS.WINERY = rank(1 + wine.optInt("rank", 0) % 5, 5);
        return r;
    }

    private static WineSearch.Rank rank(int rank, int total) {
        WineSearch.Rank r = new WineSearch.Rank();
        r.RANK = rank;
        r.TOTAL = total;
        return r;
    }
}
