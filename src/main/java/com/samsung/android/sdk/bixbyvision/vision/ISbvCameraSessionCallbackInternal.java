/*
 * Extends the base session callbacks with preview-layout attachment changes and screen-capture
 * results aimed at a target vendor; pause and resume are redeclared without change.
 */
package com.samsung.android.sdk.bixbyvision.vision;

import com.samsung.android.sdk.bixbyvision.vision.result.SbvCaptureResult;

interface ISbvCameraSessionCallbackInternal extends ISbvBaseSessionCallbackInternal {
  void onPreviewRenderingStatusChangedInternal(boolean layoutAttached);

  void onScreenCapturedInternal(int targetVendor, SbvCaptureResult captureResult);

  @Override
  void onPausedInternal();

  @Override
  void onResumedInternal();
}
