/*
 * Carries a dominant colour plus a list of colour and percentage entries, and converts them to and
 * from Parcels in two layouts. The framework layout, used by writeToParcel and CREATOR, is a
 * version int, the dominant colour int, then the entry list as written by Parcel.writeList with
 * each ColorInfo as a Parcelable. The native layout, read by makeFromNativeParcel, has no version:
 * the dominant colour, an entry count, then a colour int and a percent int per entry. Entries
 * built from the native layout keep version 0 until setApiVersion copies the outer version into
 * each of them.
 */
package com.samsung.android.sdk.bixbyvision.vision.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SbvColorInfo implements Parcelable {

    private int mDominantColor;
    private List<ColorInfo> mColorInfo;
    protected int mApiVersion;

    /**
     * One colour value with its share. Its own parcel form is version, colour, percent in that
     * order, and the constructor taking a Parcel reads them back in the same order.
     */
    public static class ColorInfo implements Parcelable {
        int mColor;
        int mPercent;
        int mApiVersion;

        public ColorInfo() {}

        public ColorInfo(Parcel in) {
            mApiVersion = in.readInt();
            mColor = in.readInt();
            mPercent = in.readInt();
        }

        public int getColorValue() {
            return mColor;
        }

        public int getColorPercent() {
            return mPercent;
        }

        public int getApiVersion() {
            return mApiVersion;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mApiVersion);
            dest.writeInt(mColor);
            dest.writeInt(mPercent);
        }

        public static final Creator<ColorInfo> CREATOR = new Creator<ColorInfo>() {
            @Override
            public ColorInfo createFromParcel(Parcel in) {
                return new ColorInfo(in);
            }

            @Override
            public ColorInfo[] newArray(int size) {
                return new ColorInfo[size];
            }
        };

        @Override
        public String toString() {
            return "ColorInfo{" +
                    ", mColor='" + mColor + '\'' +
                    ", mPercent='" + mPercent + '\'' +
                    '}';
        }
    }

    public static SbvColorInfo makeFromParcel(Parcel in) {
        SbvColorInfo colorInfo = new SbvColorInfo();
        colorInfo.readFromParcelInternal(in);
        return colorInfo;
    }

    public static SbvColorInfo makeFromNativeParcel(Parcel in) {
        SbvColorInfo colorInfo = new SbvColorInfo();
        colorInfo.readFromNativeParcelInternal(in);
        return colorInfo;
    }

    private void readFromNativeParcelInternal(Parcel in) {
        // Entries are appended, so calling this on an instance that already holds a list adds to
        // it rather than replacing it.
        if (mColorInfo == null) {
            mColorInfo = new ArrayList<>();
        }
        mDominantColor = in.readInt();
        // Example: the ints 7, 2, 10, 40, 20, 60 give dominant colour 7 and two entries, (10, 40)
        // and (20, 60). A count of 0 leaves an empty list.
        int sizeOfArray = in.readInt();
        for (int i = 0; i < sizeOfArray; i++) {
            ColorInfo mColor = new ColorInfo();
            mColor.mColor = in.readInt();
            mColor.mPercent = in.readInt();
            mColorInfo.add(mColor);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mApiVersion);
        dest.writeInt(mDominantColor);
        dest.writeList(mColorInfo);
    }

    public static final Creator<SbvColorInfo> CREATOR = new Creator<SbvColorInfo>() {
        @Override
        public SbvColorInfo createFromParcel(Parcel in) {
            return makeFromParcel(in);
        }

        @Override
        public SbvColorInfo[] newArray(int size) {
            return new SbvColorInfo[size];
        }
    };

    public int getDominantColor() {
        return mDominantColor;
    }

    public List<ColorInfo> getColorInfo() {
        return mColorInfo;
    }

    public int getApiVersion() {
        return mApiVersion;
    }

    public void readFromParcelInternal(Parcel in) {
        mApiVersion = in.readInt();
        mDominantColor = in.readInt();
        // writeList stores each element with its class name, so this class loader lets ColorInfo
        // be resolved again when the list is rebuilt.
        mColorInfo = in.readArrayList(ColorInfo.class.getClassLoader());
    }

    /**
     * Pushes the version down into every current entry so each entry writes it in its own parcel
     * form. Entries added to the list afterwards are not updated.
     */
    public void setApiVersion(int apiVersion) {
        mApiVersion = apiVersion;
        if (mColorInfo != null) {
            for (int i = 0; i < mColorInfo.size(); i++) {
                mColorInfo.get(i).mApiVersion = mApiVersion;
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" mDominantColor = " + mDominantColor);
        if (mColorInfo != null) {
            for (int i = 0; i < mColorInfo.size(); i++) {
                sb.append(" ColorInfo : ");
                sb.append(mColorInfo.get(i).toString());
            }
        }
        return "SbvColorInfo{" +
                ", mColorInfo='" + sb.toString() + '\'' +
                '}';
    }
}
