// Stand-in for the vision SDK's still image source configuration: the picture an image session works on,
// given as a bitmap (input type 1), a file path (2) or a content URI (3).
package com.samsung.android.sdk.bixbyvision.vision.config;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;

public class SbvImageConfig extends SbvSourceConfig {
    public static final Creator<SbvImageConfig> CREATOR = new Creator<SbvImageConfig>() {
        @Override
        public SbvImageConfig createFromParcel(Parcel parcel) {
            return new SbvImageConfig(parcel);
        }

        @Override
        public SbvImageConfig[] newArray(int size) {
            return new SbvImageConfig[size];
        }
    };

    private int mInputType;
    private String mFilePath;
    private Uri mFileUri;
    private Bitmap mRawBitmap;

    public SbvImageConfig() {
        mSourceType = SOURCE_TYPE_IMAGE;
    }

    public SbvImageConfig(Parcel parcel) {
        super(parcel);
        mInputType = parcel.readInt();
        mFilePath = parcel.readString();
        mFileUri = parcel.readParcelable(Uri.class.getClassLoader());
        mRawBitmap = parcel.readParcelable(Bitmap.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mInputType);
        dest.writeString(mFilePath);
        dest.writeParcelable(mFileUri, flags);
        dest.writeParcelable(mRawBitmap, flags);
    }

    public int getInputType() {
        return mInputType;
    }

    public void setInputType(int inputType) {
        mInputType = inputType;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public Uri getFileURI() {
        return mFileUri;
    }

    public void setFileURI(Uri fileUri) {
        mFileUri = fileUri;
    }

    public Bitmap getRawBitmap() {
        return mRawBitmap;
    }

    public void setRawBitmap(Bitmap rawBitmap) {
        mRawBitmap = rawBitmap;
    }

    @Override
    public String toString() {
        return super.toString() + " inputType: " + mInputType + " path: " + mFilePath + " uri: " + mFileUri;
    }
}
