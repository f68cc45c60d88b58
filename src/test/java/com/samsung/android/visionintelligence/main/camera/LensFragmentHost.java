package com.samsung.android.visionintelligence.main.camera;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.sdk.bixbyvision.arstyler.LensProcess;
import com.samsung.android.visionintelligence.R;

import app.vision.preview.PreviewInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** What the tests of a camera mode's fragment share: the picture the camera sees, and the lens hosting the mode. */
public final class LensFragmentHost {
    private LensFragmentHost() {
    }

    /** The camera sees this picture from now on, in a fresh camera session with no region found yet. */
    public static void showOnCamera(Bitmap picture) throws Exception {
        File file = File.createTempFile("camera", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("vi.camera.image", file.getAbsolutePath());
        LensProcess.fresh();
        PreviewInfo.getInstance().clearRegions();
    }

    /**
     * The preview screen's two fragments for a mode: the camera lens and the mode's fragment over it. The display
     * gives the camera preview its surface. Returns the lens.
     */
    public static viLensFragment host(int mode, Fragment overMode) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.Theme_VisionIntelligence_Preview);
        FragmentActivity activity = controller.setup().get();
        LinearLayout root = new LinearLayout(activity);
        FrameLayout preview = new FrameLayout(activity);
        preview.setId(R.id.preview_layout);
        FrameLayout ar = new FrameLayout(activity);
        ar.setId(R.id.arviewlayout_fragment);
        root.addView(preview, 640, 480);
        root.addView(ar, 640, 480);
        activity.setContentView(root);
        viLensFragment lens = new viLensFragment();
        lens.scanMode = mode;
        lens.rescan();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.preview_layout, lens, "fwFragment")
                .replace(R.id.arviewlayout_fragment, overMode, "arFragment").commitNowAllowingStateLoss();
        SurfaceView surface = lens.getView().findViewById(R.id.ar_preview);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            callback.surfaceChanged(surface.getHolder(), PixelFormat.RGBA_8888, 640, 480);
        }
        return lens;
    }

    /** The mode's help dialog, if it shows, closed by its button as the user taps it. */
    public static void closeHelp(AlertDialog help) {
        if (help != null && help.isShowing()) {
            help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }
}
