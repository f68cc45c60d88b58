package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.samsung.android.visionintelligence.R;

/**
 * Helpers for layering a materialThemeOverlay theme under a view's own theme attributes.
 */
public abstract class ThemeOverlayUtils {
    /**
     * Index 0 is android:theme and index 1 is the theme attribute; the reads below depend on this
     * order.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    /**
     * Returns a new context wrapping {@code context} with the theme from the {@code
     * materialThemeOverlay} attribute, with the {@code android:theme} attribute (or else the
     * {@code theme} attribute) applied on top of it.
     *
     * <p>If no overlay theme is set, or {@code context} already wraps that overlay theme, the base
     * context is returned unchanged.
     *
     * @param context         the context to be wrapped
     * @param attrs           the attribute set containing the theme overlay attributes
     * @param defStyleAttr    an attribute in the current theme that contains a reference to a style
     *                        resource that supplies default values for the view. Can be 0 to not
     *                        look for defaults.
     * @param defStyleRes     a resource identifier of a style resource that supplies default values
     *                        for the view, used only if defStyleAttr is 0 or can not be found in
     *                        the theme. Can be 0 to not look for defaults.
     * @return a new context with the theme overlay attributes applied, or {@code context}
     */
    public static Context wrap(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The default style is passed too, so an overlay set only in a style or theme default is
        // still found. The array is recycled straight away.
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int overlayThemeResourceId = a.getResourceId(0, 0);
        a.recycle();

        // Wrap the context only if there is an overlayThemeResourceId
        if (overlayThemeResourceId != 0 && !(context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == overlayThemeResourceId)) {
            // Wrap the context with the overlay theme
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, overlayThemeResourceId);

            // Apply additional theme attributes if they exist
            TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeResourceId = themeArray.getResourceId(0, 0);
            int androidThemeResourceId = themeArray.getResourceId(1, 0);
            themeArray.recycle();

            if (themeResourceId == 0) {
                // If android:theme is not set, fall back to the theme attribute
                themeResourceId = androidThemeResourceId;
            }

            if (themeResourceId != 0) {
                // force=true lets the view's own theme values override those from the overlay, so
                // the overlay acts as the base layer.
                themedContext.getTheme().applyStyle(themeResourceId, true);
            }

            return themedContext;
        }

        return context;
    }
}
