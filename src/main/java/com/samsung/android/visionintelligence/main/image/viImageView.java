/*
 * An image view that holds one bitmap loaded from a path through BitmapUtil and keeps that bitmap,
 * its resolved path and its sample size for callers to query. It implements ZoomControl by
 * delegating to a ZoomTouchEventController, created only when FeatureInitializer.supportZoomInOut
 * is set. Touches reach that controller only after enableOnTouchEvent(true). The size getters
 * return 0 whenever no bitmap is held, so callers can detect a missing image without a null check.
 */
package com.samsung.android.visionintelligence.main.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.util.InfoRecord;

import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.util.BitmapUtil;

import app.imageactivity.ZoomControl;

import app.zoom.ZoomTouchEventController;

public class viImageView extends AppCompatImageView implements ZoomControl {
    private static final String TAG = "viImageView";
    public final Context context;
    public ZoomTouchEventController gestureHandler;
    public Bitmap loadedBitmap = null;
    public String loadedBitmapPath;
    public int inSampleSize = 1;
    /**
     * Starts false, so touches are consumed but ignored until enableOnTouchEvent(true) is called.
     */
    public boolean touchEnabled = false;

    public viImageView(Context context) {
        super(context);
        this.context = context;
        if (FeatureInitializer.supportZoomInOut) {
            this.gestureHandler = new ZoomTouchEventController(this);
        }
    }

    public void clear() {
        // Clears both the displayed image and the stored bitmap; the path and sample size keep
        // their last values.
        setImageBitmap((Bitmap) null);
        this.loadedBitmap = null;
    }

    public void enableOnTouchEvent(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public Bitmap getLoadedBitmap() {
        return this.loadedBitmap;
    }

    public int getLoadedBitmapHeight() {
        Bitmap bitmap = this.loadedBitmap;
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public int getLoadedBitmapInSampleSize() {
        // Returns 0 rather than the last sample size when no bitmap is held, matching the width
        // and height getters.
        return this.loadedBitmap == null ? 0 : this.inSampleSize;
    }

    public String getLoadedBitmapPath() {
        return this.loadedBitmapPath;
    }

    public int getLoadedBitmapWidth() {
        Bitmap bitmap = this.loadedBitmap;
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Log.d(TAG, "onTouchEvent event=" + motionEvent + "mEnableOnTouchEvent : " + this.touchEnabled);
        ZoomTouchEventController zoomTouchEventController = this.gestureHandler;
        if (zoomTouchEventController != null && this.touchEnabled) {
            zoomTouchEventController.handleTouchEvent(motionEvent);
        }
        // Returns true even when nothing is forwarded, so the view keeps receiving the rest of
        // each gesture.
        return true;
    }

    @Override
    public void refreshZoom() {
        ZoomTouchEventController zoomTouchEventController = this.gestureHandler;
        if (zoomTouchEventController != null) {
            zoomTouchEventController.refreshZoom();
        }
    }

    public void setDefaultAnimatedZoom() {
        ZoomTouchEventController zoomTouchEventController = this.gestureHandler;
        if (zoomTouchEventController != null) {
            zoomTouchEventController.resetZoom(true);
        }
    }

    @Override
    public void setDefaultZoom() {
        ZoomTouchEventController zoomTouchEventController = this.gestureHandler;
        if (zoomTouchEventController != null) {
            zoomTouchEventController.resetZoom(false);
        }
    }

    public boolean setImageBitmapPath(String path) {
        InfoRecord result;
        Log.d(TAG, "setImageBitmapPath");
        try {
            // The returned record carries the bitmap in value, the resolved path in extra and the
            // sample size in number.
            result = BitmapUtil.loadBitmap(this.context, path);
            this.loadedBitmap = (Bitmap) result.value;
            this.loadedBitmapPath = (String) result.extra;
            this.inSampleSize = result.number;
            // If the record holds a null bitmap, getWidth throws here, and the catch handles it
            // like any other load failure.
            Log.i(TAG, String.format("Image size : %d x %d, SampleSize: %d", new Object[]{Integer.valueOf(this.loadedBitmap.getWidth()), Integer.valueOf(this.loadedBitmap.getHeight()), Integer.valueOf(this.inSampleSize)}));
            Log.d(TAG, "bmp:" + this.loadedBitmap + ",r?" + this.loadedBitmap.isRecycled());
            setImageBitmap(this.loadedBitmap);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            this.loadedBitmap = null;
            Log.d(TAG, "Fail to load Bitmap Image");
            return false;
        }
    }
}
