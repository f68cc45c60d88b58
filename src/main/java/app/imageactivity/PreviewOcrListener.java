/*
 * Receives OCR fragment callbacks for the preview activity. A finished result is saved as a JPEG
 * and sent back with the activity's return intent, then the activity leaves multi-window. Skipping
 * sends an empty path and text with code 12 and leaves the same way. Confirming asks the lens
 * fragment for a fresh bitmap preview capture.
 */
package app.imageactivity;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.activity.StringLogHelpers;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.sdk.bixbyvision.arstyler.utils.CaptureOptions;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingCallbackAdapter;
import com.samsung.android.visionintelligence.lens.text.WelnetixOCR;
import com.samsung.android.visionintelligence.lens.text.OCRFragment;
import com.samsung.android.visionintelligence.main.camera.viLensFragment;
import com.samsung.android.visionintelligence.util.BitmapUtil;
import com.samsung.android.visionintelligence.util.FileManager;
import com.samsung.android.visionintelligence.util.FileUtil;
import com.samsung.android.visionintelligence.viPreviewActivity;

import java.util.Objects;

public final class PreviewOcrListener implements OCRFragment.OCRFragmentListener {
    public final viPreviewActivity activity;
    /**
     * Created once per listener; each confirm replaces its ocrRequest with a new mode-12 adapter
     * for the current OCR fragment, which OcrCaptureListener routes to startOCR.
     */
    public final OcrCaptureListener ocrListener;

    public PreviewOcrListener(viPreviewActivity activity) {
        this.activity = activity;
        this.ocrListener = new OcrCaptureListener();
    }

    @Override
    public final void onResultFromOCRFragment(boolean isValidOCR, Bitmap ocrBitmap, String rawText, String extras) {
        Log.d("viPreviewActivity", "onResultFromOCRFragment");
        viPreviewActivity ctx = activity;
        String dir = FileUtil.getExternalDatedPath(ctx.context);
        String filename = FileManager.createCaptureFileName(null);
        // The bitmap is saved as a quality-100 JPEG in the dated external directory, and dir and
        // filename go to sendOCRResult through StringLogHelpers.concat with the raw text and code 0.
        BitmapUtil.saveJpeg(100, dir, filename, ocrBitmap, false);
        WelnetixOCR.sendOCRResult(ctx.context, StringLogHelpers.concat(dir, filename), ctx.returnIntent, rawText, 0);
        // Runs only after the result has been sent, matching the skip path below.
        ctx.onMultiWindowExit();
    }

    @Override
    public final void requestPreviewByOkFromOCRFragment() {
        Log.d("viPreviewActivity", "requestPreviewByOkFromOCRFragment");
        viPreviewActivity activity = this.activity;
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment lensFragment = fm.findFragmentByTag("fwFragment");
        Fragment arFragment = fm.findFragmentByTag("arFragment");
        // Both tags must resolve to the expected types. Otherwise only a warning is logged, with
        // null_preview or null_ui standing in for a missing fragment, and no capture starts.
        if (lensFragment instanceof viLensFragment && arFragment instanceof OCRFragment) {
            OCRFragment frag = (OCRFragment) arFragment;
            this.ocrListener.ocrRequest = new BingCallbackAdapter(frag, 12);
            // The capture is delivered in BITMAP format to the activity's shared
            // screenCaptureRequest listener.
            ScreenCaptureListener captureListener = activity.screenCaptureRequest;
            ((viLensFragment) lensFragment).capturePreview(CaptureOptions.Size.PREVIEW, CaptureOptions.Type.PREVIEW_ONLY,
                    CaptureOptions.Format.BITMAP, captureListener);
        } else {
            Log.w("viPreviewActivity", "requestPreviewByOkFromOCRFragment_skip_" + Objects.toString(lensFragment, "null_preview") + '/' + Objects.toString(arFragment, "null_ui"));
        }
    }

    @Override
    public final void requestPreviewBySkipFromOCRFragment() {
        Log.d("viPreviewActivity", "requestPreviewBySkipFromOCRFragment");
        viPreviewActivity activity = this.activity;
        // Uses code 12 with an empty path and text, where a completed result sends 0 with the
        // saved file path and the raw text.
        WelnetixOCR.sendOCRResult(activity.context, "", activity.returnIntent, "", 12);
        activity.onMultiWindowExit();
    }
}
