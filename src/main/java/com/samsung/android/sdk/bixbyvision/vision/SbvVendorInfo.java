/*
 * Holds the vendor and stub vendor lists from a fetch and lets an app thread block until the fetch
 * is done. startFetching clears the lists and records whether a wait is wanted, waitIfRequested
 * blocks for up to five seconds when it is, and notifyThreads wakes the waiting thread; update
 * swaps in the new lists.
 */
package com.samsung.android.sdk.bixbyvision.vision;

import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import java.util.ArrayList;
import java.util.List;

public final class SbvVendorInfo {
    private static final String TAG = SbvVendorInfo.class.getSimpleName();

    private List<SbvVendor> vendors = new ArrayList<>();
    private List<SbvStubVendor> stubVendors = new ArrayList<>();
    private boolean mIsWaitRequested;

    /**
     * Returns copies, so callers cannot add to or remove from the stored lists.
     */
    public List<SbvStubVendor> getStubVendors() {
        return new ArrayList<>(stubVendors);
    }

    public List<SbvVendor> getVendors() {
        return new ArrayList<>(vendors);
    }

    /**
     * Returns false and does nothing when no wait was requested; otherwise clears the flag before
     * notifyAll, so a later waitIfRequested call does not block.
     */
    public boolean notifyThreads() {
        synchronized (this) {
            if (!mIsWaitRequested) {
                return false;
            }

            mIsWaitRequested = false;
            notifyAll();
        }

        return true;
    }

    public void startFetching(boolean willWait) {
        stubVendors.clear();
        vendors.clear();

        synchronized (this) {
            mIsWaitRequested = willWait;
        }
    }

    /**
     * Keeps the given list references rather than copying them; the getters still hand out copies.
     */
    public void update(List<SbvVendor> vendors, List<SbvStubVendor> stubVendors) {
        this.vendors = vendors;
        this.stubVendors = stubVendors;
    }

    /**
     * Waits at most 5000 ms and then returns even without a notify; on interrupt it restores the
     * thread's interrupt status and returns.
     */
    public synchronized void waitIfRequested() {
        if (mIsWaitRequested) {
            try {
                SbvLog.d(TAG, "getVendorsByCategory(): waiting in app thread["
                    + Thread.currentThread().getName() + "]...");
                wait(5000);
            } catch (InterruptedException e) {
                SbvLog.e(TAG, "getVendorsByCategory(): " + e);
                Thread.currentThread().interrupt();
            }

            SbvLog.i(TAG, "getVendorsByCategory(): app thread["
                + Thread.currentThread().getName() + "] notified");
        }

        mIsWaitRequested = false; // just in case
    }

}
