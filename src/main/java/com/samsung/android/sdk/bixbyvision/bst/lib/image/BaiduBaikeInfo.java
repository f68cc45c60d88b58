/*
 * Serializable holder for an entry's name, description, thumbnail URL and object URL. It is filled
 * either all at once by setData or field by field, with no checks, so any field may be null.
 */
package com.samsung.android.sdk.bixbyvision.bst.lib.image;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class BaiduBaikeInfo implements Serializable {

    private String mName;
    private String mDescription;
    private String mThumbUrl;
    private String mObjUrl;

    public String getDescription() {
        return mDescription;
    }

    public String getName() {
        return mName;
    }

    public String getObjUrl() {
        return mObjUrl;
    }

    public String getThumbUrl() {
        return mThumbUrl;
    }

    /**
     * Overwrites all four fields at once, including with nulls.
     */
    public void setData(String name, String description, String thumbUrl, String objUrl) {
        mName = name;
        mDescription = description;
        mThumbUrl = thumbUrl;
        mObjUrl = objUrl;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setObjUrl(String objUrl) {
        mObjUrl = objUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        mThumbUrl = thumbUrl;
    }

    public void setmDescription(String description) {
        mDescription = description;
    }

    /**
     * The output starts with the label "BstImageItem{" and prints null fields as "null".
     */
    @Override
    public String toString() {
        return "BstImageItem{" +
                "thumbUrl='" + mThumbUrl + '\'' +
                ", objUrl='" + mObjUrl + '\'' +
                ", mName=" + mName +
                ", mDescription=" + mDescription +
                '}';
    }
}
