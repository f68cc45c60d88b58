/*
 * Chooses the image-search requester from the CP configured in VisionFeatureConfig: BAIDU gives a
 * BaiduModeRequester, PINTEREST gives a PinterestModeRequester, and a null or other value throws
 * IllegalArgumentException. baseMode is cast to ImageSearchBase, so any other type throws
 * ClassCastException.
 */
package com.samsung.android.visionintelligence.lens.data.cp.image;

import vision.lens.search.ImageSearchBase;

import android.content.Context;

import app.mode.BaseMode;
import app.vision.feature.VisionFeatureConfig;

import com.samsung.android.visionintelligence.feature.csc.CscImageSearch;

public class ImageModeRequesterFactory {
  public static ImageModeRequester makeModeRequester(Context context, com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData baseMode) {

    final CscImageSearch.CP imageSearchCp =
        VisionFeatureConfig.INSTANCE.getImageSearchCp();
    if (imageSearchCp != null) {
      switch (imageSearchCp) {
        case BAIDU:
          return new BaiduModeRequester(context, (ImageSearchBase) baseMode);
        case PINTEREST:
          return new PinterestModeRequester(context,
              (ImageSearchBase) baseMode);
      }
    }

    throw new IllegalArgumentException("This Image CP is not defined");
  }
}
