/*
 * Looks up a wine through JkcWineFinder and feeds the answer into the shared wine requester flow.
 * startDataUpdate creates a finder with this object as listener and starts a search on the image
 * path. The finder answers through onResponse or onFailure. A found item is converted to a Result,
 * stored in mWineInfo and reported with updateComplete; a null item or a failure leads to
 * updateNoResult. makeData later turns the stored Result into a one-item list of WineData for
 * display. Analytics events carrying the configured wine provider name are sent at search start,
 * on a hit and on a miss.
 */
package com.samsung.android.visionintelligence.lens.data.cp.wine;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.lens.data.cp.wine.jkc.JkcWineFinder;
import com.samsung.android.visionintelligence.lens.data.cp.wine.jkc.JkcWineItem;
import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineData;
import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineModeData;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.ArrayList;

public class WineJkcModeRequester extends WineModeRequester implements JkcWineFinder.JkcWineListener {
    private static final String TAG = WineJkcModeRequester.class.getSimpleName();

    private JkcWineFinder mFinder;

    public WineJkcModeRequester(Context context, WineModeData wineModeData) {
        super(context, wineModeData);
    }

    /**
     * A null item is handled like an empty search: it sends its own event code and reports no
     * result.
     */
    @Override
    public void onResponse(JkcWineItem jkcWineItem) {
        Log.d(TAG, "onResponse:");
        if (jkcWineItem != null) {
            Log.d(TAG, "--- Call HANDLER_UPDATE_SIMPLEVIEW, from OnWineSearchResultListener");

            Result result = convertWineItem2Result(jkcWineItem);
            mWineInfo.setWineResult(result);

            SAUtil.sendSAEventLog("9502",
                    "wine" + ", "
                            + viCscUtil.getInstance().getFeatureWineCP().getWineCPName());

            updateComplete();
        } else {
            Log.d(TAG, "wineItem is null");
            SAUtil.sendSAEventLog("9503",
                    "wine" + ", "
                            + viCscUtil.getInstance().getFeatureWineCP().getWineCPName());
            updateNoResult();
        }
    }

    @Override
    public void onFailure(String reason) {
        Log.e(TAG, "onFailure:" + reason);
        updateNoResult();
    }

    /**
     * A new finder is created on each call. A null image path only logs, so neither updateComplete
     * nor updateNoResult is reached.
     */
    @Override
    public void startDataUpdate(String mImagePath) {
        Log.d(TAG, "startDataUpdate");
        mFinder = new JkcWineFinder(this);
        if ((mFinder != null) && (mImagePath != null)) {
            SAUtil.sendSAEventLog("9501",
                    "wine" + ", "
                            + viCscUtil.getInstance().getFeatureWineCP().getWineCPName());

            mFinder.searchWine(mContext, mImagePath);
        } else {
            Log.d(TAG, "mImagePath and mFinder is null");
        }
    }

    /**
     * Fields the item lacks get sentinel values: ranks and the average rating are -1, the rating
     * count is 0 and vintages are null. NAME and WINE_NAME both hold the item name.
     */
    private Result convertWineItem2Result(JkcWineItem img) {
        Result output = new Result();
        output.WINERY_NAME = img.getWinery();
        output.YEAR = img.getYear();
        output.VINTAGE_ID = img.getWineId();
        output.NAME = img.getName();
        output.WINE_NAME = img.getName();
        output.WINE_TYPE = img.getType();
        output.THUMBNAIL_URL = img.getImgUrl();
        output.PAGE_URL = img.getUrl();
        // A single grape is wrapped in a one-element array. A null grape leaves GRAPES null, which
        // makeData turns into a length of -1.
        String tmp = img.getGrape();
        if (tmp != null) {
            output.GRAPES = new String[1];
            output.GRAPES[0] = tmp;
        } else {
            output.GRAPES = null;
        }
        output.REGION_NAME = img.getRegion();
        output.REGION_COUNTRY = img.getCountry();
        output.DESCRIPTION = img.getWineDesc();
        // A single paired recipe becomes the only food entry
        tmp = img.getRecipePair();
        if (tmp != null) {
            output.FOODS = new String[1];
            output.FOODS[0] = tmp;
        } else {
            output.FOODS = null;
        }
        // The rank objects are always created because makeData reads GLOBAL and WINERY without
        // null checks.
        output.WINERANKS = new WineSearch.WineRank();
        output.WINERANKS.GLOBAL = new WineSearch.Rank();
        output.WINERANKS.GLOBAL.TOTAL = -1;
        output.WINERANKS.GLOBAL.RANK = -1;
        output.WINERANKS.WINERY = new WineSearch.Rank();
        output.WINERANKS.WINERY.TOTAL = -1;
        output.WINERANKS.WINERY.RANK = -1;
        output.VINTAGES = null;
        output.AVGRATING = -1;
        output.AVGRATING_COUNT = 0;
        return output;
    }

    /**
     * Joins country and region when both exist: "France" and "Bordeaux" give "France, Bordeaux".
     * Only the region gives "Bordeaux", and both null give null.
     */
    private String getWineryRegion(String country, String region) {

        String ret = null;

        if (country != null) {
            ret = country;
        }

        if (region != null) {
            ret = ret != null ? ret + ", " + region : region;
        }

        return ret;
    }

    /**
     * count is fixed at 1, so a non-null result yields a list with one WineData and a null result
     * yields an empty list.
     */
    @Override
    public ArrayList<WineData> makeData(Result rinfo) {
        final int count;
        int c = 1;

        ArrayList<WineData> items = new ArrayList<WineData>();

        count = c;
        Log.d(TAG, "count " + count);
        if (rinfo != null) {
            for (int i = 0; i < count; i++) {
                WineData item = null;
                // The four branches cover every null combination of FOODS and GRAPES, so item is
                // always assigned. A missing array is passed as length -1; for example, one food
                // and no grapes gives WineData(1, -1).
                if (rinfo.FOODS == null && rinfo.GRAPES != null) {
                    item = new WineData(-1, rinfo.GRAPES.length);
                } else if (rinfo.FOODS != null && rinfo.GRAPES == null) {
                    item = new WineData(rinfo.FOODS.length, -1);
                } else if (rinfo.FOODS == null && rinfo.GRAPES == null) {
                    item = new WineData(-1, -1);
                } else if (rinfo.FOODS != null && rinfo.GRAPES != null) {
                    item = new WineData(rinfo.FOODS.length, rinfo.GRAPES.length);
                }

                item.setProductName(rinfo.WINE_NAME);
                item.setRating(rinfo.AVGRATING);
                item.setWineType(rinfo.WINE_TYPE);
                item.setThumbnailUrl(rinfo.THUMBNAIL_URL);
                item.setPageUrl(rinfo.PAGE_URL);

                item.setVintageID(rinfo.VINTAGE_ID);
                item.setYear(rinfo.YEAR);
                item.setWinery(rinfo.WINERY_NAME);
                item.setREGION_NAME(rinfo.REGION_NAME);
                item.setREGION_COUNTRY(rinfo.REGION_COUNTRY);
                item.setWineryRegion(getWineryRegion(rinfo.REGION_COUNTRY, rinfo.REGION_NAME));

                item.setFoodParings(rinfo.FOODS);
                item.setGrapes(rinfo.GRAPES);
                item.setWorldRank(rinfo.WINERANKS.GLOBAL.RANK, rinfo.WINERANKS.GLOBAL.TOTAL);
                item.setWineryRank(rinfo.WINERANKS.WINERY.RANK, rinfo.WINERANKS.WINERY.TOTAL);
                item.setWineryRankString(rinfo.WINERANKS.WINERY.RANK, rinfo.WINERANKS.WINERY.TOTAL);
                item.setDesc(rinfo.DESCRIPTION);
                item.setAveratingCount(rinfo.AVGRATING_COUNT);

                // Up to three vintages are copied, and any missing or null slot is skipped.
                // Results converted from a JKC item have VINTAGES null, so none are set.
                WineSearch.Vintage[] vs = rinfo.VINTAGES;
                if (rinfo.VINTAGES != null) {
                    if (rinfo.VINTAGES.length > 0 && rinfo.VINTAGES[0] != null) {
                        item.setVintage1(vs[0].RATING_AVR, vs[0].RATING_COUNT, vs[0].YEAR);
                    }

                    if (rinfo.VINTAGES.length > 1 && rinfo.VINTAGES[1] != null) {
                        item.setVintage2(vs[1].RATING_AVR, vs[1].RATING_COUNT, vs[1].YEAR);
                    }

                    if (rinfo.VINTAGES.length > 2 && rinfo.VINTAGES[2] != null) {
                        item.setVintage3(vs[2].RATING_AVR, vs[2].RATING_COUNT, vs[2].YEAR);
                    }
                }

                items.add(item);
            }
        } else {
            Log.e(TAG, "rinfo.getWineResult returns null");
        }
        return items;
    }

}
