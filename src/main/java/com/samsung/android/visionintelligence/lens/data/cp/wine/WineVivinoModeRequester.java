/*
 * Runs a wine lookup for an image on a background wineSearchMain thread and turns its answer into
 * WineData for the wine mode. startDataUpdate writes app details into the inherited mWineInfo,
 * replaces any running thread and starts a new one with mOnWineListener attached.
 * notifySearchFinished leads to handleSearchFinished, which copies mWineInfo's result into
 * mResult, logs an analytics event and calls updateComplete or updateNoResult. makeData converts
 * one Result into a single WineData with rank percentages, up to three vintages and a formatted
 * price. stopDataUpdate interrupts and drops the thread, and mWineThread is volatile because it is
 * read and replaced across these calls.
 */
package com.samsung.android.visionintelligence.lens.data.cp.wine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.media.ValueLogHelpers;
import android.util.Log;

import androidx.drawerlayout.widget.WineSearchCompleteListener;

import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineData;
import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineModeData;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class WineVivinoModeRequester extends WineModeRequester {
    private static final String TAG = "WineVivinoModeRequester";
    /**
     * Only one search thread is referenced at a time; startDataUpdate and stopDataUpdate both
     * interrupt it and replace or clear this reference.
     */
    private volatile wineSearchMain mWineThread;
    /**
     * Kept for the package-version lookup and handed to each new search thread.
     */
    private Context mContext;
    /**
     * Built once per requester and attached to every search thread that startDataUpdate creates.
     */
    private wineSearchMain.OnWineSearchResultListener mOnWineListener = new WineSearchCompleteListener(this, 12);

    public WineVivinoModeRequester(Context context, WineModeData listener) {
        super(context, listener);
        this.mContext = context;
    }

    /**
     * Static entry point that forwards to the private handleSearchFinished, so code outside this
     * class can report a finished search.
     */
    public static /* synthetic */ void notifySearchFinished(WineVivinoModeRequester requester, boolean success, int httpStatus, long time) {
        requester.handleSearchFinished(success, httpStatus, time);
    }

    /** The HTTP status of the last search, -1 before any answer. */
    public int getWineStatus() {
        return this.mWineInfo != null ? this.mWineInfo.getWineStatus() : -1;
    }

    /**
     * With a country, returns the country alone when region is null, otherwise join(region, ", ",
     * country); without a country, returns region, which may itself be null.
     */
    private String getWineryRegion(String country, String region) {
        if (region == null) {
            region = null;
        }
        if (country != null) {
            return region != null ? ValueLogHelpers.join(region, ", ", country) : country;
        }
        return region;
    }

    /**
     * A successful search calls updateComplete(), which reports no result when none came back. A
     * failed search always calls updateNoResult().
     */
    private void handleSearchFinished(boolean success, int httpStatus, long time) {
        if (success) {
            Log.d(TAG, "onComplete");
            // If mWineInfo is null here, mResult keeps its previous value and no event is logged,
            // but updateComplete still runs.
            WineInfo wineInfo = this.mWineInfo;
            if (wineInfo != null) {
                this.mResult = wineInfo.getWineResult();
                Result result = this.mResult;
                if (result != null) {
                    // A non-null result is logged with event "510"/"9502"; a success with no
                    // result is logged like a failure, with the HTTP status.
                    com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("510", "9502", "Wine," + this.mWineCpName);
                } else {
                    com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("511", "9503", "Wine," + this.mWineCpName + ",Http error: " + httpStatus);
                }
            }
            updateComplete();
            return;
        }
        Log.d(TAG, "no result");
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("511", "9503", "Wine," + this.mWineCpName + ",Http error: " + httpStatus);
        updateNoResult();
    }

    @Override // com.samsung.android.visionintelligence.lens.data.cp.wine.WineModeRequester
    public ArrayList<WineData> makeData(Result result) {
        int foodsLength;
        int grapesLength;
        ArrayList<WineData> arrayList = new ArrayList<>();
        if (result == null) {
            Log.e(TAG, "getWineResult returns null");
            return arrayList;
        }
        WineData wineData = new WineData();
        // A length of -1 marks a missing array; foods and grapes arrays are allocated only for a
        // length above zero, so an empty array leaves the field as it was.
        if (result.FOODS != null) {
            foodsLength = result.FOODS.length;
        } else {
            foodsLength = -1;
        }
        if (result.GRAPES != null) {
            grapesLength = result.GRAPES.length;
        } else {
            grapesLength = -1;
        }
        wineData.vintageId = null;
        wineData.firstVintageYear = null;
        wineData.firstVintageRating = null;
        wineData.firstVintageRatingCount = null;
        wineData.secondVintageYear = null;
        wineData.secondVintageRating = null;
        wineData.secondVintageRatingCount = null;
        wineData.thirdVintageYear = null;
        wineData.thirdVintageRating = null;
        wineData.thirdVintageRatingCount = null;
        wineData.wineName = null;
        wineData.avgRating = 0.0d;
        wineData.wineType = null;
        wineData.thumbnailUrl = null;
        wineData.pageUrl = null;
        wineData.description = null;
        wineData.regionName = null;
        wineData.regionImage = null;
        wineData.regionCountry = null;
        wineData.wineryName = null;
        wineData.wineryRegion = null;
        wineData.grapes = null;
        wineData.globalRankPercent = -1;
        wineData.wineryRankPercent = -1;
        wineData.wineryRankPercentText = null;
        wineData.avgRatingCount = 0.0d;
        wineData.year = null;
        if (foodsLength > 0) {
            wineData.foods = new String[foodsLength];
        }
        if (grapesLength > 0) {
            wineData.grapes = new String[grapesLength];
        }
        wineData.firstVintageYear = null;
        wineData.firstVintageRating = null;
        wineData.firstVintageRatingCount = null;
        wineData.secondVintageYear = null;
        wineData.secondVintageRating = null;
        wineData.secondVintageRatingCount = null;
        wineData.thirdVintageYear = null;
        wineData.thirdVintageRating = null;
        wineData.thirdVintageRatingCount = null;
        wineData.priceText = null;
        wineData.styleAcidity = 0;
        wineData.styleBody = 0;
        // Plain fields are copied straight from the result; wineryRegion is then derived from the
        // country and region just copied.
        wineData.wineName = result.WINE_NAME;
        wineData.avgRating = result.AVGRATING;
        wineData.wineType = result.WINE_TYPE;
        wineData.thumbnailUrl = result.THUMBNAIL_URL;
        wineData.pageUrl = result.PAGE_URL;
        wineData.vintageId = result.VINTAGE_ID;
        wineData.wineryName = result.WINERY_NAME;
        wineData.wineMaker = result.WINE_MAKER;
        wineData.regionName = result.REGION_NAME;
        wineData.regionImage = result.REGION_IMAGE;
        wineData.regionCountry = result.REGION_COUNTRY;
        wineData.wineryRegion = getWineryRegion(wineData.regionCountry, wineData.regionName);
        wineData.year = result.YEAR;
        String[] foods = result.FOODS;
        if (foods != null) {
            // Copies element by element into the array sized from the same source above, so the
            // lengths always match.
            for (int index = 0; index < foods.length; index++) {
                wineData.foods[index] = foods[index];
            }
        }
        String[] grapes = result.GRAPES;
        if (grapes != null) {
            for (int index = 0; index < grapes.length; index++) {
                wineData.grapes[index] = grapes[index];
            }
        }
        wineData.alcohol = result.ALCOHOL;
        wineData.description = result.DESCRIPTION;
        wineData.avgRatingCount = result.AVGRATING_COUNT;
        WineSearch.WineRank wineRank = result.WINERANKS;
        WineSearch.Rank rank = wineRank.GLOBAL;
        int globalRank = rank.RANK;
        int globalTotal = rank.TOTAL;
        // Stays -1 unless both rank and total are positive, e.g. rank 0 gives -1.
        float globalPercent = -1.0f;
        if (globalRank > 0 && globalTotal > 0) {
            globalPercent = (globalRank * 100.0f) / globalTotal;
        }
        // A top rank below 1% is rounded up so it never shows as 0
        if (globalPercent < 0.0f) {
            // Worked cases: rank 50 of 200 gives 25.0 and stores 25; rank 127 of 1000 gives 12.7,
            // truncated to 12; rank 3 of 1000 gives 0.3, stored as 0 + 1 = 1.
            wineData.globalRankPercent = (int) globalPercent;
        } else if (globalPercent <= 0.0f || globalPercent >= 1.0f) {
            wineData.globalRankPercent = (int) globalPercent;
        } else {
            wineData.globalRankPercent = ((int) globalPercent) + 1;
        }
        WineSearch.Rank rank2 = wineRank.WINERY;
        wineData.setRank(rank2.RANK, rank2.TOTAL);
        WineSearch.Rank rank3 = result.WINERANKS.WINERY;
        wineData.setRank(rank3.RANK, rank3.TOTAL);
        // Text form of whatever wineryRankPercent holds after setRank; it reads "-1" if that field
        // stays at its reset value.
        wineData.wineryRankPercentText = Integer.toString(wineData.wineryRankPercent);
        // Only the first three vintages are used, in array order, mapped to the first, second and
        // third slots; a null vintage or null field leaves that slot null.
        WineSearch.Vintage[] vintageArr = result.VINTAGES;
        if (vintageArr != null) {
            if (vintageArr.length > 0) {
                WineSearch.Vintage vintage = vintageArr[0];
                if (vintage != null) {
                    String rating = vintage.RATING_AVR;
                    String ratingCount = vintage.RATING_COUNT;
                    String vintageYear = vintage.YEAR;
                    if (rating != null) {
                        wineData.firstVintageRating = rating;
                    }
                    if (ratingCount != null) {
                        wineData.firstVintageRatingCount = ratingCount;
                    }
                    if (vintageYear != null) {
                        wineData.firstVintageYear = vintageYear;
                    }
                }
            }
            if (vintageArr.length > 1) {
                WineSearch.Vintage vintage2 = vintageArr[1];
                if (vintage2 != null) {
                    String rating2 = vintage2.RATING_AVR;
                    String ratingCount2 = vintage2.RATING_COUNT;
                    String vintageYear2 = vintage2.YEAR;
                    if (rating2 != null) {
                        wineData.secondVintageRating = rating2;
                    }
                    if (ratingCount2 != null) {
                        wineData.secondVintageRatingCount = ratingCount2;
                    }
                    if (vintageYear2 != null) {
                        wineData.secondVintageYear = vintageYear2;
                    }
                }
            }
            if (vintageArr.length > 2) {
                WineSearch.Vintage vintage3 = vintageArr[2];
                if (vintage3 != null) {
                    String rating3 = vintage3.RATING_AVR;
                    String ratingCount3 = vintage3.RATING_COUNT;
                    String vintageYear3 = vintage3.YEAR;
                    if (rating3 != null) {
                        wineData.thirdVintageRating = rating3;
                    }
                    if (ratingCount3 != null) {
                        wineData.thirdVintageRatingCount = ratingCount3;
                    }
                    if (vintageYear3 != null) {
                        wineData.thirdVintageYear = vintageYear3;
                    }
                }
            }
        }
        // A zero or negative price leaves priceText null. "###,###" groups thousands with no
        // fraction digits, so CURRENCY "USD" and PRICE 12345 give "USD 12,345" in a locale that
        // groups with commas.
        if (result.PRICE > 0) {
            wineData.priceText = result.CURRENCY + " " + new DecimalFormat("###,###").format(result.PRICE);
        }
        // Style values are copied even when the result has none, overwriting the zeros set above.
        wineData.styleAcidity = result.STYLE_ACIDITY;
        wineData.styleBody = result.STYLE_BODY;
        arrayList.add(wineData);
        return arrayList;
    }

    @Override // com.samsung.android.visionintelligence.lens.data.cp.wine.WineModeRequester
    public void startDataUpdate(String imagePath) {
        String versionName;
        if (this.mWineThread != null && this.mWineThread.isAlive()) {
            Log.d(TAG, "wineThread is alive : call interrupt, make new one");
            this.mWineThread.interrupt();
            this.mWineThread = null;
        }
        Log.d(TAG, "startDataUpdate");
        WineInfo wineInfo = this.mWineInfo;
        if (wineInfo != null) {
            // App details are written into the shared mWineInfo before the new thread receives it,
            // so the search sees them.
            wineInfo.setAppPhone();
            WineInfo wineInfo2 = this.mWineInfo;
            try {
                PackageInfo packageInfo = this.mContext.getPackageManager().getPackageInfo(this.mContext.getPackageName(), 0);
                Log.d("n", "Welnetix Vision Version : " + packageInfo.versionName);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // When the package lookup fails, an empty version name is sent instead of leaving
                // the field unset.
                versionName = "";
            }
            wineInfo2.setBixbyvisionVersion(versionName);
        }
        // A thread is created even when mWineInfo is null; the thread receives that null as is.
        this.mWineThread = new wineSearchMain(this.mContext, this.mWineInfo);
        if (this.mWineThread != null) {
            this.mWineThread.setImagePath(imagePath);
            // As a daemon the search thread does not keep the process alive on its own.
            this.mWineThread.setDaemon(true);
            // The listener is attached before start(), so the finished search has a listener to
            // report to.
            this.mWineThread.setOnWineSearchResultListener(this.mOnWineListener);
            // Start of each search is logged as event "510"/"9501" with the provider name.
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("510", "9501", "Wine," + this.mWineCpName);
            this.mWineThread.start();
        }
    }

    @Override // com.samsung.android.visionintelligence.lens.data.cp.wine.WineModeRequester
    public void stopDataUpdate() {
        // Safe to call repeatedly or before any start, since the thread is checked for null and
        // the reference is cleared afterwards.
        Log.d(TAG, "StopDataUpdate");
        if (this.mWineThread != null) {
            // interrupt() only signals the thread; the search ends when it reacts to the
            // interrupt, and the reference is dropped regardless.
            this.mWineThread.interrupt();
        }
        this.mWineThread = null;
    }
}
