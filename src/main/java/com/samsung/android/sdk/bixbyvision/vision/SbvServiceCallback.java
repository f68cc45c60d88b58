/*
 * Receives lifecycle, result and error callbacks from the vision service over Binder, each tagged
 * with a session id, and routes them to the matching session's internal callback. Every handler
 * resolves the id through the SbvServiceAdapter held in wAdapterRef. If the adapter has been
 * collected or the id is unknown, the event is dropped. onDestroyed removes the session from the
 * adapter instead of only looking it up, so later callbacks for that id find nothing. Blob-backed
 * results first have their payload read through the adapter and are forwarded only if that read
 * succeeds, and preview and capture events reach only camera sessions.
 */
package com.samsung.android.sdk.bixbyvision.vision;

import com.samsung.android.sdk.bixbyvision.vision.result.SbvCaptureResult;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.List;

final class SbvServiceCallback extends IBVClientCallback.Stub
{
    private static final String TAG = "SbvServiceCallback";
    /**
     * Held weakly so this Binder stub does not keep the adapter alive; once it is collected,
     * getAdapter, getSession and removeClient all return null and each callback becomes a no-op.
     */
    private final WeakReference<SbvServiceAdapter> wAdapterRef;

    public SbvServiceCallback(SbvServiceAdapter adapterRef)
    {
        wAdapterRef = new WeakReference<>(adapterRef);
    }

    /**
     * Writes one identifying line prefixed with SbvLog.LOG_TAG before the default Binder dump
     * output.
     */
    @Override
    public void dump(FileDescriptor fd, PrintWriter writer, String[] args)
    {
        writer.println(SbvLog.LOG_TAG + " Host SDK Version Code: 3.8.73.1");
        super.dump(fd, writer, args);
    }

    @Override
    public final void onConfigured(int id, SbvClientConfig config)
    {
        SbvLog.v(TAG, "onConfigured()<" + id + ">");

        // Null covers both an unknown id and a collected adapter; either way the event is logged
        // and not delivered.
        SbvBaseSession session = getSession(id);
        if (session == null) {
            SbvLog.e(TAG, "failed to handle started callback- session<" + id + "> not found!");
            return;
        }

        session.getCallback().onConfiguredInternal(config);
    }

    @Override
    public final void onDestroyed(int id) throws android.os.RemoteException
    {
        SbvLog.v(TAG, "onDestroyed()<" + id + ">");

        // The session is taken out of the adapter before its callback runs, so no later callback
        // can resolve this id, even if notifying the session does not happen below.
        SbvBaseSession session = removeClient(id);
        if (session == null) {
            SbvLog.e(TAG, "failed to handle destroyed callback- session<" + id + "> not found!");
            return;
        }

        // A session whose callback is null has already been removed from the adapter above, so it
        // is only logged here.
        if(session.getCallback() == null) {
            SbvLog.e(TAG, "failed to handle destroyed callback- session<" + "  getCallback" + id + "> not found!");
            return;
        }

        session.getCallback().onDestroyedInternal();
    }

    @Override
    public final void onError(int id, int operationCode, int errorCode)
    {
        // Errors are logged even when no session matches the id, so they stay visible after the
        // session is gone.
        SbvLog.e(TAG, "onError()<" + id + "> operationCode: " + operationCode +
                "errorCode: " + errorCode);

        SbvBaseSession session = getSession(id);
        if (session != null) {
            session.getCallback().onErrorInternal(operationCode, errorCode);
        }
    }

    @Override
    public final void onModeResult(int id, int blobId, SbvModeResult op) {
        SbvBaseSession session = getSession(id);
        if(session != null) {
            session.getCallback().onModeResultInternal(blobId, op);
        }
    }

    @Override
    public final void onModeResultBlob(int id, int blobId, SbvModeResult op, SbvBlobInfo blobInfo)
    {
        SbvBaseSession session = getSession(id);
        if (session != null) {
            SbvServiceAdapter adapter = getAdapter();
            // The result reaches the session only if the adapter is still alive and readRoiBlob
            // returns true for blobInfo and op; a failed read drops the result without a log line.
            if (adapter != null && adapter.readRoiBlob(blobInfo, op)) {
                session.getCallback().onModeResultInternal(blobId, op);
            }
        }
    }

    @Override
    public void onModeResultVendor(int id, int blobId, SbvVendor vendor, SbvModeResult op) {
        SbvBaseSession session = getSession(id);
        if(session != null) {
            // Same routing as onModeResult, using the overload of onModeResultInternal that also
            // takes the vendor.
            session.getCallback().onModeResultInternal(blobId, vendor, op);
        }
    }

    @Override
    public void onPaused(int id)
    {
        SbvLog.v(TAG, "onPaused()<" + id + ">");

        SbvBaseSession session = getSession(id);
        if (session != null) {
            session.getCallback().onPausedInternal();
        }
    }

    @Override
    public void onPreviewRenderingStatusChanged(int id, boolean status) {
        SbvLog.v(TAG, "onPreviewRenderingStatusChanged()<" + id + "> status: " + status);

        SbvBaseSession session = getSession(id);
        if (session != null) {
            // Only camera sessions get this event; the cast requires an SbvCameraSession's
            // callback to implement ISbvCameraSessionCallbackInternal, otherwise it throws
            // ClassCastException.
            if(session instanceof  SbvCameraSession) {
                ((ISbvCameraSessionCallbackInternal)session.getCallback()).onPreviewRenderingStatusChangedInternal(status);
            }
        }
    }

    @Override
    public void onPropertySet(int id, int key, boolean status) {
        SbvLog.v(TAG, "onPropertySet()<" + id + "> Key: "
                + key + " Status: " + status);

        SbvBaseSession session = getSession(id);
        if (session != null) {
            session.getCallback().onPropertySetInternal(key, status);
        }
    }

    @Override
    public final void onReleased(int id)
    {
        SbvLog.w(TAG, "onReleased()<" + id + ">");

        SbvBaseSession session = getSession(id);
        if (session != null) {
            session.getCallback().onReleasedInternal();
        }
    }

    @Override
    public void onResumed(int id)
    {
        SbvLog.v(TAG, "onResumed()<" + id + ">");

        SbvBaseSession session = getSession(id);
        if (session != null) {
            session.getCallback().onResumedInternal();
        }
    }

    @Override
    public final void onScreenCaptured(int id, int operationCode, SbvCaptureResult captureResult)
    {
        // captureResult is dereferenced while logging, so it must be non-null before any session
        // lookup happens.
        SbvLog.i(TAG, "onScreenCaptured()<" + id + "> isThumbnail: " + captureResult.isThumbnail() +
                "; captureResult: " + captureResult.toString());

        SbvBaseSession session = getSession(id);
        if (session != null) {
            if(session instanceof SbvCameraSession) {
                // A result that already carries a bitmap is forwarded as is; otherwise the JPEG
                // bytes are read from the blob described by getBlobInfo and attached first.
                if(captureResult.getBitmap() != null) {
                    ((ISbvCameraSessionCallbackInternal)session.getCallback()).onScreenCapturedInternal(operationCode, captureResult);
                } else {
                    SbvServiceAdapter adapter = getAdapter();
                    if (adapter != null) {
                        byte[] data = adapter.readScreenCaptureBlob(captureResult.getBlobInfo());

                        // A null or zero-length read delivers nothing, so the session never
                        // receives a capture result without image data from this path.
                        if(data != null && data.length > 0) {
                            captureResult.setJpeg(data);
                            ((ISbvCameraSessionCallbackInternal)session.getCallback()).onScreenCapturedInternal(operationCode, captureResult);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStarted(int id, SbvVendor vendor)
    {
        // A null vendor is logged as -null- but still forwarded unchanged to the session.
        SbvLog.v(TAG, "onStarted()<" + id + "> vendor: " + (vendor == null ? "-null-" :  vendor.getModeId() + " | " + vendor.getId()));

        SbvBaseSession session = getSession(id);
        if (session != null) {
            session.getCallback().onStartedInternal(vendor);
        }
    }

    @Override
    public void onStopped(int id, SbvVendor vendor)
    {
        SbvLog.v(TAG, "onStopped()<" + id + "> vendor: " + (vendor == null ? "-null-" :  vendor.getModeId() + " | " + vendor.getId()));

        SbvBaseSession session = getSession(id);
        if (session != null) {
            session.getCallback().onStoppedInternal(vendor);
        }
    }

    @Override
    public void onVendorResult(int id, int categoryType, List<SbvVendor> vendors) {
        SbvLog.w(TAG, "onVendorResult() - not implemented!");
    }

    @Override
    public void onVendorResultByCategory(int id, int categoryType, List<SbvVendor> vendors,
                                         List<SbvStubVendor> stubVendors) {
        // Null vendor lists are logged with a count of 0 and passed on as null, not replaced by
        // empty lists.
        SbvLog.v(TAG, "onVendorResultByCategory()<" + id + "> CategoryType: "
                + categoryType + " Vendors: " + (vendors == null ? "0" : vendors.size()) +
                " Stub vendors: " + (stubVendors != null ? stubVendors.size() : "0"));

        SbvBaseSession session = getSession(id);
        if (session != null) {
            session.getCallback().onVendorResultByCategoryInternal(categoryType, vendors, stubVendors);
        }
    }

    private SbvServiceAdapter getAdapter()
    {
        return wAdapterRef.get();
    }

    /**
     * Looks up without removing; returns null when the adapter has been collected or holds no
     * session for key.
     */
    private SbvBaseSession getSession(int key) {
        final SbvBaseSession result;
        final SbvServiceAdapter adapter = wAdapterRef.get();
        if (adapter != null) {
            result = adapter.getSession(key);
        }
        else {
            result = null;
        }

        return result;
    }

    /**
     * Like getSession but removes the entry from the adapter, returning the removed session or
     * null.
     */
    private SbvBaseSession removeClient(int key) {
        final SbvBaseSession result;
        final SbvServiceAdapter adapter = wAdapterRef.get();
        if (adapter != null) {
            result = adapter.removeSession(key);
        }
        else {
            result = null;
        }

        return result;
    }
}
