/*
 * Static color helpers for Android views. They scale and blend ARGB ints, read colors and color
 * state lists from theme attributes through MaterialAttributes.resolve, and decide whether a color
 * is light from its luminance. Every theme lookup follows one rule: a resolved value with a
 * nonzero resourceId is loaded from resources, and otherwise its data field is the color.
 * getThemeColor throws through resolveOrThrow when the attribute is missing, while resolveColor
 * and resolveColorStateList fall back to a given color or to null.
 */
package app.color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.MaterialAttributes;

public abstract class ColorUtils {
    /**
     * Each thread gets its own scratch array, so isLight never allocates after the first call on a
     * thread.
     */
    private static final ThreadLocal<double[]> TEMP_ARRAY = new ThreadLocal<>();

    /**
     * Multiplies the color's existing alpha by alpha/255 instead of replacing it. An opaque color
     * with alpha 128 gets 128, and a color already at 128 gets 128*128/255 = 64 after integer
     * division.
     */
    public static int withAlpha(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, (alpha * Color.alpha(color)) / 255);
    }

    public static int getThemeColor(int attr, View view) {
        Context context = view.getContext();
        TypedValue typedValue = resolveOrThrow(
                view.getContext(), attr, view.getClass().getCanonicalName());
        // A resource reference, such as a color selector, is loaded through the context; a literal
        // color is stored directly in data.
        return typedValue.resourceId != 0
                ? context.getColor(typedValue.resourceId)
                : typedValue.data;
    }

    /**
     * Resolves attr in the context's theme, throwing IllegalArgumentException naming the component
     * when the theme does not set it.
     */
    private static TypedValue resolveOrThrow(Context context, int attr, String componentName) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        if (typedValue == null) {
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set"
                            + " the attribute in your theme or update your theme to inherit from"
                            + " Theme.MaterialComponents (or a descendant).",
                    componentName, context.getResources().getResourceName(attr)));
        }
        return typedValue;
    }

    public static int resolveColor(Context context, int attr, int fallbackColor) {
        Integer value = null;
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        if (typedValue != null) {
            value =
                    typedValue.resourceId != 0
                            ? context.getColor(typedValue.resourceId)
                            : typedValue.data;
        }
        // An attribute that resolves is never replaced by fallbackColor, even when its color is 0.
        return value != null ? value : fallbackColor;
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        TypedValue value = MaterialAttributes.resolve(context, attr);
        if (value == null) {
            return null;
        }
        if (value.resourceId != 0) {
            return ResourcesCompat.getColorStateList(context.getResources(), value.resourceId, context.getTheme());
        } else if (value.data != 0) {
            return ColorStateList.valueOf(value.data);
        }
        return null;
    }

    public static boolean isLight(int color) {
        // Color 0 counts as dark and nothing is computed; for other colors the alpha channel is
        // ignored.
        if (color != 0) {
            // Reuses the array held by TEMP_ARRAY, storing a new three-element one on
            // first use.
            double[] tmpHsl = TEMP_ARRAY.get();
            if (tmpHsl == null) {
                tmpHsl = new double[3];
                TEMP_ARRAY.set(tmpHsl);
            }
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            if (tmpHsl.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            // Each channel is linearized with the standard sRGB curve, then the sRGB-to-CIE XYZ
            // matrix is applied and scaled to 0..100, so the array slots hold X, Y and Z.
            double sr = r / 255.0;
            sr = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
            double sg = g / 255.0;
            sg = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
            double sb = b / 255.0;
            sb = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);
            tmpHsl[0] = (0.4124 * sr + 0.3576 * sg + 0.1805 * sb) * 100.0;
            tmpHsl[1] = (0.2126 * sr + 0.7152 * sg + 0.0722 * sb) * 100.0;
            tmpHsl[2] = (0.0193 * sr + 0.1192 * sg + 0.9505 * sb) * 100.0;
            // Only Y, the relative luminance, decides the result. White gives Y = 100 and is
            // light; gray 0x808080 linearizes to about 0.216, giving Y about 21.6, so it is dark.
            if (tmpHsl[1] / 100 > 0.5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fades fromColor by alpha (0..1) and draws it over toColor. With alpha 0.5, an opaque
     * fromColor gets alpha round(127.5) = 128, a roughly even mix; with alpha 0 the result is
     * toColor.
     */
    public static int blendColor(float alpha, int toColor, int fromColor) {
        int opaqueFrom =
                androidx.core.graphics.ColorUtils.setAlphaComponent(fromColor, Math.round(alpha * Color.alpha(fromColor)));
        return androidx.core.graphics.ColorUtils.compositeColors(opaqueFrom, toColor);
    }
}
