// Stand-in for the vision SDK's client config: the framework's answer to configure, carrying the surface
// that camera frames are drawn into for the framework (null when frames travel through shared memory).
package com.samsung.android.sdk.bixbyvision.vision;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.Surface;

public class SbvClientConfig implements Parcelable {
    public static final Creator<SbvClientConfig> CREATOR = new Creator<SbvClientConfig>() {
        @Override
        public SbvClientConfig createFromParcel(Parcel in) {
            return new SbvClientConfig(in);
        }

        @Override
        public SbvClientConfig[] newArray(int size) {
            return new SbvClientConfig[size];
        }
    };

    private Surface mSurface;

    public SbvClientConfig(Surface surface) {
        mSurface = surface;
    }

    protected SbvClientConfig(Parcel in) {
        mSurface = in.readParcelable(Surface.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mSurface, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Surface getSurface() {
        return mSurface;
    }
}
