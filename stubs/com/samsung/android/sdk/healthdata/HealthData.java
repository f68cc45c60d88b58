// Stand-in for the Samsung Health SDK's data record: named values (long, double, string, blob, input stream) of
// one health data entry, with the resolver and result it was read from.
package com.samsung.android.sdk.healthdata;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HealthData implements Parcelable {
    public static final Creator<HealthData> CREATOR = new Creator<HealthData>() {
        @Override
        public HealthData createFromParcel(Parcel in) {
            HealthData data = new HealthData();
            Bundle values = new Bundle(in);
            data.mValues.putAll(values.map);
            return data;
        }

        @Override
        public HealthData[] newArray(int size) {
            return new HealthData[size];
        }
    };

    /** The parcel form: a plain map of the non-stream values. */
    private static final class Bundle {
        final Map<String, Object> map = new HashMap<>();

        Bundle(Parcel in) {
            in.readMap(map, HealthData.class.getClassLoader());
        }
    }

    private final Map<String, Object> mValues = new HashMap<>();
    private final Map<String, byte[]> mBlobs = new HashMap<>();
    private final Map<String, InputStream> mStreams = new HashMap<>();
    private final IDataResolver mResolver;
    private final String mResultId;
    private final Object mReference;

    public HealthData() {
        this(null, null, null);
    }

    public HealthData(IDataResolver resolver, String resultId, Object reference) {
        mResolver = resolver;
        mResultId = resultId;
        mReference = reference;
    }

    public void putLong(String key, long value) {
        mValues.put(key, value);
    }

    public void putDouble(String key, double value) {
        mValues.put(key, value);
    }

    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    public void putBlob(String key, byte[] value) {
        mBlobs.put(key, value);
        mValues.put(key, value);
    }

    public void putInputStream(String key, InputStream stream) {
        mStreams.put(key, stream);
    }

    public Object get(String key) {
        return mValues.get(key);
    }

    public byte[] getBlob(String key) {
        return mBlobs.get(key);
    }

    public Set<String> getBlobKeySet() {
        return mBlobs.keySet();
    }

    public InputStream getInputStream(String key) {
        return mStreams.get(key);
    }

    public Set<String> getInputStreamKeySet() {
        return mStreams.keySet();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(mValues);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
