// Stand-in for the Samsung DiagMon SDK's app-performance tag: a key and a value attached to an operation;
// SwitchingParcelableCreator(12) reads it back.
package com.sec.android.diagmonagent.dma.aperf;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sivs.ai.sdkcommon.translation.SwitchingParcelableCreator;

public class Tag implements Parcelable {
    public static final Parcelable.Creator<Tag> CREATOR = new SwitchingParcelableCreator(12);
    public String key;
    public String value;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}
