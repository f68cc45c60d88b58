// Stand-in for the Samsung DiagMon SDK's app-performance operation record: one timed operation (ids, start and stop
// times, elapsed time, item count, data size), its sub-operations and tags, sent to the diagnostics agent in a
// Bundle; SwitchingParcelableCreator(10) reads it back.
package com.sec.android.diagmonagent.dma.aperf;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sivs.ai.sdkcommon.translation.SwitchingParcelableCreator;

import java.util.ArrayList;

public class Operation implements Parcelable {
    public static final Parcelable.Creator<Operation> CREATOR = new SwitchingParcelableCreator(10);
    public String opId;
    public String opName;
    public long startOpTimeMills;
    public String startOpTimestamp;
    public long stopOpTimeMills;
    public String stopOpTimestamp;
    public long opElapsedTime;
    public long opItemCount;
    public long opDataSize;
    public ArrayList<SubOperation> subOpList;
    public ArrayList<Tag> tagList;
    public long subOpTotalElapsedTime;
    public long subOpTotalCount;

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as a Bundle keyed by field name, the form the creator reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("opId", opId);
        bundle.putString("opName", opName);
        bundle.putLong("startOpTimeMills", startOpTimeMills);
        bundle.putString("startOpTimestamp", startOpTimestamp);
        bundle.putLong("stopOpTimeMills", stopOpTimeMills);
        bundle.putString("stopOpTimestamp", stopOpTimestamp);
        bundle.putLong("opElapsedTime", opElapsedTime);
        bundle.putLong("opItemCount", opItemCount);
        bundle.putLong("opDataSize", opDataSize);
        bundle.putParcelableArrayList("subOpList", subOpList);
        bundle.putParcelableArrayList("tagList", tagList);
        bundle.putLong("subOpTotalElapsedTime", subOpTotalElapsedTime);
        bundle.putLong("subOpTotalCount", subOpTotalCount);
        dest.writeBundle(bundle);
    }
}
