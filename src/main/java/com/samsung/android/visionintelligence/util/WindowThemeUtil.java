/*
 * Reads five window attributes from an activity's manifest theme and applies to the window each
 * one the theme defines: background, status and navigation bar colors, and the two light-bar
 * flags. applyWindowTheme looks up the theme resource and passes it to applyThemeToWindow. That
 * method resolves all five attributes in one styled-attributes lookup and leaves the window's
 * current value for any attribute the theme lacks.
 */
package com.samsung.android.visionintelligence.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.View;
import android.view.Window;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public abstract class WindowThemeUtil {
    /**
     * The TypedArray obtained for this list holds values in list order, so it is indexed by list
     * position, not by attribute id.
     */
    public static final List<Integer> THEME_ATTRS = Arrays.asList(android.R.attr.windowBackground, android.R.attr.statusBarColor, android.R.attr.windowLightStatusBar, android.R.attr.navigationBarColor, android.R.attr.windowLightNavigationBar);
    // attribute -> its index in the styled attributes array
    public static final Map<Integer, Integer> ATTR_INDEX_MAP = IntStream.range(0, THEME_ATTRS.size()).boxed().map(index -> new AbstractMap.SimpleEntry<>(THEME_ATTRS.get(index), index)).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

    public static void applyWindowTheme(Activity activity) {
        try {
            // Uses the theme declared for this activity in its package info; if the component
            // lookup fails, the error is logged and the window keeps its current look.
            int themeResId = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
            applyThemeToWindow(activity.getWindow(), themeResId);
        } catch (PackageManager.NameNotFoundException exception) {
            Log.e("j", "Failed to apply window theme", exception);
        }
    }

    public static void applyThemeToWindow(Window window, int themeResId) {
        Context context = window.getContext();
        // Values come from themeResId resolved against the context's current theme; the TypedArray
        // is recycled at the end of the method.
        TypedArray themeAttrs = context.getTheme().obtainStyledAttributes(themeResId, THEME_ATTRS.stream().mapToInt(Integer::intValue).toArray());
        // Each attribute is applied only when the theme defines it, so the getColor default of 0
        // never reaches the window.
        if (themeAttrs.hasValue(ATTR_INDEX_MAP.get(android.R.attr.windowBackground)))
            window.setBackgroundDrawable(themeAttrs.getDrawable(ATTR_INDEX_MAP.get(android.R.attr.windowBackground)));
        if (themeAttrs.hasValue(ATTR_INDEX_MAP.get(android.R.attr.statusBarColor)))
            window.setStatusBarColor(themeAttrs.getColor(ATTR_INDEX_MAP.get(android.R.attr.statusBarColor), 0));
        if (themeAttrs.hasValue(ATTR_INDEX_MAP.get(android.R.attr.windowLightStatusBar))) {
            boolean lightStatus = themeAttrs.getBoolean(ATTR_INDEX_MAP.get(android.R.attr.windowLightStatusBar), false);
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // Only the one light-bar bit is set or cleared; other system UI flags already on the
            // decor view are kept. The navigation bar block below does the same with its own bit.
            int updatedFlags = lightStatus ? systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : systemUiVisibility & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            decorView.setSystemUiVisibility(updatedFlags);
        }
        if (themeAttrs.hasValue(ATTR_INDEX_MAP.get(android.R.attr.navigationBarColor)))
            window.setNavigationBarColor(themeAttrs.getColor(ATTR_INDEX_MAP.get(android.R.attr.navigationBarColor), 0));
        if (themeAttrs.hasValue(ATTR_INDEX_MAP.get(android.R.attr.windowLightNavigationBar))) {
            boolean lightStatus = themeAttrs.getBoolean(ATTR_INDEX_MAP.get(android.R.attr.windowLightNavigationBar), false);
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            int updatedFlags = lightStatus ? systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : systemUiVisibility & (~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            decorView.setSystemUiVisibility(updatedFlags);
        }
        themeAttrs.recycle();
    }
}
