/*
 * Parcelable record of one sub-operation, holding its identity, start and elapsed times, result
 * code and request and error counters. writeToParcel flattens these fields in a fixed order. The
 * static CREATOR is a SwitchingParcelableCreator constructed with 11.
 */
package com.sec.android.diagmonagent.dma.aperf;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sivs.ai.sdkcommon.translation.SwitchingParcelableCreator;

public class SubOperation implements Parcelable {
    public static final Parcelable.Creator<SubOperation> CREATOR = new SwitchingParcelableCreator(11);
    public long elapsedTime;
    public long errorCount;
    public String operationId;
    public String operationName;
    public String resultCode;
    public long startTime;
    public long requestCount;

    @Override // android.os.Parcelable
    public final int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // Write order is operationId, operationName, startTime, resultCode, elapsedTime,
        // requestCount, errorCount, which is not the declaration order; whatever reads the parcel
        // must take the values in exactly this sequence.
        dest.writeString(this.operationId);
        dest.writeString(this.operationName);
        dest.writeLong(this.startTime);
        dest.writeString(this.resultCode);
        dest.writeLong(this.elapsedTime);
        dest.writeLong(this.requestCount);
        dest.writeLong(this.errorCount);
    }
}
