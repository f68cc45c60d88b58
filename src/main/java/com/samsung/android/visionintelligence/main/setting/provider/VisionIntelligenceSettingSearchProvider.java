/*
 * Supplies settings-search data for the app. queryRawData lists the searchable entries,
 * getIndexVersion returns a key built from the app version code and the default locale, and
 * queryNonIndexableKeys lists one shortcut entry. Each query stores getContext() in the context
 * field first, because buildRow reads that field. buildRow also reads the static
 * intelligenceTitle, which only queryRawData assigns, so rows built before any raw query carry a
 * null shared title. Rows tied to optional features are added only when VisionModeChecks reports
 * the matching mode as supported.
 */
package com.samsung.android.visionintelligence.main.setting.provider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.bumptech.glide.VisionModeChecks;
import com.samsung.android.settings.search.provider.SecSearchIndexablesProvider;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.main.setting.view.SettingsActivity;

import java.util.Locale;

import searchindex.SearchResultColumns;

public class VisionIntelligenceSettingSearchProvider extends SecSearchIndexablesProvider {
    /**
     * Static field, written by queryRawData and copied into column 6 of every row built after it.
     */
    public static String intelligenceTitle;
    /**
     * Assigned at the start of each query method; buildRow and the queries read it.
     */
    public Context context = null;

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        return false;
    }

    /**
     * Builds one 16-column row. Columns 7 and 11 hold the settings activity class name, 9 the
     * intent action, 6 the shared title, 1 the title, 12 the key and 10 the package name. Any
     * positive iconResId stores ic_welnetix_vision, whatever its value. Needs context to be set
     * first.
     */
    public final Object[] buildRow(int iconResId, String title, String key) {
        // Columns that are never set (0, 2 to 5, and 13 to 15, plus 8 when no icon is given) stay
        // null in the cursor row.
        Object[] values = new Object[16];
        values[7] = SettingsActivity.class.getName();
        values[9] = "samsung.intentfilter.visionintelligence.searchfromglobalsetting";
        values[6] = intelligenceTitle;
        values[1] = title;
        values[12] = key;
        if (iconResId > 0) {
            values[8] = R.mipmap.ic_welnetix_vision;
        }
        values[10] = this.context.getPackageName();
        values[11] = SettingsActivity.class.getName();
        return values;
    }

    @Override // com.samsung.android.settings.search.provider.SecSearchIndexablesProvider
    public final MatrixCursor queryRawData() {
        // context is assigned here, in getIndexVersion() and in queryNonIndexableKeys(); buildRow reads the field.
        this.context = getContext();
        // Runs on every raw query, before any VisionModeChecks call.
        FeatureInitializer.initialize(this.context);
        MatrixCursor cursor = new MatrixCursor(SearchResultColumns.RAW_COLUMNS);
        String mainAppname = this.context.getString(R.string.app_name);
        // The app name is formatted into the title, which is stored statically so that this row
        // and all rows below share it in column 6.
        intelligenceTitle = this.context.getString(R.string.viimage_actionbar_welnetix_vision_setting, mainAppname);
        // Only this top-level row passes a positive icon id, so it is the only row with an icon.
        cursor.addRow(buildRow(R.mipmap.ic_welnetix_vision, intelligenceTitle, "top_level_setting_search_visionintelligence"));
        // Each flag gates one optional row below; the discover flag is checked first but gates a
        // row added near the end.
        boolean isDiscoverSupported = VisionModeChecks.isModeSupported(9013, 99);
        boolean isSceneDescriberSupported = VisionModeChecks.isModeSupported(9016, 99);
        boolean isQrRecognitionSupported = VisionModeChecks.isModeSupported(9017, 99);
        boolean isTextRecognitionSupported = VisionModeChecks.isModeSupported(9020, 99);
        boolean isTranslatorSupported = VisionModeChecks.isModeSupported(65, 99);
        boolean isExtractTextSupported = VisionModeChecks.isModeSupported(4, 99);
        if (isSceneDescriberSupported) {
            // The title column holds the resource id as decimal text, not the resolved string; for
            // example, id 0x7f120001 becomes "2131886081".
            cursor.addRow(buildRow(0, String.valueOf(R.string.setting_scene_describer_title), "switch_preference_scene_describer"));
        }
        if (isQrRecognitionSupported) {
            cursor.addRow(buildRow(0, String.valueOf(R.string.setting_object_identifier_title), "switch_preference_quick_reader"));
        }
        if (isTextRecognitionSupported) {
            cursor.addRow(buildRow(0, String.valueOf(R.string.setting_text_reader_title), "switch_preference_text_reader"));
        }
        // These three rows are added regardless of mode support.
        cursor.addRow(buildRow(0, String.valueOf(R.string.setting_color_detector_title), "switch_preference_color_detector"));
        cursor.addRow(buildRow(0, String.valueOf(R.string.voice_feedback_settings), "switch_preference_voice_feedback"));
        cursor.addRow(buildRow(0, String.valueOf(R.string.text_to_speech_settings), "preference_text_to_speech_settings"));
        if (isTranslatorSupported) {
            // From here on, the keys are read from string resources instead of being literals.
            cursor.addRow(buildRow(0, String.valueOf(R.string.text_bottom_menu_translate), this.context.getString(R.string.pref_switch_preference_translate)));
        }
        if (isExtractTextSupported) {
            cursor.addRow(buildRow(0, String.valueOf(R.string.intent_text), this.context.getString(R.string.pref_switch_preference_extract_text)));
        }
        if (isDiscoverSupported) {
            cursor.addRow(buildRow(0, String.valueOf(R.string.setting_discovery_title), this.context.getString(R.string.pref_switch_preference_discover)));
        }
        cursor.addRow(buildRow(0, String.valueOf(R.string.setting_show_shutter_button), this.context.getString(R.string.pref_switch_preference_show_capture_button)));
        cursor.addRow(buildRow(0, String.valueOf(R.string.about_sa_privacy_policy), this.context.getString(R.string.pref_setting_privacy_policy)));
        cursor.addRow(buildRow(0, String.valueOf(R.string.permissions), this.context.getString(R.string.pref_setting_permissions)));
        cursor.addRow(buildRow(0, String.valueOf(R.string.setting_about_vision_title2), "preference_about_vi"));
        return cursor;
    }

    @Override // com.samsung.android.settings.search.provider.SecSearchIndexablesProvider
    public final String getIndexVersion() {
        // Stays empty when there is no context or the package lookup fails.
        String versionKey = "";
        this.context = getContext();
        Context context = this.context;
        if (context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
                String language = Locale.getDefault().toString();
                // The long version code is concatenated with the locale text; for example, version
                // 123 under en_US gives "123en_US".
                versionKey = packageInfo.getLongVersionCode() + language;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("VisionIntelligenceSettingSearchProvider", "NameNotFoundException = " + e.toString());
            }
        }
        return versionKey;
    }

    @Override // com.samsung.android.settings.search.provider.SecSearchIndexablesProvider
    public final Cursor queryNonIndexableKeys() {
        this.context = getContext();
        MatrixCursor cursor = new MatrixCursor(SearchResultColumns.RAW_COLUMNS);
        boolean isOnlyHomeScreen = false;
        try {
            // Asks the launcher's provider for its home mode. Any failure, including a null bundle
            // on the next line, is logged and leaves isOnlyHomeScreen false.
            Bundle bundle = this.context.getContentResolver().call(Uri.parse("content://com.sec.android.app.launcher.settings"), "get_home_mode", "home_mode", null);
            String modeResult = bundle.getString("home_mode");
            isOnlyHomeScreen = "home_only_mode".equals(modeResult);
        } catch (Exception e) {
            Log.e("VisionIntelligenceSettingSearchProvider", "occur exception when get home and apps mode : " + e.getMessage());
        }
        // The default summary is the resource id as decimal text; in home-only mode it is replaced
        // by the resolved string formatted with the app name.
        String shortcutSummary = String.valueOf(R.string.setting_add_shortcut_summary_without_the);
        if (isOnlyHomeScreen) {
            Object[] args = {this.context.getResources().getString(R.string.app_name_intelligence_vision)};
            shortcutSummary = this.context.getResources().getString(R.string.add_ps_to_home_screen, args);
        }
        // Exactly one row is returned, keyed by a string resource.
        cursor.addRow(buildRow(0, shortcutSummary, this.context.getString(R.string.pref_switch_preference_shortcut)));
        return cursor;
    }
}
