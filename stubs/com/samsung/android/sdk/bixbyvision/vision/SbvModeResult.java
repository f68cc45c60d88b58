// Stand-in for the vision SDK's mode result: what one vendor mode produced for one input (its output type,
// e.g. 20 for region results, its time stamp and the module results).
package com.samsung.android.sdk.bixbyvision.vision;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvObjectBaseResult;

import java.util.ArrayList;

public class SbvModeResult implements Parcelable {
    public static final Creator<SbvModeResult> CREATOR = new Creator<SbvModeResult>() {
        @Override
        public SbvModeResult createFromParcel(Parcel in) {
            return new SbvModeResult(in);
        }

        @Override
        public SbvModeResult[] newArray(int size) {
            return new SbvModeResult[size];
        }
    };

    private int mApiVersion;
    private int mType;
    private long mTimeStamp;
    private final ArrayList<SbvObjectBaseResult> mModuleResults = new ArrayList<>();

    public SbvModeResult(int type, long timeStamp) {
        mType = type;
        mTimeStamp = timeStamp;
    }

    protected SbvModeResult(Parcel in) {
        mApiVersion = in.readInt();
        mType = in.readInt();
        mTimeStamp = in.readLong();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            mModuleResults.add((SbvObjectBaseResult) in.readParcelable(getClass().getClassLoader()));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mApiVersion);
        dest.writeInt(mType);
        dest.writeLong(mTimeStamp);
        dest.writeInt(mModuleResults.size());
        for (SbvObjectBaseResult result : mModuleResults) {
            dest.writeParcelable(result, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getType() {
        return mType;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public ArrayList<SbvObjectBaseResult> getModuleResults() {
        return mModuleResults;
    }

    public void addModuleResult(SbvObjectBaseResult result) {
        mModuleResults.add(result);
    }

    @Override
    public String toString() {
        return "SbvModeResult{type=" + mType + ", timeStamp=" + mTimeStamp + ", results=" + mModuleResults + "}";
    }
}
