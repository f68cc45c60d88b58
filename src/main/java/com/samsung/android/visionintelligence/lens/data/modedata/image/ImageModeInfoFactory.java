/*
 * Picks the image mode-data class from the image search CP value that viCscUtil reports, and gives
 * each new object the title_activity_main string as its title. makeHistoryModeData builds the
 * history variant and makeModeData the result variant. Neither returns null: an unknown or missing
 * CP throws IllegalArgumentException.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.image;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;

public class ImageModeInfoFactory {

    public static ImageModeData makeHistoryModeData(Context context) {
        // The CP value is read again for the switch, and the null check must come first because
        // switching on a null enum throws NullPointerException.
        if (viCscUtil.getInstance().getFeatureImageSearchCP() != null) {
            switch (viCscUtil.getInstance().getFeatureImageSearchCP()) {
                case PINTEREST:
                    return new PinterestHistoryModeData(context.getString(R.string.title_activity_main));
                case BAIDU:
                    return new BaiduHistoryModeData(context.getString(R.string.title_activity_main));
                default:
                    break;
            }
        }
        // Reached when the CP is null or any value other than PINTEREST or BAIDU.
        throw new IllegalArgumentException("This Image CP is not defined");
    }

    public static ImageModeData makeModeData(Context context) {
        // Same null guard and second read as in makeHistoryModeData; only the PINTEREST branch
        // logs.
        if (viCscUtil.getInstance().getFeatureImageSearchCP() != null) {
            switch (viCscUtil.getInstance().getFeatureImageSearchCP()) {
                case PINTEREST:
                    Log.d("ImageModeInfoFactory", "pinterest");
                    return new PinterestModeData(context.getString(R.string.title_activity_main));
                case BAIDU:
                    return new BaiduModeData(context.getString(R.string.title_activity_main));
                default:
                    break;
            }
        }
        // Reached when the CP is null or any value other than PINTEREST or BAIDU.
        throw new IllegalArgumentException("This Image CP is not defined");
    }
}
