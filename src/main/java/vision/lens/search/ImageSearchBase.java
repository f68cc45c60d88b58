package vision.lens.search;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.mode.BaseMode;

public abstract class ImageSearchBase extends BaseMode {
    public Bitmap bitmap;
    public Rect rect;
    /** The region of the picture the search was made on (set by the requester). */
    public Rect roiRect;
    public Bitmap thumbnail;

    public ImageSearchBase(String app_package, int feature) {
        super(app_package, feature);
    }

    @Override // app.mode.BaseMode
    public final Bitmap getDummyBitmap() {
        // Returns the stored bitmap as is; it stays null until a caller assigns the field.
        return this.bitmap;
    }
}
