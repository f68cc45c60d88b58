package com.samsung.android.sdk.bixbyvision.vision;

import java.util.List;

/**
 * Session events for vision sessions, adding vendor start, stop and vendor list callbacks. The
 * sessions call the list callback on the client handler when one was given, otherwise on the
 * calling thread.
 */
public interface SbvVisionSessionEventListener extends SbvSessionEventListener
{
    /**
     * <p>Callback event for activation of a vendor.</p>
     *
     * @param activatedVendorInfo returned for newly activated vendor
     */
    void onStarted(SbvVendor activatedVendorInfo);

    /**
     * <p>Callback event for termination of a vendor.</p>
     *
     * @param deactivatedVendorInfo returned for newly deactivated vendor info
     */
    void onStopped(SbvVendor deactivatedVendorInfo);

    /**
     * <p>
     * Callback event for list of vendors matching given category notification
     * available for client.
     * <p>
     *
     * @param category    corresponding to the list of vendors
     * @param vendors     list of SbvVendor for given category
     * @param stubVendors list of stub vendors
     */
    void onVendorListAvailable(int category,
                               List<SbvVendor> vendors,
                               List<SbvStubVendor> stubVendors);

}
