// Stand-in for the vision SDK's combined detector result (result type 25): what every detector found in one
// region of the picture (object, food, wine, scan codes, image, quick tag, text, car, poster) and the region's
// image buffer.
package com.samsung.android.sdk.bixbyvision.vision.detector.result;

import android.graphics.Rect;
import android.os.Parcel;

import com.samsung.android.sdk.bixbyvision.vision.data.SbvCarInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvFoodInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvImageInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvObjectInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvPosterInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvQuickTagInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvScanInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvTextInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvWineInfo;

import java.util.ArrayList;

public class SbvCombinedGenericDetectorResult extends SbvObjectBaseResult implements Cloneable {
    public static final Creator<SbvCombinedGenericDetectorResult> CREATOR =
            new Creator<SbvCombinedGenericDetectorResult>() {
                @Override
                public SbvCombinedGenericDetectorResult createFromParcel(Parcel in) {
                    return new SbvCombinedGenericDetectorResult(in);
                }

                @Override
                public SbvCombinedGenericDetectorResult[] newArray(int size) {
                    return new SbvCombinedGenericDetectorResult[size];
                }
            };

    private int mRoiId;
    private Rect mRoi;
    private boolean mIsBuffer;
    private byte[] mBuffer;
    private SbvObjectInfo mObjectInfo;
    private SbvFoodInfo mFoodInfo;
    private SbvWineInfo mWineInfo;
    private ArrayList<SbvScanInfo> mScanInfo;
    private SbvImageInfo mImageInfo;
    private SbvQuickTagInfo mQuickTagInfo;
    private SbvTextInfo mTextInfo;
    private SbvCarInfo mCarInfo;
    private SbvPosterInfo mPosterInfo;

    public SbvCombinedGenericDetectorResult(int roiId, Rect roi) {
        mResultType = 25;
        mRoiId = roiId;
        mRoi = roi;
    }

    protected SbvCombinedGenericDetectorResult(Parcel in) {
        super(in);
        mRoiId = in.readInt();
        mRoi = in.readParcelable(Rect.class.getClassLoader());
        mIsBuffer = in.readByte() == 1;
        mBuffer = in.createByteArray();
        ClassLoader loader = getClass().getClassLoader();
        mObjectInfo = in.readParcelable(loader);
        mFoodInfo = in.readParcelable(loader);
        mWineInfo = in.readParcelable(loader);
        if (in.readByte() == 1) {
            mScanInfo = in.createTypedArrayList(SbvScanInfo.CREATOR);
        }
        mImageInfo = in.readParcelable(loader);
        mQuickTagInfo = in.readParcelable(loader);
        mTextInfo = in.readParcelable(loader);
        mCarInfo = in.readParcelable(loader);
        mPosterInfo = in.readParcelable(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mRoiId);
        dest.writeParcelable(mRoi, flags);
        dest.writeByte((byte) (mIsBuffer ? 1 : 0));
        dest.writeByteArray(mBuffer);
        dest.writeParcelable(mObjectInfo, flags);
        dest.writeParcelable(mFoodInfo, flags);
        dest.writeParcelable(mWineInfo, flags);
        dest.writeByte((byte) (mScanInfo != null ? 1 : 0));
        if (mScanInfo != null) {
            dest.writeTypedList(mScanInfo);
        }
        dest.writeParcelable(mImageInfo, flags);
        dest.writeParcelable(mQuickTagInfo, flags);
        dest.writeParcelable(mTextInfo, flags);
        dest.writeParcelable(mCarInfo, flags);
        dest.writeParcelable(mPosterInfo, flags);
    }

    @Override
    public Object clone() {
        try {
            SbvCombinedGenericDetectorResult copy = (SbvCombinedGenericDetectorResult) super.clone();
            copy.mRoi = mRoi != null ? new Rect(mRoi) : null;
            copy.mScanInfo = mScanInfo != null ? new ArrayList<>(mScanInfo) : null;
            return copy;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int getRoiId() {
        return mRoiId;
    }

    public Rect getRoi() {
        return mRoi;
    }

    public boolean isBuffer() {
        return mIsBuffer;
    }

    public void setIsBuffer(boolean isBuffer) {
        mIsBuffer = isBuffer;
    }

    public byte[] getBuffer() {
        return mBuffer;
    }

    public void setBuffer(byte[] buffer) {
        mBuffer = buffer;
    }

    public SbvObjectInfo getObjectInfo() {
        return mObjectInfo;
    }

    public void setObjectInfo(SbvObjectInfo objectInfo) {
        mObjectInfo = objectInfo;
    }

    public SbvFoodInfo getFoodInfo() {
        return mFoodInfo;
    }

    public void setFoodInfo(SbvFoodInfo foodInfo) {
        mFoodInfo = foodInfo;
    }

    public SbvWineInfo getWineInfo() {
        return mWineInfo;
    }

    public void setWineInfo(SbvWineInfo wineInfo) {
        mWineInfo = wineInfo;
    }

    public ArrayList<SbvScanInfo> getScanInfo() {
        return mScanInfo;
    }

    public void setScanInfo(ArrayList<SbvScanInfo> scanInfo) {
        mScanInfo = scanInfo;
    }

    public SbvImageInfo getImageInfo() {
        return mImageInfo;
    }

    public void setImageInfo(SbvImageInfo imageInfo) {
        mImageInfo = imageInfo;
    }

    public SbvQuickTagInfo getQuickTagInfo() {
        return mQuickTagInfo;
    }

    public void setQuickTagInfo(SbvQuickTagInfo quickTagInfo) {
        mQuickTagInfo = quickTagInfo;
    }

    public SbvTextInfo getTextInfo() {
        return mTextInfo;
    }

    public void setTextInfo(SbvTextInfo textInfo) {
        mTextInfo = textInfo;
    }

    public SbvCarInfo getCarInfo() {
        return mCarInfo;
    }

    public void setCarInfo(SbvCarInfo carInfo) {
        mCarInfo = carInfo;
    }

    public SbvPosterInfo getPosterInfo() {
        return mPosterInfo;
    }

    public void setPosterInfo(SbvPosterInfo posterInfo) {
        mPosterInfo = posterInfo;
    }

    @Override
    public String toString() {
        return "SbvCombinedGenericDetectorResult{roiId=" + mRoiId + ", roi=" + mRoi
                + ", object=" + mObjectInfo + ", food=" + mFoodInfo + ", wine=" + mWineInfo
                + ", scan=" + mScanInfo + ", image=" + mImageInfo + ", quickTag=" + mQuickTagInfo
                + ", text=" + mTextInfo + "}";
    }
}
