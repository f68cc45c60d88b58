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

    /** Text mode, buttons in the theme's colour, solid background. */
    public static int getDefaultWidgetValue(Context context, int appWidgetId, boolean isBtnWhite) {
        return 2 * 10000000 + 10000 + 1000 + (isBtnWhite ? 100 : 0) + 10;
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
        for (int slot = 0; slot < BUTTONS_4X1.length; slot++) {
            String label = context.getString(MODE_LABELS[slot + 1]);
            views.setTextViewText(TEXTS_4X1[slot][0], label);
            views.setTextViewText(TEXTS_4X1[slot][1], label);
            if (clickable && !isPreview) {
                views.setOnClickPendingIntent(BUTTONS_4X1[slot], buttonIntent(context, provider, appWidgetId, slot + 1));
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
}
