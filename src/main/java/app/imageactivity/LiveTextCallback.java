/*
 * Handles the answer to the live text terms prompt for a live translation preview fragment.
 * Accepting clears the single-tap-up callback, shows the language selector and fragment UI, logs
 * the agreement for the PreviewState's activity, and toggles LTT so each frame reaches
 * previewFragment.processFrame. Cancelling installs a kind 9 BingCallbackAdapter wrapping this
 * callback as the tap handler, which a later accept clears.
 */
package app.imageactivity;

import com.samsung.android.visionintelligence.lens.data.cp.bing.BingCallbackAdapter;
import com.samsung.android.visionintelligence.lens.text.LiveTransLangSelectView;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationARPreviewFragment;
import com.samsung.android.visionintelligence.main.camera.viLensFragment;
import app.terms.TermsCallback;

public final class LiveTextCallback implements TermsCallback {
    public final PreviewState controller;
    public final LiveTranslationARPreviewFragment previewFragment;
    public LiveTextCallback(PreviewState controller, LiveTranslationARPreviewFragment previewFragment) {
        this.controller = controller;
        this.previewFragment = previewFragment;
    }
    @Override
    public final void onAccept(int mode) {
        previewFragment.setTouchSingleTapUpCallback(null);
        LiveTransLangSelectView controller = previewFragment.getLiveTextController();
        if (controller != null) {
            controller.setUiElementVisibility(true);
        }
        com.bumptech.glide.UsageLogHelpers.onLiveTextTermsAgreed(this.controller.activity);
        previewFragment.setUiElementVisibility(true);
        // LTT is toggled only when the PreviewState holds a lens fragment, which is cast to
        // viLensFragment.
        if (this.controller.lensFragment != null) {
            ((viLensFragment) this.controller.lensFragment).toggleLTT(frame -> previewFragment.processFrame(frame));
        }
    }
    @Override
    public final void onCancel() {
        BingCallbackAdapter adapter = new BingCallbackAdapter(this, 9);
        previewFragment.setTouchSingleTapUpCallback(adapter);
    }
}
