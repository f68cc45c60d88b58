/*
 * Receives bitmap preview captures and routes them by the mode of the stored BingCallbackAdapter.
 * Mode 8 wakes an ObjectIdentifierFragment through its handler, and any other mode hands the
 * bitmap to OCRFragment.startOCR. Byte captures are only logged, and nothing happens while
 * ocrRequest is null.
 */
package app.imageactivity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.samsung.android.sdk.bixbyvision.arstyler.utils.CaptureOptions;
import com.samsung.android.sdk.bixbyvision.arstyler.utils.ICaptureUpdateListener;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingCallbackAdapter;
import com.samsung.android.visionintelligence.lens.text.OCRFragment;
import textreader.ObjectIdentifierFragment;

public final class OcrCaptureListener implements ICaptureUpdateListener {

    public BingCallbackAdapter ocrRequest;

    @Override
    public final void onCompleted(CaptureOptions.Size size, CaptureOptions.Type type, Bitmap bitmap) {
        Log.d("t", "bitmap  mScreenCaptureListener : onCompleted : size : " + size + " type : " + type);
        if(ocrRequest != null) {
            switch (ocrRequest.mode) {
                case 8: {
                    ObjectIdentifierFragment caller = (ObjectIdentifierFragment) ocrRequest.target;
                    Log.d("d", "request4ObjectIdentifier");
                    // On the fragment's first entry nothing is queued; after that, message 5 is
                    // sent only if none is pending, so repeated captures do not pile up
                    // duplicates.
                    if (!caller.firstEntry) {
                        Handler h = caller.handler;
                        if (!h.hasMessages(5)) {
                            h.sendEmptyMessage(5);
                        }
                    }
                } break;
                // The target must be an OCRFragment here, or the cast fails.
                default:
                    ((OCRFragment)ocrRequest.target).startOCR(bitmap);
            }
        }
    }

    @Override
    public final void onCompleted(CaptureOptions.Size size, CaptureOptions.Type type, byte[] bytes) {
        Log.d("t", "byte[] mScreenCaptureListener : onCompleted : size : " + size + " type : " + type);
    }
}
