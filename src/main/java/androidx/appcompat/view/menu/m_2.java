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
 * The app's callbacks under one shrunk name; e is the payload and d the kind:
 * kind 20, the scene describer's terms dialog (e: SceneDescriberImageFragment);
 * kind 21, the ROI drawer's completion listener (e: viFrameController, read by RoiDrawer);
 * kind 22, the preview screen's AR callback (e: a WeakReference to viPreviewActivity), which the
 * mode fragments drive through f (mode buttons), l (engine), m (clear dim), q (dark switch) and
 * z (frame control).
 * Other holders only keep a payload in e (a log queue, a floating action button).
 */
public final class m_2 implements DrawRoiCompleteListener, action.ActionCallback, callback.ActionCallback, IARCallback,
        TermsCallback {
    private static final String TAG = "ARCallbackForPreviewActivity";
    public final int d;
    public final Object e;

    public m_2(Object payload, int kind) {
        this.e = payload;
        this.d = kind;
    }

    private viPreviewActivity activity() {
        return this.e instanceof WeakReference ? (viPreviewActivity) ((WeakReference<?>) this.e).get() : null;
    }

    private viLensFragment lensFragment(viPreviewActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("fwFragment");
        return fragment instanceof viLensFragment ? (viLensFragment) fragment : null;
    }

    /** setVisibilityModeButtonLayout: shows or hides the mode selector and its swipes. */
    public void f(boolean visible) {
        Log.d(TAG, "mARcallback.setVisibilityModeButtonLayout : " + visible);
        viPreviewActivity activity = activity();
        if (activity != null) {
            activity.updateModeView(visible);
        }
    }

    /** setEngineEnable: the lens runs the default vision request, or only the session when off. */
    public void l(boolean enable) {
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

    /** clearDimWindow. */
    public void m() {
        Log.d(TAG, "mARcallback.setDimWindow : false");
        viPreviewActivity activity = activity();
        if (activity != null) {
            activity.setBackgroundProperty(Background$PROPERTY.NONE);
        }
    }

    /** setDarkSwitch: a dark screen gets light navigation bar buttons, a light one dark buttons. */
    public void q(boolean dark) {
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

    /** addFrameControl: the preview's ROI drawing runs only while frames are wanted. */
    public void z(boolean add) {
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

    /** The width of a floating action button held in e. */
    public int getWidth() {
        return ((View) this.e).getMeasuredWidth();
    }

    // action.ActionCallback
    @Override
    public void setVisible(boolean visible) {
        f(visible);
    }

    // callback.ActionCallback, as the OCR fragment drives it on resume
    @Override
    public void setPaused(boolean paused) {
        f(!paused);
    }

    @Override
    public void setActive(boolean active) {
        l(active);
    }

    @Override
    public void resume() {
        m();
    }

    /** A dialog over the preview was dismissed: scan again. */
    @Override
    public void onAction() {
        requestScan();
    }

    // IARCallback
    @Override
    public void setEngineEnable(boolean enable) {
        l(enable);
    }

    @Override
    public void addFrameControl(boolean add) {
        z(add);
    }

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
            m();
        }
    }

    @Override
    public void setDarkSwitch(boolean dark) {
        q(dark);
    }

    @Override
    public void setVisibilityModeButtonLayout(boolean visible) {
        f(visible);
    }

    // TermsCallback (kind 20)
    @Override
    public void onAccept(int mode) {
        SceneDescriberImageFragment fragment = (SceneDescriberImageFragment) this.e;
        Log.i("SceneDescriberImageFragment", "onAccept() TOS mode:" + mode);
        com.bumptech.glide.e_2.saveTosAgreements(fragment.requireContext());
        if (fragment.rootView != null) {
            fragment.rootView.setOnClickListener(null);
        }
        // With the terms agreed, the resume path goes on to describe the picture.
        fragment.resumeCallback();
        fragment.showImage(fragment.bitmap);
    }

    @Override
    public void onCancel() {
        SceneDescriberImageFragment fragment = (SceneDescriberImageFragment) this.e;
        // A tap on the screen offers the terms again.
        if (fragment.rootView != null) {
            fragment.rootView.setOnClickListener(new SceneResultActionListener(this, 2));
        }
    }
}
