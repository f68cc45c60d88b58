/*
 * Serializable container for one result set: an array of `BstImageItem`, a `BaiduBaikeInfo` and
 * tag strings. The setters keep the caller's array references, so later changes to those arrays
 * show through the getters.
 */
package com.samsung.android.sdk.bixbyvision.bst.lib.image;

import java.io.Serializable;

public class BstImageData implements Serializable {

    private BstImageItem[] imageItems;
    private BaiduBaikeInfo baikeInfo;
    private String[] imageTags;

    public BaiduBaikeInfo getBaikeInfo() {
        return baikeInfo;
    }

    public BstImageItem[] getImageItems() {
        return imageItems;
    }

    public String[] getImageTags() {
        return imageTags;
    }

    public void setBaikeInfo(BaiduBaikeInfo baikeInfo) {
        this.baikeInfo = baikeInfo;
    }

    public void setImageItems(BstImageItem[] imageItems) {
        this.imageItems = imageItems;
    }

    public void setImageTags(String[] imageTags) {
        this.imageTags = imageTags;
    }

    /**
     * Concatenating the array prints its type and hash code rather than its elements, and
     * imageTags is left out.
     */
    @Override
    public String toString() {
        return "BstImageItem{" +
                imageItems +
                "}, baikeInfo={ " + baikeInfo + "}";
    }
}
