/*
 * Runs a render loop on its own thread. Each pass locks the controller's surface canvas, draws one
 * frame through viFrameController.drawFrame, and posts the canvas back. On its first run it
 * creates the controller's RoiDrawer from the surface size and scale if none exists, then passes
 * it the controller's completion listener. The loop ends when stopped is set, the surface becomes
 * invalid, lockCanvas returns null, or an IllegalArgumentException is thrown.
 */
package com.samsung.android.visionintelligence.main.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;

import app.vision.preview.PreviewInfo;

public final class DrawRoiThread extends Thread {
    /**
     * Volatile, so a write from another thread is seen by the loop's next check.
     */
    public volatile boolean stopped;
    public final viFrameController controller;

    public DrawRoiThread(viFrameController controller) {
        this.controller = controller;
        Log.d("viFrameController", "DrawingRoiThread");
        stopped = false;
    }

    @Override
    public final void run() {
        if (controller.drawRoi == null) {
            controller.drawRoi = new RoiDrawer(controller.context, controller.surfaceWidth, controller.surfaceHeight, controller.scale);
        }
        controller.drawRoi.drawRoiCompleteListener = controller.mDrawRoiCompleteListener;
        final PreviewInfo previewInfo = PreviewInfo.getInstance();

        Log.i("VerificationLog", "Executed");
        Canvas canvas = null;
        while (!stopped) {
            // Render animation
            try {
                if (controller.holder.getSurface().isValid()) {
                    canvas = controller.holder.lockCanvas();

                    if (canvas == null) {
                        Log.e("viFrameController", "Fcanvas== null");
                        break;
                    }

                    viFrameController.drawFrame(controller, previewInfo, canvas);
                } else {
                    Log.e("viFrameController", "mHolder is NULL");
                    break;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Log.e("viFrameController", "OverlapView::Exception: " + e.toString());
                break;
            } finally {
                // The canvas is posted only if one was locked and the surface is still valid;
                // postInvalidate then asks the controller to redraw.
                if (canvas != null && controller.holder.getSurface().isValid()) {
                    try {
                        controller.holder.unlockCanvasAndPost(canvas);
                        controller.postInvalidate();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("viFrameController", "OverlapView::Exception: " + e.toString());
                    }
                } else {
                    Log.e("viFrameController", "canvas is null or holder is not vaild");
                }
            }
        }
    }

    @Override
    public final synchronized void start() {
        Log.d("viFrameController", "DrawingRoiThread : start");
        Context context = controller.context;
        final PreviewInfo previewInfo = PreviewInfo.getInstance();
        // Shared regions are cleared before the thread starts, so the loop does not draw regions
        // left from an earlier run.
        previewInfo.clearRegions();
        stopped = false;
        super.start();
    }
}
