// Stand-in for the vision SDK's SbvExtSessionEventListener: the life-cycle events of an extended image session
// (started, stopped, resumed, paused, destroyed, configured, released), property changes, vendor lists and errors.
package com.samsung.android.sdk.bixbyvision.vision.ext;

import com.samsung.android.sdk.bixbyvision.vision.SbvStubVendor;
import com.samsung.android.sdk.bixbyvision.vision.SbvVendor;

import java.util.List;

public interface SbvExtSessionEventListener {
    void onStarted();

    void onStarted(SbvVendor vendor);

    void onStopped();

    void onStopped(SbvVendor vendor);

    void onResumed();

    void onPaused();

    void onDestroyed();

    void onPropertySet(int property, boolean success);

    void onVendorListAvailable(int category, List<SbvVendor> vendors, List<SbvStubVendor> stubVendors);

    void onError(int error, String message);

    void onConfigured();

    void onReleased();
}
