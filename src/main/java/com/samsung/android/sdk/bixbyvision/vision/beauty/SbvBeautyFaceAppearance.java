/*
 * Wraps a single beauty face data object that callers can read or replace; the reference is stored
 * as given, and nothing here serializes it.
 */
package com.samsung.android.sdk.bixbyvision.vision.beauty;

public class SbvBeautyFaceAppearance {
  private static final String TAG = SbvBeautyFaceAppearance.class.getSimpleName();

  private SbvBeautyFaceData mBeautyFaceData;

  public SbvBeautyFaceAppearance(SbvBeautyFaceData beautyFaceData) {
    mBeautyFaceData = beautyFaceData;
  }

  public SbvBeautyFaceData getBeautyFaceData() {
    return mBeautyFaceData;
  }

  public void setBeautyFaceData(SbvBeautyFaceData beautyFaceData) {
    this.mBeautyFaceData = beautyFaceData;
  }
}
