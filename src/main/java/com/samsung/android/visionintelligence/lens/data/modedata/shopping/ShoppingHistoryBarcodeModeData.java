package com.samsung.android.visionintelligence.lens.data.modedata.shopping;

/**
 * A shopping search by barcode reopened from the history: the code that was searched.
 */
public class ShoppingHistoryBarcodeModeData extends ShoppingModeData {
    private final ShoppingHistoryBarcodeData data;

    public ShoppingHistoryBarcodeModeData(String title, ShoppingHistoryBarcodeData data) {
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

    /** The code of a saved barcode search: its text and type. */
    public static class ShoppingHistoryBarcodeData {
        private final String text;
        private final String type;

        public ShoppingHistoryBarcodeData(String text, String type) {
            this.text = text;
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }
    }
}
