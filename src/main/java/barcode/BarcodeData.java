package barcode;

/**
 * A code read from a picture: its text (also named content by the shopping requesters) and its type ("QR", or the
 * barcode symbology).
 */
public class BarcodeData {
    public String text;
    public String content;
    public String type;

    public BarcodeData() {
    }

    public BarcodeData(String text, String type) {
        this.text = text;
        this.content = text;
        this.type = type;
    }
}
