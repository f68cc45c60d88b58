/*
 * Turns a chosen food result into an outside action: logging it with the health app, opening a
 * recipe search, or opening a video search. Each public launcher returns false while isExtracting
 * is true or when the result list is null or empty. Otherwise it reads the entry at index, starts
 * the action, sends a usage event and returns true. Recipe and video searches build a URL from a
 * URL-encoded food name, with the provider chosen by the CSC feature settings. The health path
 * first maps the thumbnail or capture path to a crop file and copies that file to a tracker file
 * name.
 */
package com.samsung.android.visionintelligence.lens.data.cp.food;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.samsung.android.visionintelligence.define.PackageUtil;
import com.samsung.android.visionintelligence.feature.csc.CscFood;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.lens.data.modedata.food.FoodData;
import com.samsung.android.visionintelligence.lens.food.simpleview.FoodCallbackInterface;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

public class FoodLinkData {
    private static final String TAG = "FoodLinkData";
    private static final String YOUTUBE_PACKAGE_NAME = "com.google.android.youtube";
    private static final String PINTEREST_PACKAGE_NAME = "com.pinterest";
    /**
     * The encoded keyword goes between this prefix and the postfix, e.g. keyword "fried rice"
     * gives ...?q=fried+rice&oe=1&source=samsung_food.
     */
    private static final String PINTEREST_SITE_PRE_FIX = "https://www.pinterest.com/search/pins/?q=";
    private static final String PINTEREST_SITE_POST_FIX = "&oe=1&source=samsung_food";
    private static final String YOUTUBE_SITE_PRE_FIX = "https://www.youtube.com/results?search_query=";
    private static final String MANRECIPE_SITE_PRE_FIX = "http://www.10000recipe.com/recipe/slist.html?q=";
    private static final String MANRECIPE_PACKAGE_NAME = "com.ezhld.recipe";
    /**
     * Path markers swapped by the image helpers below: a crop file path becomes a tracker file
     * path by replacing FOOD_CROP text with FOOD_TRACKER.
     */
    private static final String FOOD_TRACKER = "food_tracker";
    private static final String FOOD_CROP = "food_crop";
    private Context mContext;
    private Activity mActivity;

    public FoodLinkData(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
    }

    /**
     * Streams src into dst in 1024-byte chunks until read reports no more bytes. dst is created or
     * overwritten, and try-with-resources closes both streams even when an IOException propagates
     * to the caller.
     */
    private static void copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    /**
     * Copies the crop image to a sibling path with every "food_crop" replaced by "food_tracker",
     * e.g. /x/food_crop.jpg becomes /x/food_tracker.jpg, and returns that new path. If the source
     * file is missing or the copy throws, the input path is returned unchanged.
     */
    private String copyImagePath(String capturedImagePath) {
        File sourceFile = new File(capturedImagePath);

        if (sourceFile.exists()) {
            String destinationImagePath = capturedImagePath.replace(FOOD_CROP, FOOD_TRACKER);
            File destinationFile = new File(destinationImagePath);

            try {
                copy(sourceFile, destinationFile);
                capturedImagePath = destinationImagePath;
            } catch (IOException ie) {
                Log.e(TAG, "File copy is failed");
            }

        } else {
            Log.e(TAG, "capturedImagePath is not exist");

        }
        return capturedImagePath;
    }

    /**
     * Form-encodes the keyword as UTF-8, so spaces become '+' and non-ASCII letters become %XX
     * byte sequences. Any exception, such as one from a null keyword, is logged and yields null.
     */
    private String getEncodedFoodName(String keyword) {
        String encodedKeyWard = null;
        try {
            encodedKeyWard = URLEncoder.encode(keyword, "utf-8");
        } catch (Exception e) {
            Log.d(TAG, "callRecipeUsingDeepLink encode Keyword exception");
            e.printStackTrace();
        }
        return encodedKeyWard;
    }

    /**
     * Derives the crop file path from a thumbnail path by replacing the food_00N marker that
     * matches index, e.g. index 2 turns .../food_002.jpg into .../food_crop.jpg. Only indexes 0 to
     * 4 are mapped, and any other index returns null.
     */
    private String getFileCaptureImagePath(String thumbnail, int index) {
        String ret = null;
        if (index == 0) {
            ret = thumbnail.replace("food_000", FOOD_CROP);
        } else if (index == 1) {
            ret = thumbnail.replace("food_001", FOOD_CROP);
        } else if (index == 2) {
            ret = thumbnail.replace("food_002", FOOD_CROP);
        } else if (index == 3) {
            ret = thumbnail.replace("food_003", FOOD_CROP);
        } else if (index == 4) {
            ret = thumbnail.replace("food_004", FOOD_CROP);
        }
        return ret;
    }

    public boolean launchFoodTracker(ArrayList<FoodData> mArrayResult, int index, boolean isExtracting, FoodCallbackInterface foodCallbackInterface, String mFileCapturePath, boolean mIsFoodSuggestion) {
        Log.d(TAG, "Push a Food tracker button");
        if (isExtracting) {
            Log.d(TAG, "Already other process start.");
            return false;
        }

        if (mArrayResult != null && mArrayResult.size() > 0) {
            SHealthConnection sHealthConnection = new SHealthConnection(foodCallbackInterface);
            String capturedImagePath;

            // Suggestion entries, and calls with no capture path, use the item's thumbnail mapped
            // to the crop file. Otherwise the given capture path is used as is.
            if (mIsFoodSuggestion || (null == mFileCapturePath)) {
                capturedImagePath = getFileCaptureImagePath(mArrayResult.get(index).getThumbnail(), index);
            } else {
                capturedImagePath = mFileCapturePath;
            }
            // The health app receives the tracker copy, or the untouched path if copying did not
            // happen.
            capturedImagePath = copyImagePath(capturedImagePath);

            sHealthConnection.ConnectSHealth(mActivity, mContext, mArrayResult.get(index), capturedImagePath);
            SAUtil.sendSAEventLog("3336");
            return true;
        }
        return false;
    }

    public boolean launchRecipe(ArrayList<FoodData> mArrayResult, int index, boolean isExtracting) {
        Log.d(TAG, "Push a recipe button");
        if (isExtracting) {
            Log.d(TAG, "Already other process start.");
            return false;
        }

        if (mArrayResult != null && mArrayResult.size() > 0) {
            String packageName = null;
            String encodedKeyword = null;
            String webLink = null;
            // Pinterest searches with the global-language name and MILLIONRECIPE with the Korean
            // name, as set by the CSC recipe feature.
            if (viCscUtil.getInstance().getFeatureFoodRECIPE() == CscFood.CP.PINTEREST) {
                packageName = PINTEREST_PACKAGE_NAME;
                encodedKeyword = getEncodedFoodName(mArrayResult.get(index).getGlobalRecipeLang());
                webLink = PINTEREST_SITE_PRE_FIX + encodedKeyword + PINTEREST_SITE_POST_FIX;
            } else if (CscFood.CP.MILLIONRECIPE == viCscUtil.getInstance().getFeatureFoodRECIPE()) {
                packageName = MANRECIPE_PACKAGE_NAME;
                encodedKeyword = getEncodedFoodName(mArrayResult.get(index).getKoreanRecipeLang());
                webLink = MANRECIPE_SITE_PRE_FIX + encodedKeyword;
            }
            // When the provider's app is installed, the intent is pinned to it. Otherwise the
            // system picks a handler for the same web URL.
            if (PackageUtil.isPackageInstalled(mContext, packageName)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webLink));
                intent.setPackage(packageName);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webLink));
                mContext.startActivity(intent);
            }
            SAUtil.sendSAEventLog("3334");
            return true;
        }
        return false;
    }

    public boolean launchVideos(ArrayList<FoodData> mArrayResult, int index, boolean isExtracting) {
        Log.d(TAG, "Push a Video button");
        if (isExtracting) {
            Log.d(TAG, "Already other process start.");
            return false;
        }
        if (mArrayResult != null && mArrayResult.size() > 0) {
            // The Korean name replaces the global one whenever the recipe provider is
            // MILLIONRECIPE, even though this is a video search.
            String keyword = mArrayResult.get(index).getGlobalRecipeLang();
            if (CscFood.CP.MILLIONRECIPE == viCscUtil.getInstance().getFeatureFoodRECIPE()) {
                keyword = mArrayResult.get(index).getKoreanRecipeLang();
            }
            String encodedKeyword = getEncodedFoodName(keyword);
            // Only a YouTube video setting opens anything. For any other setting no activity
            // starts, yet the event is still logged and true returned.
            if (CscFood.CP.YOUTUBE == viCscUtil.getInstance().getFeatureFoodVIDEO()) {
                try {
                    // Tries the YouTube app's search with the raw keyword first. If starting it
                    // throws, for example because the app is absent, the web search URL with the
                    // encoded keyword is opened instead.
                    Intent i = new Intent(Intent.ACTION_SEARCH);
                    i.setPackage(YOUTUBE_PACKAGE_NAME);
                    i.putExtra("query", keyword);
                    mContext.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    String webLink = YOUTUBE_SITE_PRE_FIX + encodedKeyword;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webLink));
                    mContext.startActivity(intent);
                }
            }
            SAUtil.sendSAEventLog("3335");
            return true;
        }
        return false;
    }
}
