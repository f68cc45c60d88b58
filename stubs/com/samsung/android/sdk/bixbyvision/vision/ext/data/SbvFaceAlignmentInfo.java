// Stand-in for the vision SDK's face alignment data: the synchronised frame (JPEG buffer and bitmap), per
// face success flags, orientation, landmarks, the render matrices and the face rectangles.
package com.samsung.android.sdk.bixbyvision.vision.ext.data;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * A mutable holder: setters keep the arrays and bitmap they are given, not copies, and addFaceRect
 * appends to the same list that getFaceRects returns, so callers share it.
 */
public class SbvFaceAlignmentInfo {
    private byte[] mImageBuffer;
    private Bitmap mBitmap;
    private int mWidth;
    private int mHeight;
    private int[] mSuccessFlag;
    private float[] mFaceOrientation;
    private float[] mLandmark;
    private float[] mModelMat;
    private float[] mViewMat;
    private float[] mProjMat;
    private boolean mFrameSyncEnabled;
    private final ArrayList<Rect> mFaceRects = new ArrayList<>();

    public byte[] getImageBuffer() {
        return mImageBuffer;
    }

    public void setImageBuffer(byte[] imageBuffer) {
        mImageBuffer = imageBuffer;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int[] getSuccessFlag() {
        return mSuccessFlag;
    }

    public void setSuccessFlag(int[] successFlag) {
        mSuccessFlag = successFlag;
    }

    public float[] getFaceOrientation() {
        return mFaceOrientation;
    }

    public void setFaceOrientation(float[] faceOrientation) {
        mFaceOrientation = faceOrientation;
    }

    public float[] getLandmark() {
        return mLandmark;
    }

    public void setLandmark(float[] landmark) {
        mLandmark = landmark;
    }

    public void setModelMat(float[] modelMat) {
        mModelMat = modelMat;
    }

    public void setViewMat(float[] viewMat) {
        mViewMat = viewMat;
    }

    public void setProjMat(float[] projMat) {
        mProjMat = projMat;
    }

    public boolean isFrameSyncEnabled() {
        return mFrameSyncEnabled;
    }

    public void setFrameSyncEnabled(boolean frameSyncEnabled) {
        mFrameSyncEnabled = frameSyncEnabled;
    }

    public void addFaceRect(Rect faceRect) {
        mFaceRects.add(faceRect);
    }

    public ArrayList<Rect> getFaceRects() {
        return mFaceRects;
    }
}
