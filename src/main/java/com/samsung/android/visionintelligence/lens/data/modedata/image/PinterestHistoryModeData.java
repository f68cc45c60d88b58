package com.samsung.android.visionintelligence.lens.data.modedata.image;

/**
 * A Pinterest image search reopened from the history; its data is the saved picture's path.
 */
public class PinterestHistoryModeData extends ImageModeData {
    private String imagePath;

    public PinterestHistoryModeData(String title) {
        super(title, 256);
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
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
