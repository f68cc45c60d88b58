package barcode;

import android.graphics.Rect;

/**
 * What the camera found about a code in the frame before the search: the code that was read and
 * where it is.
 * The shopping requesters search for the product by it.
 */
public class BarcodeAirInfo {
    private final BarcodeData barcode;
    private final Rect rect;

    /** The code and where it is in the picture (null when unknown). */
    public BarcodeAirInfo(BarcodeData barcode, Rect rect) {
        this.barcode = barcode;
        this.rect = rect;
    }

    public Rect getRect() {
        return rect;
    }

    public BarcodeData getBarcodeData() {
        return barcode;
    }

    public BarcodeData getBarcode() {
        return barcode;
    }
}
