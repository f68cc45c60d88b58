/*
 * Converts a 3x3 tracking matrix given in camera-preview coordinates into an
 * android.graphics.Matrix that acts in screen coordinates. The constructor reads the default
 * display's real pixel size, derives per-axis screen-to-preview scales from the screen
 * orientation, then builds one screen-to-preview axis matrix for each of 0, 90, 180 and 270
 * degrees. computeAndGetTrackingMat picks the matrix for the stored screen orientation and wraps
 * the native matrix between it and its inverse. The scratch array mNativeTrackingMat is shared by
 * every call.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.graphics.Matrix;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;

public class LinkifyTrackingMatProvider {
    private static final String TAG = "LinkifyTrackingMatProvider";

    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mScreenOrientation;
    private int mDeviceOrientation;
    private int mScreenWidth;
    private int mScreenHeight;
    private float mScreenToPreviewWidthScale;
    private float mScreenToPreviewHeightScale;
    private SparseArray<Matrix> mAxisConversionMatFromScreenToPreviewAxis;
    private float[] mNativeTrackingMat;

    public LinkifyTrackingMatProvider(Context context, int previewWidth, int previewHeight, int screenOrientation, int deviceOrientation) {
        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;
        mScreenOrientation = screenOrientation;
        mDeviceOrientation = deviceOrientation;

        setScreenWidthHeight(context);
        // The scales divide by the screen size, so setScreenWidthHeight must run first.
        setDisaplyToPreviewScale(screenOrientation);
        mAxisConversionMatFromScreenToPreviewAxis = new SparseArray<>();
        mNativeTrackingMat = new float[9];
        // Runs after the scales are set because each conversion matrix bakes them in.
        prepareAxisConversionMatFromScreenToPreview();
    }

    private void prepareAxisConversionMatFromScreenToPreview() {
        float rotationDegree = 0.0f;
        float translationX = 0.0f;
        float translationY = 0.0f;

        int marginDegree = 90;
        // The keys stored here are 0, 90, 180 and 270; computeAndGetTrackingMat looks up
        // mScreenOrientation among exactly these keys.
        for (int rotationAngle = 0; rotationAngle < 360; rotationAngle += marginDegree) {
            switch (rotationAngle) {
                case 0: {
                    rotationDegree = 0.0f;
                    translationX = 0.0f;
                    translationY = 0.0f;
                    break;
                }
                case 90: {
                    rotationDegree = -90.0f;
                    translationX = -1.0f * mScreenWidth;
                    translationY = 0.0f;
                    break;
                }
                case 180: {
                    rotationDegree = 180.0f;
                    translationX = -1.0f * mScreenWidth;
                    translationY = -1.0f * mScreenHeight;
                    break;
                }
                case 270: {
                    rotationDegree = 90.0f;
                    translationX = 0.0f;
                    translationY = -1.0f * mScreenHeight;
                    break;
                }
            }

            // Order matters: translate, then rotate about the origin, then scale. For 90, screen
            // point (0,0) becomes (-W,0), rotating by -90 gives (0,W), and scaling by
            // previewHeight/W gives (0,previewHeight); screen point (W,0) maps to (0,0).
            Matrix matrixFromScreenToPreview = new Matrix();
            matrixFromScreenToPreview.setTranslate(translationX, translationY);
            matrixFromScreenToPreview.postRotate(rotationDegree);
            matrixFromScreenToPreview.postScale(mScreenToPreviewWidthScale, mScreenToPreviewHeightScale);
            mAxisConversionMatFromScreenToPreviewAxis.put(rotationAngle, matrixFromScreenToPreview);
        }
    }

    private void setDisaplyToPreviewScale(int screenRotationDegree) {
        // For 90 and 270 the screen axes are swapped relative to the preview, so preview width
        // pairs with screen height and preview height with screen width.
        if (screenRotationDegree == 90 || screenRotationDegree == 270) {
            mScreenToPreviewWidthScale = (float) mPreviewWidth / mScreenHeight;
            mScreenToPreviewHeightScale = (float) mPreviewHeight / mScreenWidth;
        } else {
            mScreenToPreviewWidthScale = (float) mPreviewWidth / mScreenWidth;
            mScreenToPreviewHeightScale = (float) mPreviewHeight / mScreenHeight;
        }
        Log.d(TAG, "setDisaplyToPreviewScale::mScreenOrientation=" + mScreenOrientation
                + "mDeviceOrientation=" + mDeviceOrientation + "mScreenToPreviewWidthScale=" + mScreenToPreviewWidthScale + ", mScreenToPreviewHeightScale=" + mScreenToPreviewHeightScale);
    }

    private void setScreenWidthHeight(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        if (display == null) {
            Log.i(TAG, "setScreenWidthHeight, get display is null");
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        mScreenWidth = displayMetrics.widthPixels;
        mScreenHeight = displayMetrics.heightPixels;
        Log.d(TAG, "setScreenWidthHeight::ScreenWidth=" + mScreenWidth + ", ScrerenHeight=" + mScreenHeight);
    }


    public Matrix computeAndGetTrackingMat(double[] trackingMatD, int trackingObjId) {
        if (!isTrackingSuccess(trackingMatD)) {
            return null;
        }
        // Copied so the stored per-orientation matrix is not changed by the calls below.
        Matrix fromScreenToPreviewAxis = new Matrix(mAxisConversionMatFromScreenToPreviewAxis.get(mScreenOrientation));
        Matrix invFromScreenToPreviewAxis = new Matrix();
        // invert returns false for a singular matrix, for example when a scale factor is zero.
        if (!fromScreenToPreviewAxis.invert(invFromScreenToPreviewAxis)) {
            Log.e(TAG, "Singular Matrix !");
            return null;
        }

        // The native tracking matrix is a 3x3 matrix.
        for (int i = 0; i < 9; i++) {
            // Values are narrowed to float in row-major order, as Matrix.setValues expects.
            mNativeTrackingMat[i] = (float) trackingMatD[i];
        }
        Matrix matrixOnPreview = new Matrix();
        matrixOnPreview.setValues(mNativeTrackingMat);

        // With postConcat a point first goes screen to preview, then through the tracking matrix,
        // then back to the screen. The result is therefore the tracking transform expressed in
        // screen coordinates.
        Matrix matrixOnScreen = new Matrix(fromScreenToPreviewAxis);
        matrixOnScreen.postConcat(matrixOnPreview);
        matrixOnScreen.postConcat(invFromScreenToPreviewAxis);

        return matrixOnScreen;
    }


    public boolean isTrackingSuccess(double[] trackingMatD) {
        // The diagonal entries 0, 4 and 8 all being zero marks a failed track; only these three
        // entries are checked.
        return !(trackingMatD[0] == 0 && trackingMatD[4] == 0 && trackingMatD[8] == 0);
    }
}
