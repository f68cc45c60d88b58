package androidx.appcompat.view.menu;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.terms.TermsCallback;

import com.samsung.android.visionintelligence.accessibility.scene.SceneDescriberImageFragment;
import com.samsung.android.visionintelligence.accessibility.scene.SceneResultActionListener;
import com.samsung.android.visionintelligence.callback.IARCallback;
import com.samsung.android.visionintelligence.main.camera.viLensFragment;
import com.samsung.android.visionintelligence.main.preview.DrawRoiCompleteListener;
import com.samsung.android.visionintelligence.ui.Background$PROPERTY;
import com.samsung.android.visionintelligence.viPreviewActivity;

import java.lang.ref.WeakReference;

/**
 * The app's callbacks around the preview screen; payload is what they act on and kind picks it:
 * kind 20, the scene describer's terms dialog (payload: SceneDescriberImageFragment);
 * kind 21, the ROI drawer's completion listener (payload: viFrameController, read by RoiDrawer);
 * kind 22, the preview screen's AR callback (payload: a WeakReference to viPreviewActivity), which
 * the mode fragments drive through its IARCallback methods and clearDimWindow.
 * Other holders only keep a payload (a log queue, a floating action button).
 */
public final class PreviewCallbacks implements DrawRoiCompleteListener, action.ActionCallback, callback.ActionCallback, IARCallback,
        TermsCallback {
    private static final String TAG = "ARCallbackForPreviewActivity";
    public final int kind;
    public final Object payload;

    public PreviewCallbacks(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    private viPreviewActivity activity() {
        return this.payload instanceof WeakReference ? (viPreviewActivity) ((WeakReference<?>) this.payload).get() : null;
    }

    private viLensFragment lensFragment(viPreviewActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("fwFragment");
        return fragment instanceof viLensFragment ? (viLensFragment) fragment : null;
    }

    /** Shows or hides the mode selector and its swipes. */
    @Override
    public void setVisibilityModeButtonLayout(boolean visible) {
        Log.d(TAG, "mARcallback.setVisibilityModeButtonLayout : " + visible);
        viPreviewActivity activity = activity();
        if (activity != null) {
            activity.updateModeView(visible);
        }
    }

    /** The lens runs the default vision request, or only the session when off. */
    @Override
    public void setEngineEnable(boolean enable) {
        Log.d(TAG, "mARcallback.setEngineEnable : " + enable);
        viPreviewActivity activity = activity();
        viLensFragment lens = activity == null ? null : lensFragment(activity);
        if (lens == null) {
            return;
        }
        if (enable && lens.defaultVisionRequest != null) {
            lens.defaultVisionRequest.setAssetValidationEnabled(false);
            lens.changeEngine(lens.defaultVisionRequest);
        } else {
            lens.changeEngine(lens.sessionRequest);
        }
    }

    public void clearDimWindow() {
        Log.d(TAG, "mARcallback.setDimWindow : false");
        viPreviewActivity activity = activity();
        if (activity != null) {
            activity.setBackgroundProperty(Background$PROPERTY.NONE);
        }
    }

    /** A dark screen gets light navigation bar buttons, a light one dark buttons. */
    @Override
    public void setDarkSwitch(boolean dark) {
        Log.d(TAG, "mARcallback.setDarkSwitch : " + dark);
        viPreviewActivity activity = activity();
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** The preview's ROI drawing runs only while frames are wanted. */
    @Override
    public void addFrameControl(boolean add) {
        Log.d(TAG, "mARcallback.addFrameControl : " + add);
        viPreviewActivity activity = activity();
        if (activity == null || activity.frameController == null) {
            return;
        }
        if (add) {
            activity.frameController.onResume();
        } else {
            activity.frameController.onPause();
        }
    }

    /** The width of a floating action button held in payload. */
    public int getWidth() {
        return ((View) this.payload).getMeasuredWidth();
    }

    // action.ActionCallback
    @Override
    public void setVisible(boolean visible) {
        setVisibilityModeButtonLayout(visible);
    }

    // callback.ActionCallback, as the OCR fragment drives it on resume
    @Override
    public void setPaused(boolean paused) {
        setVisibilityModeButtonLayout(!paused);
    }

    @Override
    public void setActive(boolean active) {
        setEngineEnable(active);
    }

    @Override
    public void resume() {
        clearDimWindow();
    }

    /** A dialog over the preview was dismissed: scan again. */
    @Override
    public void onAction() {
        requestScan();
    }

    // IARCallback
    @Override
    public void requestScan() {
        viPreviewActivity activity = activity();
        viLensFragment lens = activity == null ? null : lensFragment(activity);
        if (lens != null) {
            lens.rescan();
        }
    }

    @Override
    public void setDimWindow(boolean dim) {
        if (dim) {
            viPreviewActivity activity = activity();
            if (activity != null) {
                activity.setBackgroundProperty(Background$PROPERTY.DIM);
            }
        } else {
            clearDimWindow();
        }
    }

    // TermsCallback (kind 20)
    @Override
    public void onAccept(int mode) {
        SceneDescriberImageFragment fragment = (SceneDescriberImageFragment) this.payload;
        Log.i("SceneDescriberImageFragment", "onAccept() TOS mode:" + mode);
        com.bumptech.glide.UsageLogHelpers.saveTosAgreements(fragment.requireContext());
        if (fragment.rootView != null) {
            fragment.rootView.setOnClickListener(null);
        }
        // With the terms agreed, the resume path goes on to describe the picture.
        fragment.resumeCallback();
        fragment.showImage(fragment.bitmap);
    }

    @Override
    public void onCancel() {
        SceneDescriberImageFragment fragment = (SceneDescriberImageFragment) this.payload;
        // A tap on the screen offers the terms again.
        if (fragment.rootView != null) {
            fragment.rootView.setOnClickListener(new SceneResultActionListener(this, 2));
        }
    }
}
