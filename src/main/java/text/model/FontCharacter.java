/*
 * Holds one character's glyph list with its size, font family and style, and hashes it by
 * character, style and family.
 */
package text.model;

import com.samsung.android.sdk.ocr.service.DebugLogger;

import java.util.ArrayList;

public final class FontCharacter {
    public final ArrayList glyphs;
    public final char character;
    public final double size;
    public final String family;
    public final String style;

    public FontCharacter(ArrayList glyphs, char character, double size, String family, String style) {
        this.glyphs = glyphs;
        this.character = character;
        this.size = size;
        this.family = family;
        this.style = style;
    }

    /**
     * Mixes the character with style through DebugLogger, then adds the family's hash, so family
     * must be non-null.
     */
    public static int computeHash(char character, String style, String family) {
        int hash = DebugLogger.combineHash(character * 31, 31, style);
        return family.hashCode() + hash;
    }

    /**
     * Glyphs and size play no part in the hash, so characters differing only in these collide.
     */
    @Override
    public final int hashCode() {
        return computeHash(this.character, this.style, this.family);
    }
}
