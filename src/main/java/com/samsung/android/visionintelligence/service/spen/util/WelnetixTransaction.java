/*
 * Holds the state of one recognition request: pointing position, image path and size, region,
 * orientation, top application, a cancel flag and the recognition result. createBundle turns that
 * state into request parameters keyed by message.what. The constructor reads orientation and the
 * top application from the context. Callers set the parameters before building a bundle.
 */
package com.samsung.android.visionintelligence.service.spen.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.visionintelligence.service.util.RecognitionResult;

public class WelnetixTransaction {
    private final static String TAG = "[WelnetixSPen]_" +WelnetixTransaction.class.getSimpleName();

    private boolean mIsCancelled;
    private Point mPointingPos;
    private String mImageFilePathName;
    private Point mImageSize;
    private int mOrientation;
    private ComponentName mTopmostAppComponentName;
    private Rect mROIRect;

    /**
     * With a null context, orientation stays ORIENTATION_UNDEFINED and the top application stays
     * null.
     */
    public WelnetixTransaction(Context context) {
        mIsCancelled = false;
        mOrientation = Configuration.ORIENTATION_UNDEFINED;

        // Field initializers such as mContext = null run before this body, so this assignment is
        // the one that sticks.
        mContext = context;

        if (mContext != null) {
            mOrientation = mContext.getResources().getConfiguration().orientation;
            mTopmostAppComponentName = Utils.getTopApplication(mContext);

        }

    }

    /**
     * Requires the image size to be set first, and command 9001 also requires the pointing
     * position, since both are dereferenced. Command 9001 adds the pointer coordinates. Command
     * 9002 adds message.arg1 as the selection mode plus the result's intent type and code. Any
     * other what value gets only the common keys below.
     */
    public Bundle createBundle(String imageFilePathName, Message message) {
        Bundle params = new Bundle();

        switch (message.what) {
            case 9001: {
                android.util.Log.w(TAG, "CHECK_INTENT:" + getPointingPos() + "/(" + getImageSize().x + "," + getImageSize().y + ")");
                params.putInt("REQEUST_COMMAND", 9001);
                params.putInt("REQUEST_POINTER_X", getPointingPos().x);
                params.putInt("REQUEST_POINTER_Y", getPointingPos().y);
                break;
            }
            case 9002: {
                android.util.Log.w(TAG, "START_INTENT:" + mResult.getRect() + "/(" + getImageSize().x + "," + getImageSize().y + ")");
                params.putInt("REQEUST_COMMAND", 9002);
                params.putInt("REQUEST_SELECTION_MODE", message.arg1);
                params.putInt("REQUEST_INTENT_TYPE", mResult.getIntentType());
                params.putString("REQUEST_CODE_TYPE", mResult.getCodeType());
                params.putString("REQUEST_CODE_TEXT", mResult.getCodeText());
                break;
            }
            default:
                break;
        }

        // Uses the path passed in, not mImageFilePathName.
        params.putString("REQUEST_FILEPATH", imageFilePathName);
        params.putInt("REQUEST_IMAGE_WIDTH", getImageSize().x);
        params.putInt("REQUEST_IMAGE_HEIGHT", getImageSize().y);
        // The region comes from mResult, not from mROIRect.
        params.putParcelable("REQUEST_ROI_RECT", mResult.getRect());

        return params;
    }

    public String getImageFilePathName() {
        return mImageFilePathName;
    }

    public Point getImageSize() {
        return mImageSize;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public Point getPointingPos() {
        return mPointingPos;
    }

    public Rect getROIRect() { return mROIRect;}

    public ComponentName getTopmostAppComponentName() {
        return mTopmostAppComponentName;
    }

    public boolean isCancelled() {
        return mIsCancelled;
    }

    public void setImageFilePathName(String imageFilePathName) {
        mImageFilePathName = imageFilePathName;
    }

    public void setImageSize(Point imageSize) {
        mImageSize = imageSize;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Stores all four references as given, replacing any earlier values.
     */
    public void setParameters(Point pointingPos, String imageFilePathName, Point imageSize, Rect roiRect) {
        mPointingPos = pointingPos;
        mImageFilePathName = imageFilePathName;
        mImageSize = imageSize;
        mROIRect = roiRect;
    }

    public void setTopmostAppComponentName(ComponentName topmostAppComponentName) {
        mTopmostAppComponentName = topmostAppComponentName;
    }

    /**
     * The flag only ever goes from false to true, and nothing here clears it.
     */
    public void setTransactionCancelled() {
        mIsCancelled = true;
    }

    /**
     * Created eagerly so that createBundle can read it before any result is assigned.
     */
    public RecognitionResult mResult = new RecognitionResult();
    public Context mContext = null;
}
