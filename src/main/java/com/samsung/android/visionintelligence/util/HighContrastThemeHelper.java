/*
 * Reports which high-contrast theme is active by comparing the system's current theme package
 * setting with two known package names: 1 for the first, 2 for the second and 0 otherwise.
 */
package com.samsung.android.visionintelligence.util;

import android.content.Context;
import android.provider.Settings;

public class HighContrastThemeHelper
{
    public static final String KEY_SYSTEM_SETTING_HOME_THEME_NAME = "current_sec_active_themepackage";
    public static final String HIGH_CONTRAST_THEME_ONE = "com.samsung.Dream_A11y_lowvision";
    public static final String HIGH_CONTRAST_THEME_TWO = "com.samsung.High_contrast_theme_II";

    public static int getHighContrastThemeMode(int subMode, Context context) {
        int theme = 0;

        // Sub-modes other than 0, 9016, 9017 and 9019 return 0 without reading the setting.
        if (subMode != 0 && subMode != 9016
                && subMode != 9017 && subMode != 9019)
            return theme;
        // The literal equals KEY_SYSTEM_SETTING_HOME_THEME_NAME. An unset setting comes back null
        // and also yields 0.
        String themePkgName = Settings.System.getString(context.getContentResolver(), "current_sec_active_themepackage");
        if (themePkgName != null) {
            if (themePkgName.equals(HIGH_CONTRAST_THEME_ONE))
                theme = 1;
            else if (themePkgName.equals(HIGH_CONTRAST_THEME_TWO)) {
                theme = 2;
            }
        }
        return theme;
    }
}
