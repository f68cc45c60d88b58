/*
 * Defers an OCR call until get(). Kind 0 returns VexFwkImageOcr.recognize(input, ocrEngine), and
 * every other kind returns VexFwkImageOcr.analyze with the same stored arguments.
 */
package app.ocr;

import com.samsung.android.vexfwk.sdk.ocr.VexFwkImageOcr;

import java.util.function.Supplier;

public final class OcrTaskSupplier implements Supplier {
    public final int kind;
    public final Object input;
    public final VexFwkImageOcr ocrEngine;

    public OcrTaskSupplier(Object input, VexFwkImageOcr engine, int kind) {
        this.kind = kind;
        this.input = input;
        this.ocrEngine = engine;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return VexFwkImageOcr.recognize(input, ocrEngine);
            default:
                return VexFwkImageOcr.analyze(input, ocrEngine);
        }
    }
}
