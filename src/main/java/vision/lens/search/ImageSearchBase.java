package vision.lens.search;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.mode.BaseMode;

public abstract class ImageSearchBase extends BaseMode {
    public Bitmap bitmap;
    public Rect rect;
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
