/*
 * Applies a style's window attributes directly to a Window: background, status and navigation bar
 * colors, and light status and navigation bar flags. applyWindowTheme reads all five attributes
 * from the style into one TypedArray. ifAttrValueExists then applies each attribute only if the
 * style defines it, using attrIndexMap to find its position in that array. The Activity overload
 * looks up the theme declared for the activity and delegates.
 */
package com.samsung.android.visionintelligence.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;

import androidx.annotation.AttrRes;
import androidx.annotation.StyleRes;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class ThemeHelper {
    private static final String TAG = "ThemeHelper";
    public static void applyWindowTheme(Window window, @StyleRes int styleRes) {
        // The TypedArray's indices follow the order of the int array built from attrList, which is
        // why attrIndexMap records list positions.
        TypedArray typedArray = window.getContext()
                .getTheme()
                .obtainStyledAttributes(styleRes, attrList.stream().mapToInt(i -> i).toArray());

        ifAttrValueExists(typedArray,
                android.R.attr.windowBackground,
                (arr, index) -> arr.getResourceId(index, 0),
                window::setBackgroundDrawableResource);

        ifAttrValueExists(typedArray,
                android.R.attr.statusBarColor,
                (arr, index) -> arr.getColor(index, 0),
                window::setStatusBarColor);

        // A light bar is set by toggling one bit in the decor view's system UI visibility, leaving
        // the other bits alone. A false value clears the bit rather than leaving it untouched.
        ifAttrValueExists(typedArray,
                android.R.attr.windowLightStatusBar,
                (arr, index) -> arr.getBoolean(index, false),
                lightStatusBar -> {
                    View decorView = window.getDecorView();
                    int visibility = decorView.getSystemUiVisibility();
                    if (lightStatusBar) {
                        visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                    decorView.setSystemUiVisibility(visibility);
                });

        ifAttrValueExists(typedArray,
                android.R.attr.navigationBarColor,
                (arr, index) -> arr.getColor(index, 0),
                window::setNavigationBarColor);

        ifAttrValueExists(typedArray,
                android.R.attr.windowLightNavigationBar,
                (arr, index) -> arr.getBoolean(index, false),
                lightNavigationBar -> {
                    View decorView = window.getDecorView();
                    int visibility = decorView.getSystemUiVisibility();
                    if (lightNavigationBar) {
                        visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    } else {
                        visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    }
                    decorView.setSystemUiVisibility(visibility);
                });

        // Recycled only after all five attributes are read; the array must not be used afterwards.
        typedArray.recycle();
    }

    public static void applyWindowTheme(Activity activity) {
        try {
            // getThemeResource falls back to the application theme when the activity declares
            // none.
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            applyWindowTheme(activity.getWindow(), info.getThemeResource());
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to apply window theme", e);
        }
    }

    private static <ValueType> void ifAttrValueExists(TypedArray typedArray,
                                                      @AttrRes int attr,
                                                      AttrValueMapper<ValueType> mapper,
                                                      Consumer<ValueType> consumer) {
        // attr must be one of attrList's entries; otherwise get returns null and unboxing it
        // throws.
        int index = attrIndexMap.get(attr);
        // hasValue skips attributes the style leaves undefined, so the window keeps its current
        // setting for them.
        if (typedArray.hasValue(index)) {
            consumer.accept(mapper.map(typedArray, index));
        }
    }

    private interface AttrValueMapper<ValueType> {
        ValueType map(TypedArray typedArray, int index);
    }

    private static final List<Integer> attrList = Arrays.asList(
            android.R.attr.windowBackground,
            android.R.attr.statusBarColor,
            android.R.attr.windowLightStatusBar,
            android.R.attr.navigationBarColor,
            android.R.attr.windowLightNavigationBar
    );
    
    /**
     * Maps each attribute to its position in attrList. It is declared after attrList because
     * static fields initialize in order and attrList must already exist. toMap would throw on a
     * duplicate attribute.
     */
    private static final Map<Integer, Integer> attrIndexMap = IntStream.range(0, attrList.size())
            .boxed()
            .map(index -> Pair.create(attrList.get(index), index))
            .collect(Collectors.toMap(pair -> pair.first, pair -> pair.second));
}
