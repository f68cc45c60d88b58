// Stand-in for the vision SDK's session property: a key and a value (Integer, String, Rect, detector,
// blob info) that a session sends to the vision framework with setProperty.
package com.samsung.android.sdk.bixbyvision.vision;

import android.os.Parcel;
import android.os.Parcelable;

public class SbvProperty implements Parcelable {
    public static final Creator<SbvProperty> CREATOR = new Creator<SbvProperty>() {
        @Override
        public SbvProperty createFromParcel(Parcel in) {
            return new SbvProperty(in);
        }

        @Override
        public SbvProperty[] newArray(int size) {
            return new SbvProperty[size];
        }
    };

    protected int mApiVersion;
    protected int mKey;
    protected Object mValue;

    public SbvProperty(int key, Object value) {
        mKey = key;
        mValue = value;
    }

    protected SbvProperty(Parcel in) {
        mApiVersion = in.readInt();
        mKey = in.readInt();
        mValue = in.readValue(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mApiVersion);
        dest.writeInt(mKey);
        dest.writeValue(mValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getKey() {
        return mKey;
    }

    public Object getValue() {
        return mValue;
    }

    public void setValue(Object value) {
        mValue = value;
    }

    public boolean isValid() {
        return mKey > 0 && mValue != null;
    }

    public void setApiVersion(int apiVersion) {
        mApiVersion = apiVersion;
    }

    @Override
    public String toString() {
        return "SbvProperty{key=" + mKey + ", value=" + mValue + "}";
    }
}
