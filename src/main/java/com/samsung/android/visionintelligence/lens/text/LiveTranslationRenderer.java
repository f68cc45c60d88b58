/*
 * GLSurfaceView renderer that hands frame drawing to native code while live translation rendering
 * is on and clears to transparent otherwise. setLiveTranslationRendering toggles the mode from
 * outside the GL thread. The first frame drawn after enabling runs the native OpenGL setup once.
 * Disabling resets the init flag, so the next enable sets it up again. setTextRendering decides
 * whether the native call draws text.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class LiveTranslationRenderer implements GLSurfaceView.Renderer {

    private static final String TAG = "LiveTranslationRenderer";

    private volatile boolean mRendering = false;
    private boolean mRenderingLiveTranslationInitialized = false;
    private boolean mRenderText = false;

    private static final native int _renderingText(boolean needToRender);
    private static final native int _initOpenGL();

    public LiveTranslationRenderer(boolean isRendering) {
        Log.d(TAG, "DefaultConstructor: " + isRendering);
        LiveTranslation.init();
        mRendering = isRendering;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mRendering) {
            boolean needInit;
            // Shares the lock with setLiveTranslationRendering, so the read and update of the init
            // flag cannot interleave with a reset.
            synchronized (this) {
                needInit = mRendering && !mRenderingLiveTranslationInitialized;
                mRenderingLiveTranslationInitialized = mRendering;
            }
            if (needInit) {
                _initOpenGL();
            }
            _renderingText(mRenderText);

        } else {
            // Clearing with zero alpha leaves the surface fully transparent while rendering is
            // off.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d(TAG, "onSurfaceChanged");
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.d(TAG, "onSurfaceCreated");
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 0);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard source-alpha blending, so translucent native output composites over what lies
        // beneath.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    public synchronized void setLiveTranslationRendering(boolean rendering) {
        Log.d(TAG, "setLiveTranslationRendering:" + rendering);
        mRendering = rendering;
        if (!rendering){
            mRenderingLiveTranslationInitialized = false;
        }
    }

    public void setTextRendering(boolean rendering){
        mRenderText = rendering;
    }

}
