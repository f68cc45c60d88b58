/*
 * Holds an image-mode entry of type 256 whose data is an image path string and whose title is the
 * base mode name.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.image;

public class BaiduHistoryModeData extends ImageModeData {
    private String imagePath;

    public BaiduHistoryModeData(String title) {
        super(title, 256);
    }

    @Override
    public Object getData() {
        return imagePath;
    }

    @Override
    public String getTitle() {
        return super.getModeName();
    }
}
