package imageinput;

/**
 * The picture a vision screen works on: where it came from (a file path or a content Uri) and
 * where a capture of it is saved. Fields are untyped; callers cast (String paths, Uri).
 */
public final class ImageInputHolder {
    public final int kind;
    /** Path of the picture as handed over by the caller. */
    public Object externalImagePath;
    /** Path of the picture the screen shows (a private copy for content Uris). */
    public Object imagePath;
    /** Content or file Uri of the picture. */
    public Object imageUri;
    public Object imageSource;
    public Object imageExtra;
    /** Where a capture of the screen is written. */
    public Object captureFilePath;

    public ImageInputHolder(int kind) {
        this.kind = kind;
    }
}
