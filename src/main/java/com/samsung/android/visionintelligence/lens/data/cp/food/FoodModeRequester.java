/*
 * Drives one food search at a time for the food lens mode. startDataUpdate saves a crop of the
 * bitmap around the representative ROI, then starts a daemon FoodMain thread that writes into a
 * fresh FoodInfo; that thread calls the listener itself when done. The listener holds this
 * object's lock and drops callbacks from any thread that is no longer foodThread. For the current
 * thread it either copies the Result's foods into FoodData, stores them with the ROI and finishes
 * with STATUS_COMPLETE, or clears the data and finishes with STATUS_NORESULT. stopDataUpdate
 * clears foodThread under the same lock, so results that arrive afterwards are ignored.
 */
package com.samsung.android.visionintelligence.lens.data.cp.food;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.visionintelligence.define.viAIRinfo;
import com.samsung.android.visionintelligence.lens.data.cp.BaseModeRequester;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.food.FoodData;
import com.samsung.android.visionintelligence.lens.data.modedata.food.FoodModeData;
import com.samsung.android.visionintelligence.lens.food.util.FoodImgUtil;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.ArrayList;
import java.util.Locale;

public class FoodModeRequester extends BaseModeRequester {
    private static final String TAG = "FoodModeRequester";
    public Result cpResult;
    public Rect newROIRect;
    public FoodModeData mFoodModeData;
    private FoodInfo rinfo = new FoodInfo();
    /**
     * Replaced only under the object lock. The listener compares the calling thread with it to
     * tell the current search from stale ones.
     */
    private volatile FoodMain foodThread;
    private String thumbnailPath = null;
    /**
     * Runs on the FoodMain worker thread, because FoodMain.run calls onComplete itself, which is
     * why Thread.currentThread() identifies the search. The lock stops this check and the data
     * update from interleaving with startDataUpdate or stopDataUpdate replacing foodThread and
     * rinfo.
     */
    private FoodMain$OnFoodSearchResultListener mOnFoodListener =
            (isSuccess, threadid) -> {
                synchronized (FoodModeRequester.this) {
                    if (Thread.currentThread() != foodThread) {
                        Log.d(TAG, "ignore result of previous search");
                        return;
                    }
                    if (isSuccess) {
                        Log.d(TAG, "onComplete");
                        updateComplete();
                    } else {
                        Log.d(TAG, "no result");
                        mData.clearData();
                        updateNoResult();
                    }
                }
            };

    public FoodModeRequester(Context context, FoodModeData sodata) {
        super(context, sodata);
        mFoodModeData = sodata;
    }

    /**
     * Builds fresh FoodData copies of every entry already held in mFoodModeData, field by field.
     * Returns an empty list when there is no mode data or no list.
     */
    private ArrayList<FoodData> makeData() {
        ArrayList<FoodData> foodDatalist = new ArrayList<FoodData>();
        if (mFoodModeData == null || mFoodModeData.getData() == null) {
            return foodDatalist;
        }

        foodDatalist = new ArrayList<>();
        int itemLen = mFoodModeData.getData().size();
        Log.d(TAG, "PRODUCT cnt: " + itemLen);
        for (int i = 0; i < itemLen; i++) {
            FoodData foodData = new FoodData();
            foodData.setGroup(mFoodModeData.getData().get(i).getGroup());
            foodData.setThumbnail(mFoodModeData.getData().get(i).getThumbnail());
            foodData.setScore(mFoodModeData.getData().get(i).getScore());
            foodData.setUnit(mFoodModeData.getData().get(i).getUnit());
            foodData.setName(mFoodModeData.getData().get(i).getName());
            foodData.setFoodID(mFoodModeData.getData().get(i).getFoodID());
            foodData.setKoreanRecipeLang(mFoodModeData.getData().get(i).getKoreanRecipeLang());
            foodData.setGlobalRecipeLang(mFoodModeData.getData().get(i).getGlobalRecipeLang());
            foodData.setCalories(mFoodModeData.getData().get(i).getCalories());
            foodData.setServingWeight(mFoodModeData.getData().get(i).getServingWeight());
            foodData.setTotalCarbs(mFoodModeData.getData().get(i).getTotalCarbs());
            foodData.setTotalFat(mFoodModeData.getData().get(i).getTotalFat());
            foodData.setProtein(mFoodModeData.getData().get(i).getProtein());
            foodData.setSodium(mFoodModeData.getData().get(i).getSodium());
            foodData.setCholesterol(mFoodModeData.getData().get(i).getCholesterol());
            foodData.setSaturatedFat(mFoodModeData.getData().get(i).getSaturatedFat());
            foodData.setTransFat(mFoodModeData.getData().get(i).getTransFat());
            foodData.setPolyunsaturatedFat(mFoodModeData.getData().get(i).getPolyunsaturatedFat());
            foodData.setMonounsaturatedFat(mFoodModeData.getData().get(i).getMonounsaturatedFat());
            foodData.setDietaryFiber(mFoodModeData.getData().get(i).getDietaryFiber());
            foodData.setSugars(mFoodModeData.getData().get(i).getSugars());
            foodData.setPotassium(mFoodModeData.getData().get(i).getPotassium());
            foodData.setVitaminA(mFoodModeData.getData().get(i).getVitaminA());
            foodData.setVitaminC(mFoodModeData.getData().get(i).getVitaminC());
            foodData.setCalcium(mFoodModeData.getData().get(i).getCalcium());
            foodData.setIron(mFoodModeData.getData().get(i).getIron());

            foodDatalist.add(foodData);
        }
        return foodDatalist;
    }


    /**
     * Converts the current FoodInfo's Result, not res, which only serves to log the first
     * thumbnail URL. The listener runs this only for the current thread, and startDataUpdate swaps
     * rinfo together with foodThread, so that Result comes from the same search. Returns an empty
     * list when there is no result, isFood is false or foods is null.
     */
    private ArrayList<FoodData> makeData(Result res) {
        ArrayList<FoodData> foodDatalist = new ArrayList<FoodData>();
        if (null == rinfo || rinfo.mFoodResult == null || (!rinfo.mFoodResult.isFood)) {
            return foodDatalist;
        }

        if (res.foods != null && res.foods.length > 0) {
            Log.d(TAG, "url: " + res.foods[0].thumbnail);
        }
        Result result = rinfo.mFoodResult;

        Result$Food[] items;
        foodDatalist = new ArrayList<>();

        if (result.foods != null) {

            items = result.foods;
            int itemLen = items.length;

            for (int i = 0; i < itemLen; i++) {
                FoodData foodData = new FoodData();
                foodData.setGroup(result.foods[i].group);
                foodData.setThumbnail(result.foods[i].thumbnail);
                foodData.setScore(result.foods[i].score);
                foodData.setUnit(result.foods[i].unit);
                foodData.setName(result.foods[i].name);
                foodData.setFoodID(result.foods[i].food_id);
                foodData.setKoreanRecipeLang(result.foods[i].koreanRecipeLang);
                foodData.setGlobalRecipeLang(result.foods[i].globalRecipeLang);
                foodData.setCalories(result.foods[i].calories);
                foodData.setServingWeight(result.foods[i].servingWeight);
                foodData.setTotalCarbs(result.foods[i].totalCarbs);
                foodData.setTotalFat(result.foods[i].totalFat);
                foodData.setProtein(result.foods[i].protein);
                foodData.setSodium(result.foods[i].sodium);
                foodData.setCholesterol(result.foods[i].cholesterol);
                foodData.setSaturatedFat(result.foods[i].saturatedFat);
                foodData.setTransFat(result.foods[i].transFat);
                foodData.setPolyunsaturatedFat(result.foods[i].polyunsaturatedFat);
                foodData.setMonounsaturatedFat(result.foods[i].monounsaturatedFat);
                foodData.setDietaryFiber(result.foods[i].dietaryFiber);
                foodData.setSugars(result.foods[i].sugars);
                foodData.setPotassium(result.foods[i].potassium);
                foodData.setVitaminA(result.foods[i].vitaminA);
                foodData.setVitaminC(result.foods[i].vitaminC);
                foodData.setCalcium(result.foods[i].calcium);
                foodData.setIron(result.foods[i].iron);
                foodDatalist.add(foodData);
            }
        }

        return foodDatalist;
    }

    /**
     * Runs on the worker thread while the listener holds the object lock.
     */
    private void updateComplete() {
        cpResult = rinfo.getSearchResult();
        ArrayList<FoodData> data = makeData(cpResult);
        // This local casts the inherited mData field to reach the food-specific setters.
        FoodModeData mData = (FoodModeData) this.mData;
        // The first name is logged only when more than one item came back.
        if (data.size() > 1) {
            Log.d(TAG, "set data :" + data.get(0).getName());
        }
        mData.setData(data);
        // newROIRect is a field that a later startDataUpdate call replaces; the older thread's
        // result is then ignored.
        mData.setROIRect(newROIRect);
        onUpdateFinish(BaseModeData.Status.STATUS_COMPLETE);
    }

    private void updateNoResult() {
        onUpdateFinish(BaseModeData.Status.STATUS_NORESULT);
    }

    /**
     * Bundle requests start no search in this class.
     */
    @Override
    public void startDataUpdate(Bitmap bmap, Bundle bundle) {
    }

    /**
     * The rinfo parameter shadows the field. Each thread this method starts gets its own
     * FoodInfo.
     */
    @Override
    public void startDataUpdate(Bitmap bmap, viAIRinfo rinfo) {
        super.startDataUpdate(bmap, rinfo);

        Log.d(TAG, "startDataUpdate");

        SAUtil.setSAScreenId("310", false);
        // rinfo, foodThread and newROIRect change together under the lock. A callback from the
        // previous thread then finds itself stale and cannot read the new FoodInfo as its own.
        synchronized (this) {
            this.rinfo = new FoodInfo();
            foodThread = new FoodMain(this.rinfo);
            newROIRect = rinfo.getRepresentROI();
        }
        // If saving the crop throws or returns null, no image path is set, and the thread queries
        // with a null path.
        thumbnailPath = null;
        try {
            thumbnailPath = FoodImgUtil.saveCropImage(mContext, bmap, newROIRect);
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getMessage()));
        }

        if (thumbnailPath != null) {
            foodThread.setImagePath(thumbnailPath);
        }

        String mLanguageCountry;
        // Builds a tag such as en_US from language and country; a locale with no country gives
        // "en_".
        mLanguageCountry = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        Log.d(TAG, "runfoodThread, mLanguageCountry: " + mLanguageCountry);

        foodThread.setLocale(mLanguageCountry);
        // Daemon, so a pending search does not keep the VM alive by itself.
        foodThread.setDaemon(true);
        // Attached before start because run calls the listener unconditionally when it ends.
        foodThread.setOnFoodSearchResultListener(mOnFoodListener);
        foodThread.start();
    }

    /**
     * Interrupting only signals the thread. A running query may still finish and call the
     * listener, which then ignores it.
     */
    @Override
    public void stopDataUpdate() {
        Log.d(TAG, "stopDataUpdate");
        // After foodThread is set to null here, an onComplete from the old thread fails the
        // identity check, and nothing runs until the next startDataUpdate.
        synchronized (this) {
            if (foodThread != null) {
                foodThread.interrupt();
            }
            foodThread = null;
        }
    }
}
