package com.samsung.android.visionintelligence.lens.data.modedata.shopping;

/**
 * A shopping result reopened from the history: what was saved with it (the picture it was made
 * from).
 */
public class ShoppingHistoryModeData extends ShoppingModeData {
    private final ShoppingHistoryData data;

    public ShoppingHistoryModeData(String title, ShoppingHistoryData data) {
        super(title, 8);
        this.data = data;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public String getTitle() {
        return getModeName();
    }

    /** What the history keeps of one shopping search. */
    public static class ShoppingHistoryData {
        private final String thumbimagepath;

        public ShoppingHistoryData(String thumbimagepath) {
            this.thumbimagepath = thumbimagepath;
        }

        /** The saved picture the search was made with. */
        public String getThumbimagepath() {
            return thumbimagepath;
        }
    }
}
