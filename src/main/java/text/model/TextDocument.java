/*
 * Holds the text, font and styling of one block of text, with a hash over some of these fields.
 */
package text.model;

import com.airbnb.lottie.model.DocumentData;
import com.samsung.android.sdk.ocr.service.DebugLogger;

public final class TextDocument {
    public String text;
    public String fontName;
    public float size;
    public DocumentData.Justification justification;
    public int tracking;
    public float lineHeight;
    public float baselineShift;
    public int fillColor;
    public int strokeColor;
    public float strokeWidth;
    public boolean strokeOverFill;

    @Override
    public final int hashCode() {
        // Size is added as a float and the sum truncated to int before the next multiply by 31.
        int hashCode = (int) (DebugLogger.combineHash(this.text.hashCode() * 31, 31, this.fontName) + this.size) * 31;
        int hashCode2 = (this.justification.ordinal() + hashCode) * 31 + this.tracking;
        long floatToRawIntBits = Float.floatToRawIntBits(this.lineHeight);
        return (((int) ((floatToRawIntBits >>> 32) ^ floatToRawIntBits)) + (hashCode2 * 31)) * 31 + this.fillColor;
    }
}
