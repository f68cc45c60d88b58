/*
 * A GLSurfaceView for OpenGL ES 3 rendering that also serves as a ZoomControl by passing touches
 * and zoom commands to a ZoomTouchEventController, which is created only when
 * FeatureInitializer.supportZoomInOut is set. Both constructors run init, so the EGL version and
 * config chooser are in place before any renderer is attached, as GLSurfaceView requires. Only the
 * first renderer given to setRenderer is kept. surfaceChanged casts that renderer to
 * LiveTranslationRenderer to turn live translation on or off. The paused flag follows the last
 * onPause or onResume call.
 */
package com.samsung.android.visionintelligence.main.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationRenderer;
import com.samsung.android.visionintelligence.viPreviewActivity;

import egl.EglConfigChooser;

import app.imageactivity.ZoomControl;

import app.zoom.ZoomTouchEventController;

public class ViGLSurfaceView extends GLSurfaceView implements ZoomControl {
    private static final String TAG = "ViGLSurfaceView";
    /**
     * Stays null when zoom is not supported, and every zoom method and touch handler then does
     * nothing.
     */
    public ZoomTouchEventController gestureHandler;
    public Renderer renderer = null;
    /**
     * Changed only after the superclass call in onPause and onResume, so it reads true once the
     * superclass has paused.
     */
    public boolean paused = false;

    public ViGLSurfaceView(Context context) {
        super(context);
        init();
    }

    public ViGLSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public void init() {
        // Runs from the constructors, before any setRenderer call, because GLSurfaceView ignores
        // or rejects these settings once a renderer is attached.
        setEGLContextClientVersion(3);
        setEGLConfigChooser(new EglConfigChooser());
        getHolder().setFormat(-3);
        if (FeatureInitializer.supportZoomInOut) {
            this.gestureHandler = new ZoomTouchEventController(this);
        }
    }

    public boolean isPaused() {
        return this.paused;
    }

    @Override
    public void onPause() {
        Log.e(TAG, "onPause");
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();
        this.paused = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Log.d(TAG, "onTouchEvent event=" + motionEvent);
        ZoomTouchEventController zoomTouchEventController = this.gestureHandler;
        if (zoomTouchEventController != null) {
            zoomTouchEventController.handleTouchEvent(motionEvent);
        }
        // Every event is consumed, even with no controller, so the view keeps receiving the later
        // events of each gesture.
        return true;
    }

    @Override
    public void refreshZoom() {
        Log.d(TAG, "refreshZoom()");
        ZoomTouchEventController zoomTouchEventController = this.gestureHandler;
        if (zoomTouchEventController != null) {
            zoomTouchEventController.refreshZoom();
        }
    }

    public void setDefaultAnimatedZoom() {
        ZoomTouchEventController zoomTouchEventController = this.gestureHandler;
        if (zoomTouchEventController != null) {
            // Passes true to resetZoom, while setDefaultZoom passes false.
            zoomTouchEventController.resetZoom(true);
        }
    }

    @Override
    public void setDefaultZoom() {
        Log.d(TAG, "setDefaultZoom()");
        ZoomTouchEventController zoomTouchEventController = this.gestureHandler;
        if (zoomTouchEventController != null) {
            zoomTouchEventController.resetZoom(false);
        }
    }

    @Override
    public void setRenderer(GLSurfaceView.Renderer newRenderer) {
        Renderer currentRenderer = this.renderer;
        // GLSurfaceView accepts setRenderer only once per view, so later calls are logged and
        // dropped instead of reaching the superclass, and the first renderer stays in use.
        if (currentRenderer == null) {
            this.renderer = newRenderer;
            super.setRenderer(newRenderer);
            return;
        }
        Log.d(TAG, "skipSetRenderer_" + newRenderer + "_dueToIHave_" + currentRenderer);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged - W[" + width + "] H[" + height + "]");
        super.surfaceChanged(surfaceHolder, format, width, height);
        Context context = getContext();
        // The live translation flag is updated only when the host is viPreviewActivity, a renderer
        // is set, the window has no focus and the view is visible. It is set on if the activity is
        // resumed and off if it is not.
        if ((context instanceof viPreviewActivity) && this.renderer != null && !hasWindowFocus() && getVisibility() == View.VISIBLE) {
            ((LiveTranslationRenderer) this.renderer).setLiveTranslationRendering(((viPreviewActivity) context).semIsResumed());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        super.surfaceDestroyed(surfaceHolder);
        Log.d(TAG, "surfaceDestroyed");
        Renderer currentRenderer = this.renderer;
        if (currentRenderer != null) {
            // Only logs here; the renderer itself is not changed when the surface goes away.
            Log.d(TAG, "Rendering stopped: " + ((LiveTranslationRenderer) currentRenderer));
        }
    }
}
