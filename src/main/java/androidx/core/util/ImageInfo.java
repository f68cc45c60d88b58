package androidx.core.util;

/**
 * App holder of a picture and what belongs to it (for a saved crop: the bitmap and its file path),
 * with a number telling which kind of pair it is.
 */
public class ImageInfo {
    public final Object payload;
    public final Object data;
    public final int kind;

    public ImageInfo(Object payload, Object data, int kind) {
        this.payload = payload;
        this.data = data;
        this.kind = kind;
    }
}
