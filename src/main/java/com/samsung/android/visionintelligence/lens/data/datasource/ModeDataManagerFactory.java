/*
 * Turns a lens mode number into its data object and into the requester that fills that data.
 * makeModeData and makeModeRequester switch over the same mode numbers and throw
 * IllegalArgumentException for any other number or for a null context. makeDummyModeData wraps
 * makeModeData to build a placeholder marked STATUS_TOS. A requester must get data built for the
 * same mode, because several requester cases cast it to the matching type.
 */
package com.samsung.android.visionintelligence.lens.data.datasource;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.csc.CscWine;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.lens.data.cp.BaseModeRequester;
import com.samsung.android.visionintelligence.lens.data.cp.amazon.AmazonModeRequester;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingModeData;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingModeRequester;
import com.samsung.android.visionintelligence.lens.data.cp.food.FoodModeRequester;
import com.samsung.android.visionintelligence.lens.data.cp.image.ImageModeRequesterFactory;
import com.samsung.android.visionintelligence.lens.data.cp.media.MovieModeRequester;
import com.samsung.android.visionintelligence.lens.data.cp.qr.QRModeRequester;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.ShoppingModeRequesterFactory;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.VisenzeModeRequester;
import com.samsung.android.visionintelligence.lens.data.cp.wine.WineJkcModeRequester;
import com.samsung.android.visionintelligence.lens.data.cp.wine.WineVivinoModeRequester;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.amazon.AmazonModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.food.FoodModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.image.ImageModeInfoFactory;
import com.samsung.android.visionintelligence.lens.data.modedata.image.PinterestModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.qr.QRModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingModeDataFactory;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SyteModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.VisenzeModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.YandexModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.textmining.TextMiningModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineModeData;
import com.samsung.android.visionintelligence.lens.text.TextMiningModeRequester;
import com.samsung.android.visionintelligence.lens.text.TextModeRequester;

public class ModeDataManagerFactory {
    private static final String TAG = ModeDataManagerFactory.class.getSimpleName();

    /**
     * Builds the normal data for the mode and marks it STATUS_TOS. The bitmap is attached only to
     * the image-search types tested below, and other modes ignore it. Exceptions from makeModeData
     * pass straight through.
     */
    public static BaseModeData makeDummyModeData(Context context, int modeType, Bitmap bitmap) {
        BaseModeData dummyModeData = makeModeData(context, modeType);
        dummyModeData.setStatus(BaseModeData.Status.STATUS_TOS);

        // The types are tested in order and the first match wins, so each object gets at most one
        // of these setters.
        if (dummyModeData instanceof PinterestModeData) {
            ((PinterestModeData) dummyModeData).setDummyBitmap(bitmap);
        } else if (dummyModeData instanceof YandexModeData) {
            ((YandexModeData) dummyModeData).setDummyBitmap(bitmap);
        } else if (dummyModeData instanceof SyteModeData) {
            ((SyteModeData) dummyModeData).setDummyBitmap(bitmap);
        } else if (dummyModeData instanceof vision.lens.search.ImageSearchBase) {
            ((vision.lens.search.ImageSearchBase) dummyModeData).bitmap = bitmap;
        } else if (dummyModeData instanceof BingModeData) {
            ((BingModeData) dummyModeData).setDummyBitmap(bitmap);
        }
        // Logged after the status is set, so the line shows STATUS_TOS next to the mode's name.
        Log.d(TAG, "makeDummyModeData data status: " + dummyModeData.getStatus() + " data modeName: " + dummyModeData.getModeName());
        return dummyModeData;
    }

    /**
     * Context is required because most modes read their display name from a string resource. Modes
     * 1000, 9012 and 9015 use it only for this null check.
     */
    public static BaseModeData makeModeData(Context context, int modeType) {
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null");
        }

        switch (modeType) {
            case 256:
                // The image search requesters and the discover card work on the search data
                // (vision.lens.search) that the lens mode factory builds for the image CP.
                return com.bumptech.glide.SharedHelpers.makeModeData((android.app.Application) context.getApplicationContext(), 256, -1);
            case 1000:
                return new TextMiningModeData();
            case 4:
                // Text mode takes two resource strings, while the other resource-backed modes take
                // one.
                return new TextModeData(context.getString(2131820923), context.getString(2131822318));
            case 2:
                return new QRModeData(context.getString(2131820920));
            case 8:
                return ShoppingModeDataFactory.makeShoppingModeData(context);
            case 81:
                return new VisenzeModeData(context.getString(2131820922), true);
            case 512:
                return new FoodModeData(context.getString(2131820917));
            case 128:
                return new WineModeData(context.getString(2131820924));
            case 9010:
                return new MediaModeData(context.getString(2131821015));
            case 9012:
                return new AmazonModeData("Amazon");
            case 9015:
                return new BingModeData("Bing");
            default:
                // Reached for any mode number not listed above. setMode lets this exception escape
                // partway through building its modes.
                throw new IllegalArgumentException("makeModeData: this mode is not defined yet " + modeType);
        }
    }

    /**
     * data must come from makeModeData or makeDummyModeData for the same modeType. Modes 4, 2, 81,
     * 512, 128 and 9010 cast it, so mismatched data throws ClassCastException. Modes 256 and 8
     * hand the choice to their own sub-factories.
     */
    public static BaseModeRequester makeModeRequester(Context context, int modeType, BaseModeData data) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }

        switch (modeType) {
            case 256:
                return ImageModeRequesterFactory.makeModeRequester(context, data);
            case 1000:
                return new TextMiningModeRequester(context, data);
            case 4:
                return new TextModeRequester(context, (TextModeData) data);
            case 2:
                return new QRModeRequester(context, (QRModeData) data);
            case 8:
                return ShoppingModeRequesterFactory.makeShoppingModeRequester(context, data);
            case 81:
                return new VisenzeModeRequester(context, (ShoppingModeData) data);
            case 512:
                return new FoodModeRequester(context, (FoodModeData) data);
            case 128:
                // The CSC wine CP setting is read on every call. The VIVINO value picks
                // WineVivinoModeRequester and any other value picks WineJkcModeRequester, and both
                // work on the same WineModeData.
                if (viCscUtil.getInstance().getFeatureWineCP() == CscWine.CP.VIVINO) {
                    return new WineVivinoModeRequester(context, (WineModeData) data);
                } else {
                    return new WineJkcModeRequester(context, (WineModeData) data);
                }
            case 9010:
                 return new MovieModeRequester(context,(MediaModeData)data);
            case 9012:
                return new AmazonModeRequester(context, data);
            case 9015:
                return new BingModeRequester(context, data);
            default:
                throw new IllegalArgumentException("makeModeRequester: this mode is not defined yet " + modeType);
        }
    }
}
