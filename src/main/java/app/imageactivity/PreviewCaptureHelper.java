/*
 * Asks a lens fragment for one preview-sized, preview-only JPEG capture and hands the result to
 * the supplied listener; LiveTranslationHandler uses it for its fallback capture.
 */
package app.imageactivity;

import com.samsung.android.sdk.bixbyvision.arstyler.utils.CaptureOptions;
import com.samsung.android.sdk.bixbyvision.arstyler.utils.ICaptureUpdateListener;
import com.samsung.android.visionintelligence.main.camera.viLensFragment;

public abstract class PreviewCaptureHelper {

    public static void capturePreview(viLensFragment fragment, ICaptureUpdateListener listener) {
        fragment.capturePreview(CaptureOptions.Size.PREVIEW, CaptureOptions.Type.PREVIEW_ONLY, CaptureOptions.Format.JPEG, listener);
    }
}
