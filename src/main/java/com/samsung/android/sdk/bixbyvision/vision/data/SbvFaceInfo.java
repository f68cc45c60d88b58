/*
 * Holds face detection output: face rectangles, landmark points and a status int. The framework
 * layout, written by writeToParcel and read by makeFromParcel, is a version int, the rectangle
 * list as written by Parcel.writeList, a landmark count, an x and a y int per landmark, then the
 * status. The native layout, read by makeFromNativeParcel, has no version. It stores each
 * rectangle as its own Parcelable after a leading count, and lays out the landmark and status
 * parts the same way.
 */
package com.samsung.android.sdk.bixbyvision.vision.data;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

public class SbvFaceInfo implements Parcelable {

    private Point[] mLandmarkPoints;
    private ArrayList<Rect> mFaceRect;
    private int mFaceStatus;
    private int mApiVersion;

    /**
     * Reads only the version. makeFromParcel then calls readFromParcelInternal for the rest, so
     * the two calls must stay paired and in this order.
     */
    public SbvFaceInfo(Parcel in) {
        mApiVersion = in.readInt();
    }

    public SbvFaceInfo() {
    }

    public static SbvFaceInfo makeFromParcel(Parcel in) {
        SbvFaceInfo sbvFaceInfo = new SbvFaceInfo(in);
        sbvFaceInfo.readFromParcelInternal(in);
        return sbvFaceInfo;
    }

    public static SbvFaceInfo makeFromNativeParcel(Parcel in) {
        SbvFaceInfo sbvFaceInfo = new SbvFaceInfo();
        sbvFaceInfo.readFromNativeParcelInternal(in);
        return sbvFaceInfo;
    }

    private void readFromNativeParcelInternal(Parcel in) {
        mFaceRect = new ArrayList<Rect>();
        int size2 = in.readInt();
        for (int j = 0; j < size2; j++) {
            Rect result = in.readParcelable(Rect.class.getClassLoader());
            mFaceRect.add(result);
        }
        // Example: the ints 2, 5, 6, 7, 8 give two landmarks, (5,6) and (7,8). A count of 0 gives
        // an empty array, not null.
        int size_two = in.readInt();
        mLandmarkPoints = new Point[size_two];
        for (int j = 0; j < size_two; j++) {
            Point result = new Point();
            result.x = in.readInt();
            result.y = in.readInt();
            mLandmarkPoints[j] = result;
        }
        mFaceStatus = in.readInt();
    }

    private void readFromParcelInternal(Parcel in) {
        // The loader lets the class names stored by writeList resolve back to Rect objects.
        mFaceRect = in.readArrayList(Rect.class.getClassLoader());
        int size_two = in.readInt();
        mLandmarkPoints = new Point[size_two];
        for (int j = 0; j < size_two; j++) {
            Point result = new Point();
            result.x = in.readInt();
            result.y = in.readInt();
            mLandmarkPoints[j] = result;
        }
        mFaceStatus = in.readInt();
    }

    public static final Creator<SbvFaceInfo> CREATOR = new Creator<SbvFaceInfo>() {
        @Override
        public SbvFaceInfo createFromParcel(Parcel in) {
            return makeFromParcel(in);
        }

        @Override
        public SbvFaceInfo[] newArray(int size) {
            return new SbvFaceInfo[size];
        }
    };

    public Point[] getLandmarkPoints() {
        return mLandmarkPoints;
    }

    public void setLandmarkPoints(Point[] landmarkPoints) {
        mLandmarkPoints = landmarkPoints;
    }

    public ArrayList<Rect> getFaceRect() {
        return mFaceRect;
    }

    public void setFaceRect(ArrayList<Rect> faceRect) {
        mFaceRect = faceRect;
    }

    public int getFaceStatus() {
        return mFaceStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mApiVersion);
        writeToParcelInternal(dest, flags);
    }

    public void writeToParcelInternal(Parcel dest, int flags) {
        dest.writeList(mFaceRect);
        // mLandmarkPoints must be set and hold no null entries here, since its length and each
        // point's coordinates are read directly. Instances built by either parcel path always hold
        // an array.
        dest.writeInt(mLandmarkPoints.length);
        for (int j = 0; j < mLandmarkPoints.length; j++) {
            dest.writeInt(mLandmarkPoints[j].x);
            dest.writeInt(mLandmarkPoints[j].y);
        }
        // Status is written last, matching the final read in both read paths.
        dest.writeInt(mFaceStatus);
    }

    @Override
    public String toString() {
        return "SbvFaceInfo{" +
                "mFaceRect=" + (mFaceRect != null ? mFaceRect.toString() : "null") +
                '\'' +
                ", mLandmarkPoints=" + Arrays.toString(mLandmarkPoints) +
                ", mFaceStatus=" + mFaceStatus +
                '}';
    }

    public void setApiVersion(int apiVersion) {
        mApiVersion = apiVersion;
    }

    public int getApiVersion() {
        return mApiVersion;
    }
}
