// Stand-in for the vision SDK's nearby place item: one place of a nearby-search answer.
package com.samsung.android.sdk.bixbyvision.bst.lib.place;

import java.io.Serializable;

public class BstNearbyItem implements Serializable {
    private String mUid;
    private String mName;
    private String mAddress;
    private String mCategory;
    private double mLat;
    private double mLng;
    private int mDistance;

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public double getLat() {
        return mLat;
    }

    public void setLat(double lat) {
        mLat = lat;
    }

    public double getLng() {
        return mLng;
    }

    public void setLng(double lng) {
        mLng = lng;
    }

    public int getDistance() {
        return mDistance;
    }

    public void setDistance(int distance) {
        mDistance = distance;
    }

    @Override
    public String toString() {
        return "BstNearbyItem{" + mName + ", " + mAddress + ", " + mDistance + "m}";
    }
}
