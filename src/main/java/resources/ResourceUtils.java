package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** Resource look-ups for the screens. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The drawable with this id in the context's theme (vector and state-list drawables included). */
    public static Drawable getDrawable(Context context, int id) {
        return AppCompatResources.getDrawable(context, id);
    }
}
