/*
 * Serializable holder for one result item's name, description, thumbnail URL and object URL.
 * setData fills all four in one call and the getters read them back. The error drawable is
 * transient, so serialization drops it and it comes back null after deserialization.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.image;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class BaiduBaikeInfo implements Serializable {
    private String mDescription;
    private transient Drawable mErrorImage;
    private String mName;
    private String mObjUrl;
    private String mThumbUrl;

    public String getDescription() {
        return this.mDescription;
    }

    public Drawable getErrorImage() {
        return this.mErrorImage;
    }

    public String getName() {
        return this.mName;
    }

    public String getObjUrl() {
        return this.mObjUrl;
    }

    public String getThumbUrl() {
        return this.mThumbUrl;
    }

    public void setData(String name, String description, String thumbUrl, String objUrl) {
        this.mName = name;
        this.mDescription = description;
        this.mThumbUrl = thumbUrl.replace("http:", "https:");
        this.mObjUrl = objUrl;
    }

    public void setErrorImage(Drawable drawable) {
        this.mErrorImage = drawable;
    }

    public void setName(String name) {
        this.mName = name;
    }

    @Override
    public String toString() {
        return "BstImageItem{thumbUrl='" + this.mThumbUrl + "', objUrl='" + this.mObjUrl + "', mName=" + this.mName + ", mDescription=" + this.mDescription + '}';
    }
}
