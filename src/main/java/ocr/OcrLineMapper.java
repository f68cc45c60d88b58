/*
 * Function object that turns an OcrData.LineInfo into a result by calling one of two static
 * OcrData methods with the two strings stored at construction.
 */
package ocr;

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData;

import function.UnaryFunction;

public final class OcrLineMapper implements UnaryFunction {
    public final int variant;
    public final String first;
    public final String second;

    @Override
    public final Object invoke(Object obj) {
        // Variant 0 uses OcrData.g; any other value uses OcrData.d.
        switch (this.variant) {
            case 0:
                return OcrData.g(this.first, this.second, (OcrData.LineInfo) obj);
            default:
                return OcrData.d(this.first, this.second, (OcrData.LineInfo) obj);
        }
    }

    public OcrLineMapper(int variant, String first, String second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }
}
