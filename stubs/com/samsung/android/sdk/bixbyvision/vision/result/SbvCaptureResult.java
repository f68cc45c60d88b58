// Stand-in for the vision SDK's screen capture result: the captured picture as a bitmap, or as JPEG bytes
// read from the blob channel.
package com.samsung.android.sdk.bixbyvision.vision.result;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.bixbyvision.vision.SbvBlobInfo;

/**
 * Parcels its four fields in one order (thumbnail flag as a byte, bitmap, JPEG bytes, blob info),
 * and the Parcel constructor reads them back in that order; toString reports the JPEG length, 0
 * when absent.
 */
public class SbvCaptureResult implements Parcelable {
    public static final Creator<SbvCaptureResult> CREATOR = new Creator<SbvCaptureResult>() {
        @Override
        public SbvCaptureResult createFromParcel(Parcel in) {
            return new SbvCaptureResult(in);
        }

        @Override
        public SbvCaptureResult[] newArray(int size) {
            return new SbvCaptureResult[size];
        }
    };

    private boolean mIsThumbnail;
    private Bitmap mBitmap;
    private byte[] mJpeg;
    private SbvBlobInfo mBlobInfo;

    public SbvCaptureResult() {
    }

    public SbvCaptureResult(boolean isThumbnail) {
        mIsThumbnail = isThumbnail;
    }

    protected SbvCaptureResult(Parcel in) {
        mIsThumbnail = in.readByte() == 1;
        mBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        mJpeg = in.createByteArray();
        mBlobInfo = in.readParcelable(SbvBlobInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mIsThumbnail ? 1 : 0));
        dest.writeParcelable(mBitmap, flags);
        dest.writeByteArray(mJpeg);
        dest.writeParcelable(mBlobInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isThumbnail() {
        return mIsThumbnail;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public byte[] getJpeg() {
        return mJpeg;
    }

    public void setJpeg(byte[] jpeg) {
        mJpeg = jpeg;
    }

    public SbvBlobInfo getBlobInfo() {
        return mBlobInfo;
    }

    public void setBlobInfo(SbvBlobInfo blobInfo) {
        mBlobInfo = blobInfo;
    }

    @Override
    public String toString() {
        return "SbvCaptureResult{thumbnail=" + mIsThumbnail + ", bitmap=" + mBitmap
                + ", jpeg=" + (mJpeg != null ? mJpeg.length : 0) + " bytes}";
    }
}
