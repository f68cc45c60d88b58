package com.samsung.android.visionintelligence.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.samsung.android.visionintelligence.R;

/**
 * Settings and views of the home-screen widgets.
 *
 * A widget's setting is one decimal number, kept per widget id in the "widget_setting" file: the
 * last two digits are the background opacity in tenths (0 clear to 10 solid), the hundreds digit
 * is 1 for white buttons, the thousands digit is 1 when the buttons follow the night theme, and
 * the digits from the ten-millions up name the mode of the single button of the 1x1 widget (the
 * mode codes 1 to 8 below). Anything below 10000 is no setting.
 *
 * Mode codes: 1 translate, 2 text, 3 discover, 4 wine, 5 scene describer, 6 object identifier,
 * 7 text reader, 8 colour detector. The 4x1 widget shows modes 1 to 4.
 */
public final class WidgetHelper {
    static final String SETTINGS_FILE = "widget_setting";
    private static final String SIZE_FILE = "widget_size";
    private static final String KEY_LOCKED = "locked_setting";
    private static final String[] ACTIONS = {
            "android.action.ButtonClickAddMode",
            "android.action.ButtonClickTranslate",
            "android.action.ButtonClickText",
            "android.action.ButtonClickDiscover",
            "android.action.ButtonClickWine",
            "android.action.ButtonClickSceneDescriber",
            "android.action.ButtonClickObjectIdentifier",
            "android.action.ButtonClickTextReader",
            "android.action.ButtonClickColorDetector",
    };
    private static final int[] MODE_LABELS = {
            R.string.widget_mode_add,
            R.string.widget_mode_translate,
            R.string.widget_mode_text,
            R.string.widget_mode_discover,
            R.string.widget_mode_wine,
            R.string.widget_mode_scene_describer,
            R.string.widget_mode_object_identifier,
            R.string.widget_mode_text_reader,
            R.string.widget_mode_color_detector,
    };
    private static final String[] MODE_LOG_NAMES = {
            "Add", "Translate", "Text", "Discover", "Wine", "Scene describer", "Object identifier", "Text reader",
            "Color detector",
    };
    private static final int[] BUTTONS_4X1 = {R.id.widget_button_1, R.id.widget_button_2, R.id.widget_button_3, R.id.widget_button_4};
    private static final int[][] TEXTS_4X1 = {
            {R.id.widget_button_1_text, R.id.widget_button_1_text_shadow},
            {R.id.widget_button_2_text, R.id.widget_button_2_text_shadow},
            {R.id.widget_button_3_text, R.id.widget_button_3_text_shadow},
            {R.id.widget_button_4_text, R.id.widget_button_4_text_shadow},
    };
    /** Widgets narrower than this (dp) take the single-button layout. */
    private static final int SINGLE_BUTTON_MAX_WIDTH_DP = 110;
    /** Widgets lower than this (dp) take the compact layout, whose labels are smaller. */
    private static final int COMPACT_MAX_HEIGHT_DP = 50;

    private WidgetHelper() {
    }

    private static int clampMode(int mode) {
        return (mode >= 0 && mode < ACTIONS.length) ? mode : 1;
    }

    /** The four mode digits of a setting, first mode first; 0 marks an empty slot. */
    static int[] decodeModes(int value) {
        int[] modes = new int[4];
        int digits = value / 10000;
        for (int slot = 3; slot >= 0; slot--) {
            modes[slot] = digits % 10;
            digits /= 10;
        }
        return modes;
    }

    /** Packs a setting; see the class comment. At most four modes are kept. */
    static int encodeSetting(boolean followNightTheme, boolean whiteBackground, int opacity, java.util.List<Integer> modes) {
        int value = 0;
        for (int slot = 0; slot < 4; slot++) {
            int mode = (modes != null && slot < modes.size()) ? modes.get(slot) : 0;
            value = value * 10 + mode;
        }
        return value * 10000 + (followNightTheme ? 1000 : 0) + (whiteBackground ? 0 : 100) + Math.max(0, Math.min(10, opacity));
    }

    public static String getModeLabel(Context context, int mode) {
        return context.getString(MODE_LABELS[clampMode(mode)]);
    }

    public static String getModeLogName(Integer mode) {
        return MODE_LOG_NAMES[clampMode(mode != null ? mode : 1)];
    }

    /** The widget shows one mode when its provider is the 1x1 one. */
    public static boolean isCompactWidget(Context context, int appWidgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        AppWidgetProviderInfo info = (manager != null) ? manager.getAppWidgetInfo(appWidgetId) : null;
        return info != null && info.provider != null && Widget1x1.class.getName().equals(info.provider.getClassName());
    }

    /**
     * The modes of a setting, in order. A missing setting gives the default modes: one for a
     * compact widget, four otherwise.
     */
    public static java.util.ArrayList<Integer> getModeList(Context context, Bundle options, int appWidgetId, int settings,
                                                          boolean keepEmptySlots, boolean isCompact, boolean isPreview) {
        if (settings / 10000 == 0) {
            settings = getDefaultWidgetValue(context, appWidgetId, false);
        }
        java.util.ArrayList<Integer> list = new java.util.ArrayList<>();
        for (int mode : decodeModes(settings)) {
            if (mode != 0 || keepEmptySlots) {
                list.add(mode);
            }
            if (isCompact && list.size() == 1) {
                break;
            }
        }
        return list;
    }

    public static void saveWidgetSettings(Context context, int appWidgetId, boolean followNightTheme, boolean whiteBackground,
                                          int opacity, java.util.List<Integer> modes) {
        saveWidgetSetting(context, appWidgetId, encodeSetting(followNightTheme, whiteBackground, opacity, modes));
    }

    /**
     * Keeps modes chosen while the widget's settings screen is open; they win over the stored
     * setting until that screen saves or drops them.
     */
    public static void updateWidgetModes(Context context, boolean followNightTheme, boolean whiteBackground, int opacity,
                                         java.util.List<Integer> modes) {
        context.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE).edit()
                .putInt(KEY_LOCKED, encodeSetting(followNightTheme, whiteBackground, opacity, modes)).apply();
    }

    /** The setting kept by updateWidgetModes, or 0 when there is none. */
    public static int getLockedSettings(Context context) {
        return context.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE).getInt(KEY_LOCKED, 0);
    }

    public static void clearLockedSettings(Context context) {
        context.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE).edit().remove(KEY_LOCKED).apply();
    }

    /** Asks the widget's provider to draw the widget again with its stored setting. */
    public static void updateWidget(Context context, int appWidgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        AppWidgetProviderInfo info = (manager != null) ? manager.getAppWidgetInfo(appWidgetId) : null;
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        if (info != null) {
            intent.setComponent(info.provider);
        } else {
            intent.setPackage(context.getPackageName());
        }
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        context.sendBroadcast(intent);
    }

    /**
     * With the system's "show button shapes" accessibility setting on, a text button gets a
     * visible shape behind its label.
     */
    public static void updateButtonShape(Context context, android.widget.Button button) {
        boolean shapes = android.provider.Settings.System.getInt(context.getContentResolver(), "show_button_background", 0) == 1;
        if (shapes && button.isEnabled()) {
            button.setBackgroundResource(R.drawable.widget_button_shape);
        }
    }

    public static boolean isNightTheme(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Keeps the size the launcher gave the widget last, for getLayoutId. */
    public static void saveWidgetSizeOptions(Context context, Bundle options) {
        context.getSharedPreferences(SIZE_FILE, Context.MODE_PRIVATE).edit()
                .putInt("min_width", options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH))
                .putInt("min_height", options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT))
                .putInt("max_width", options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH))
                .putInt("max_height", options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT))
                .apply();
    }

    /** True when the widget is too low for full-size labels, so they must not overflow it. */
    public static boolean isOverflowProof(Bundle options) {
        int height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        return height > 0 && height < COMPACT_MAX_HEIGHT_DP;
    }

    static int getSetting(Context context, int appWidgetId) {
        return context.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE).getInt(String.valueOf(appWidgetId), -1);
    }

    public static boolean isButtonWhite(Context context, int appWidgetId) {
        int value = getSetting(context, appWidgetId);
        if (value / 10000 == 0) {
            return isNightTheme(context);
        }
        boolean followsNight = (value % 10000) / 1000 == 1;
        return (value % 1000) / 100 != 0 || (followsNight && isNightTheme(context));
    }

    /**
     * The layout for the size saved last: the single-button layout for narrow widgets, the
     * four-button layout otherwise, each in a compact form when overflowProof is set. Portrait and
     * landscape, button colour and theme share a layout; their colours are set on the views.
     */
    public static int getLayoutId(Context context, boolean isBtnWhite, boolean isPortrait, boolean isNightTheme, boolean overflowProof) {
        SharedPreferences size = context.getSharedPreferences(SIZE_FILE, Context.MODE_PRIVATE);
        int width = isPortrait ? size.getInt("min_width", 0) : size.getInt("max_width", 0);
        boolean single = width > 0 && width < SINGLE_BUTTON_MAX_WIDTH_DP;
        if (single) {
            return overflowProof ? R.layout.widget_1x1_compact : R.layout.widget_1x1;
        }
        return overflowProof ? R.layout.widget_4x1_compact : R.layout.widget_4x1;
    }

    /** Translate, text, discover and wine on a solid background that follows the night theme. */
    public static int getDefaultWidgetValue(Context context, int appWidgetId, boolean isBtnWhite) {
        return encodeSetting(true, !isBtnWhite, 10, java.util.Arrays.asList(1, 2, 3, 4));
    }

    public static void saveWidgetSetting(Context context, int appWidgetId, int value) {
        context.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE).edit().putInt(String.valueOf(appWidgetId), value).apply();
    }

    public static void removeWidgetSetting(Context context, int appWidgetId) {
        context.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE).edit().remove(String.valueOf(appWidgetId)).apply();
    }

    /** The colour of the labels: dark labels on light buttons. */
    public static int getTextColor(Context context, int modeType, boolean isDark) {
        return context.getColor(isDark ? R.color.widget_text_dark : R.color.widget_text_light);
    }

    /** The background drawable for an opacity of modeType tenths. */
    public static int getBackgroundResource(boolean isDark, boolean isPortrait, int modeType) {
        if (modeType <= 2) {
            return isDark ? R.drawable.widget_background_light_clear : R.drawable.widget_background_dark_clear;
        }
        if (modeType <= 7) {
            return isDark ? R.drawable.widget_background_light_half : R.drawable.widget_background_dark_half;
        }
        return isDark ? R.drawable.widget_background_light_full : R.drawable.widget_background_dark_full;
    }

    public static int getButtonImageResource(int buttonType, boolean isDark) {
        return isDark ? R.drawable.widget_button_dark : R.drawable.widget_button_light;
    }

    public static int getModeButtonImageResource(int slot, boolean isDark) {
        return getButtonImageResource(slot, isDark);
    }

    /** On a mostly clear background the labels need a shadow to stay readable. */
    public static boolean useTextShadow(Context context, int modeType) {
        return modeType <= 2;
    }

    public static String getModeLogDetail(int mode) {
        return MODE_LOG_NAMES[clampMode(mode)];
    }

    /**
     * Labels the buttons and points each at the provider of this widget with the action of its
     * mode; WidgetBase turns the action into a launch of the preview in that mode.
     */
    public static void bindWidgetViews(Context context, RemoteViews views, int appWidgetId, int widgetValue,
                                       boolean clickable, boolean isBtnWhite, boolean isPreview) {
        ComponentName provider = null;
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager != null) {
            AppWidgetProviderInfo info = manager.getAppWidgetInfo(appWidgetId);
            if (info != null) {
                provider = info.provider;
            }
        }
        int layout = views.getLayoutId();
        if (layout == R.layout.widget_1x1 || layout == R.layout.widget_1x1_compact) {
            int mode = clampMode(widgetValue / 10000000);
            views.setTextViewText(R.id.widget_button_text, context.getString(MODE_LABELS[mode]));
            views.setTextViewText(R.id.widget_button_text_shadow, context.getString(MODE_LABELS[mode]));
            if (clickable && !isPreview) {
                views.setOnClickPendingIntent(R.id.widget_button, buttonIntent(context, provider, appWidgetId, mode));
            }
            return;
        }
        int[] modes = decodeModes(widgetValue);
        for (int slot = 0; slot < BUTTONS_4X1.length; slot++) {
            // An empty slot offers to add a mode.
            int mode = clampMode(modes[slot]);
            String label = context.getString(MODE_LABELS[mode]);
            views.setTextViewText(TEXTS_4X1[slot][0], label);
            views.setTextViewText(TEXTS_4X1[slot][1], label);
            if (clickable && !isPreview) {
                views.setOnClickPendingIntent(BUTTONS_4X1[slot], buttonIntent(context, provider, appWidgetId, mode));
            }
        }
    }

    private static PendingIntent buttonIntent(Context context, ComponentName provider, int appWidgetId, int mode) {
        Intent intent = new Intent(ACTIONS[mode]);
        if (provider != null) {
            intent.setComponent(provider);
        } else {
            intent.setPackage(context.getPackageName());
        }
        intent.putExtra("appWidgetId", appWidgetId);
        // One request code per widget and mode, so the intents of different buttons stay apart.
        return PendingIntent.getBroadcast(context, appWidgetId * ACTIONS.length + mode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Turns on the device's own button-shape drawing where the platform offers it (a Samsung
     * extension, looked up at run time); elsewhere updateButtonShape alone gives the shape.
     */
    public static void setButtonShapeEnabled(android.widget.Button button, boolean enabled) {
        try {
            button.getClass().getMethod("semSetButtonShapeEnabled", boolean.class).invoke(button, enabled);
        } catch (ReflectiveOperationException e) {
            // Not a Samsung platform.
        }
    }

    /**
     * Rounds the view's corners: the platform's rounded-corner drawing where it has one (a Samsung
     * extension, looked up at run time), else an outline clip with a radius of 26dp.
     */
    public static void setRoundedCorners(android.view.View view, int corners, int color) {
        try {
            view.getClass().getMethod("semSetRoundedCornerColor", int.class, int.class).invoke(view, corners, color);
            view.getClass().getMethod("semSetRoundedCorners", int.class).invoke(view, corners);
        } catch (ReflectiveOperationException e) {
            final float radius = 26 * view.getResources().getDisplayMetrics().density;
            view.setOutlineProvider(new android.view.ViewOutlineProvider() {
                @Override
                public void getOutline(android.view.View target, android.graphics.Outline outline) {
                    outline.setRoundRect(0, 0, target.getWidth(), target.getHeight(), radius);
                }
            });
            view.setClipToOutline(true);
        }
    }

    // Names the widget settings screen calls these by.

    public static void savePendingSetting(Context context, boolean followNightTheme, boolean whiteBackground, int opacity,
                                          java.util.List<Integer> modes) {
        updateWidgetModes(context, followNightTheme, whiteBackground, opacity, modes);
    }

    public static int getPendingSetting(Context context) {
        return getLockedSettings(context);
    }

    public static void clearPendingSetting(Context context) {
        clearLockedSettings(context);
    }

    /** The stored setting of the widget, or the default one when none is stored yet. */
    public static int getInitialSetting(Context context, int appWidgetId, boolean isSingleMode) {
        int value = getSetting(context, appWidgetId);
        return value / 10000 == 0 ? getDefaultWidgetValue(context, appWidgetId, false) : value;
    }

    /** The modes of a setting for the widget drawn in views, whose labels show them; see getModeList. */
    public static java.util.ArrayList<Integer> loadSelectedModes(Context context, RemoteViews views, int appWidgetId, int settings,
                                                                boolean keepEmptySlots, boolean isCompact, boolean isPreview) {
        if (views != null) {
            bindWidgetViews(context, views, appWidgetId, settings / 10000 == 0 ? getDefaultWidgetValue(context, appWidgetId, false) : settings,
                    false, false, isPreview);
        }
        return getModeList(context, null, appWidgetId, settings, keepEmptySlots, isCompact, isPreview);
    }

    public static void saveSetting(Context context, int appWidgetId, boolean followNightTheme, boolean whiteBackground,
                                   int opacity, java.util.List<Integer> modes) {
        saveWidgetSettings(context, appWidgetId, followNightTheme, whiteBackground, opacity, modes);
    }

    public static boolean needsTextShadow(Context context, int opacity) {
        return useTextShadow(context, opacity);
    }

    public static int getModeId(int mode) {
        return clampMode(mode);
    }

    public static String getModeName(Context context, int mode) {
        return getModeLabel(context, mode);
    }

    public static int getModeImageResource(int mode, boolean isDark) {
        return getModeButtonImageResource(mode, isDark);
    }

    public static void applyButtonStyle(Context context, android.widget.Button button) {
        updateButtonShape(context, button);
    }

    public static boolean isCompactLayout(Bundle options) {
        return isOverflowProof(options);
    }

    public static boolean isSingleModeWidget(Context context, int appWidgetId) {
        return isCompactWidget(context, appWidgetId);
    }

    public static boolean getDisplayType(Context context) {
        return isNightTheme(context);
    }

    /** The layout of the settings preview: one button or four, each in a compact form when asked. */
    public static int getLayoutResource(Context context, boolean isSingleMode, boolean isPortrait, boolean isNightTheme,
                                        boolean compact) {
        if (isSingleMode) {
            return compact ? R.layout.widget_1x1_compact : R.layout.widget_1x1;
        }
        return compact ? R.layout.widget_4x1_compact : R.layout.widget_4x1;
    }

    /** The setting of a fresh widget: see getDefaultWidgetValue. */
    public static int getDefaultSettingValue() {
        return encodeSetting(true, true, 10, java.util.Arrays.asList(1, 2, 3, 4));
    }

    /** Only the mode digits of a setting, for keeping the chosen modes across a restart. */
    public static int encodeModeList(java.util.List<Integer> modes) {
        return encodeSetting(false, true, 0, modes);
    }

    /** Phones keep every label on one line, so the narrow buttons do not grow. */
    public static void applyPhoneLayout(RemoteViews views) {
        int layout = views.getLayoutId();
        if (layout == R.layout.widget_1x1 || layout == R.layout.widget_1x1_compact) {
            views.setInt(R.id.widget_button_text, "setMaxLines", 1);
            views.setInt(R.id.widget_button_text_shadow, "setMaxLines", 1);
            return;
        }
        for (int[] texts : TEXTS_4X1) {
            views.setInt(texts[0], "setMaxLines", 1);
            views.setInt(texts[1], "setMaxLines", 1);
        }
    }
}
