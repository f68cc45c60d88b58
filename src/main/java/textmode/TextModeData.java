package textmode;

import android.graphics.Bitmap;

import app.mode.BaseMode;

/**
 * Mode data of a text mode as the mode lists show it: the thumbnail, place in the list, flags,
 * style and label beside the base mode's name and vision mode.
 */
public class TextModeData extends BaseMode {
    public String thumbnailUrl;
    public int sortOrder;
    public int flags;
    public int style;
    public String label;

    public TextModeData(String modeName, int visionMode) {
        super(modeName, visionMode);
    }

    /** No picture is kept for a text mode. */
    @Override
    public Bitmap getDummyBitmap() {
        return null;
    }

    @Override
    public Object getData() {
        return label;
    }
}
