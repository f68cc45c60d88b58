/*
 * Abstract base for image-search requesters that passes ImageSearchBase data on to
 * BaseModeRequester's constructor.
 */
package com.samsung.android.visionintelligence.lens.data.cp.image;

import vision.lens.search.ImageSearchBase;

import android.content.Context;

import com.samsung.android.visionintelligence.lens.data.cp.BaseModeRequester;

public abstract class ImageModeRequester extends BaseModeRequester {

  public ImageModeRequester(Context context, ImageSearchBase data) {
    super(context, data);
  }
}
