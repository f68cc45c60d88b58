/*
 * Lists the package-private callbacks a session reports through: lifecycle changes (started and
 * stopped for a vendor, paused, resumed, released, destroyed), errors as a code plus sub-code,
 * per-mode results with or without a vendor, vendor lists for a mode, property-set outcomes and
 * the applied client configuration.
 */
package com.samsung.android.sdk.bixbyvision.vision;

import java.util.List;

interface ISbvBaseSessionCallbackInternal {
  void onStartedInternal(SbvVendor sbvVendor);

  void onStoppedInternal(SbvVendor sbvVendor);

  void onPausedInternal();

  void onResumedInternal();

  void onReleasedInternal();

  void onDestroyedInternal();

  void onErrorInternal(int code, int subCode);

  void onVendorResultByCategoryInternal(int sbvMode,
                                        List<SbvVendor> sbvVendors,
                                        List<SbvStubVendor> sbvStubVendor);

  void onModeResultInternal(int sbvMode,
                            SbvModeResult sbvModeResult);

  void onModeResultInternal(int sbvMode,
                            SbvVendor sbvVendor,
                            SbvModeResult sbvModeResult);

  void onPropertySetInternal(int propertyName, boolean status);

  void onConfiguredInternal(SbvClientConfig sbvClientConfig);
}
