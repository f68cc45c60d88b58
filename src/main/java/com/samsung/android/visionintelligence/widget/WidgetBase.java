/*
 * Provides the app-widget behaviour shared by the subclasses, which supply a name, a class and a
 * view-update hook. onReceive sends update, option-change and wallpaper-change broadcasts to
 * onUpdate and treats every other action as a button press for handleButtonClick. onUpdate reads
 * each widget's packed value from the widget_setting preferences, builds two RemoteViews, binds
 * them through WidgetHelper and the subclass, and pushes them to AppWidgetManager. onDeleted drops
 * the stored setting of each removed widget.
 */
package com.samsung.android.visionintelligence.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.samsung.android.visionintelligence.viPreviewActivity;

import analytics.AnalyticsLogger;

import preferences.ModePreferences;

import java.util.Arrays;

public abstract class WidgetBase extends AppWidgetProvider {
    private static boolean isSameId(int id, int widgetId) {
        return widgetId == id;
    }

    /**
     * Maps a button action to a start mode and an analytics icon id, saves the mode and opens the
     * preview activity. The add-mode button instead opens the mode-selection screen for this
     * widget id.
     */
    private void handleButtonClick(Context context, String action, int appWidgetId) {
        // These defaults cover actions that set only one of the two values: ButtonClickText keeps
        // start mode 4, and ButtonClickColorDetector keeps icon id 8.
        int iconResultId = 8;
        int startMode = 4;
        switch (action) {
            case "android.action.ButtonClickSceneDescriber":
                startMode = 9016;
                iconResultId = 5;
                break;
            case "android.action.ButtonClickTranslate":
                startMode = 65;
                iconResultId = 1;
                break;
            case "android.action.ButtonClickDiscover":
                startMode = 9013;
                iconResultId = 3;
                break;
            case "android.action.ButtonClickColorDetector":
                startMode = 9019;
                break;
            // Returns early, so no start mode is saved and no analytics event is sent.
            case "android.action.ButtonClickAddMode":
                if (AppWidgetManager.getInstance(context) != null) {
                    Intent intent = new Intent(context, WidgetModeSelectActivity.class);
                    // A new task is needed because a receiver context has no activity task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("appWidgetId", appWidgetId);
                    intent.putExtra("key_init", false);
                    intent.putExtra("key_data_cleared", true);
                    context.startActivity(intent);
                }
                return;
            case "android.action.ButtonClickTextReader":
                startMode = 9020;
                iconResultId = 7;
                break;
            case "android.action.ButtonClickObjectIdentifier":
                startMode = 9017;
                iconResultId = 6;
                break;
            case "android.action.ButtonClickText":
                iconResultId = 2;
                break;
            case "android.action.ButtonClickWine":
                iconResultId = 4;
                startMode = 128;
                break;
            default:
                // Unknown action: no mode is launched
                startMode = 1000000000;
                iconResultId = 0;
                break;
        }
        // 1000000000 is the marker set by the default branch; any other value is a real mode to
        // launch.
        if (startMode != 1000000000) {
            ModePreferences.getInstance().setStartMode(context, startMode);
            Intent intent2 = new Intent(context, viPreviewActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent2.putExtra("LAUNCH_MODE", 99);
            intent2.putExtra("FROM_WIDGET", true);
            intent2.putExtra("START_MODE", startMode);
            context.startActivity(intent2);
            // Event id 883 is sent for Widget1x1 and 884 for every other subclass.
            AnalyticsLogger.sendEvent(getWidgetClass() == Widget1x1.class ? "883" : "884", "8104", WidgetHelper.getModeLogDetail(iconResultId));
        }
    }

    protected abstract Class<?> getWidgetClass();

    protected abstract String getWidgetName();

    protected abstract void updateViews(Context context, RemoteViews remoteViews, int widgetValue);

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            Log.i(getWidgetName(), "onDeleted, invalid appWidgetIds");
        } else {
            for (int appWidgetId : appWidgetIds) {
                WidgetHelper.removeWidgetSetting(context, appWidgetId);
            }
        }
        super.onDeleted(context, appWidgetIds);
    }

    /**
     * Rebuilds each listed widget. If the manager is null, the views are still built but never
     * pushed.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            Log.i(getWidgetName(), "onUpdate, invalid appWidgetIds");
            return;
        }
        boolean isNightTheme = WidgetHelper.isNightTheme(context);
        for (int appWidgetId : appWidgetIds) {
            Bundle options = null;
            if (appWidgetManager != null) {
                if (appWidgetManager.getAppWidgetOptions(appWidgetId) != null) {
                    options = appWidgetManager.getAppWidgetOptions(appWidgetId);
                    WidgetHelper.saveWidgetSizeOptions(context, options);
                } else {
                    Log.i(getWidgetName(), "Failed to get widget size options.");
                }
            }
            // Without options, the overflow-proof layout is never chosen.
            boolean isOverflowProof = options != null && WidgetHelper.isOverflowProof(options);
            boolean isBtnWhite = WidgetHelper.isButtonWhite(context, appWidgetId);
            // The two layouts differ only in the third argument. In the final
            // RemoteViews(landscape, portrait), views is the portrait layout and otherViews the
            // landscape one.
            RemoteViews views = new RemoteViews(context.getPackageName(), WidgetHelper.getLayoutId(context, isBtnWhite, true, isNightTheme, isOverflowProof));
            RemoteViews otherViews = new RemoteViews(context.getPackageName(), WidgetHelper.getLayoutId(context, isBtnWhite, false, isNightTheme, isOverflowProof));
            int widgetValue = context.getSharedPreferences("widget_setting", Context.MODE_PRIVATE).getInt(String.valueOf(appWidgetId), -1);
            Log.d(getWidgetName(), "onUpdate: " + appWidgetId + ", " + widgetValue + ", " + isBtnWhite);
            // 0, -1 (nothing stored) or any value from -9999 to 9999, whose division by 10000
            // gives 0, is replaced by WidgetHelper's default.
            if (widgetValue == 0 || widgetValue == -1 || widgetValue / 10000 == 0) {
                widgetValue = WidgetHelper.getDefaultWidgetValue(context, appWidgetId, isBtnWhite);
            }
            WidgetHelper.bindWidgetViews(context, views, appWidgetId, widgetValue, true, isBtnWhite, false);
            WidgetHelper.bindWidgetViews(context, otherViews, appWidgetId, widgetValue, true, isBtnWhite, false);
            // updateViews runs after binding, so where both set the same view, the subclass's
            // setting is applied last.
            updateViews(context, views, widgetValue);
            updateViews(context, otherViews, widgetValue);
            if (appWidgetManager != null) {
                appWidgetManager.updateAppWidget(appWidgetId, new RemoteViews(otherViews, views));
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            Log.e(getWidgetName(), "onReceive, action is null");
            return;
        }
        if (action.equals("android.appwidget.action.APPWIDGET_UPDATE") || action.equals("android.appwidget.action.APPWIDGET_UPDATE_OPTIONS") || action.equals("com.sec.android.intent.action.WALLPAPER_CHANGED")) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager != null) {
                int appWidgetId = intent.getIntExtra("appWidgetId", 0);
                // Size options carried in the broadcast extras take priority over those the
                // manager holds for the id.
                Bundle options = intent.getExtras() != null ? intent.getExtras().getBundle("appWidgetOptions") : null;
                if (options != null) {
                    WidgetHelper.saveWidgetSizeOptions(context, options);
                } else if (appWidgetManager.getAppWidgetOptions(appWidgetId) != null) {
                    WidgetHelper.saveWidgetSizeOptions(context, appWidgetManager.getAppWidgetOptions(appWidgetId));
                } else {
                    Log.i(getWidgetName(), "Failed to get widget size options.");
                }
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, getWidgetClass()));
                if (appWidgetId != 0) {
                    // A given id (0 means none) is refreshed only if it belongs to this provider's
                    // component, so broadcasts for other widget classes are ignored.
                    if (Arrays.stream(appWidgetIds).anyMatch(id -> isSameId(appWidgetId, id))) {
                        onUpdate(context, appWidgetManager, new int[]{appWidgetId});
                    }
                } else if ("com.sec.android.intent.action.WALLPAPER_CHANGED".equals(action)) {
                    onUpdate(context, appWidgetManager, appWidgetIds);
                }
            } else {
                Log.i(getWidgetName(), "onReceive, appWidgetManager is null, " + action + " is ignored.");
            }
        } else {
            // System actions not listed above also arrive here, hit the default branch and launch
            // nothing.
            handleButtonClick(context, action, intent.getIntExtra("appWidgetId", 0));
        }
        // Runs for every non-null action, so the superclass's standard dispatch, such as onDeleted
        // for a deletion broadcast, still happens.
        super.onReceive(context, intent);
    }
}
