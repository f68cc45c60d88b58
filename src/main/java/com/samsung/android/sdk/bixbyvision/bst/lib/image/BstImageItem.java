/*
 * Serializable holder for one search hit: the thumbnail URL, the full object URL and the thumbnail
 * dimensions. `BstImageFinder` always sets both URLs but sets the dimensions only when the reply
 * includes them.
 */
package com.samsung.android.sdk.bixbyvision.bst.lib.image;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class BstImageItem implements Serializable {
    private String thumbUrl;
    private String objUrl;
    /**
     * Stays 0 unless set, and 0 stands for a dimension the reply did not give.
     */
    private int thumbHeight;
    private int thumbWidth;

    public String getObjUrl() {
        return objUrl;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public void setObjUrl(String objUrl) {
        this.objUrl = objUrl;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    /**
     * Used for logging; the URLs are quoted and the dimensions are printed as plain numbers.
     */
    @Override
    public String toString() {
        return "BstImageItem{" +
                "thumbUrl='" + thumbUrl + '\'' +
                ", objUrl='" + objUrl + '\'' +
                ", thumbHeight=" + thumbHeight +
                ", thumbWidth=" + thumbWidth +
                '}';
    }
}
