// Stand-in for the vision SDK's camera holder: a SurfaceHolder around the surface the framework gives for
// camera frames, so the V1 camera can use it as its preview display.
package com.samsung.android.sdk.bixbyvision.vision.internal;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public class SbvCameraHolder implements SurfaceHolder {
    private final Surface mSurface;
    private final Rect mFrame = new Rect();

    public SbvCameraHolder(Surface surface) {
        mSurface = surface;
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
        mFrame.set(0, 0, width, height);
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public Canvas lockCanvas() {
        return null;
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return null;
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
    }

    @Override
    public Rect getSurfaceFrame() {
        return mFrame;
    }

    @Override
    public Surface getSurface() {
        return mSurface;
    }
}
