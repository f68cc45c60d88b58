/*
 * Shows a privacy-policy screen. The activity inflates its layout, puts a preference fragment into
 * the content container and sets the same title on the collapsing toolbar and the action bar. It
 * rounds the container's corners and recomputes its horizontal padding at creation and on each
 * configuration change. The nested fragment loads a preference XML and orders four provider
 * entries by title. On each resume it shows only the entries that match the configured image,
 * search/scene and text providers, attaches a click callback to each shown entry, and gives the
 * bottom-most visible entry a rounded background.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage.activity;

import com.samsung.android.compat.SemCompat;


import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.window.embedding.SharedCallbacks;
import androidx.window.embedding.ActivityEmbeddingController;

import app.vision.feature.VisionFeatureConfig;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.csc.CscBingSearch;
import com.samsung.android.visionintelligence.feature.csc.CscImageSearch;
import com.samsung.android.visionintelligence.feature.csc.CscSceneDescriber;
import com.samsung.android.visionintelligence.feature.csc.CscText;
import com.samsung.android.visionintelligence.main.setting.view.CustomPreferencePrivacyPolicy;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import policy.PolicyUrls;

import java.util.ArrayList;
import java.util.Collections;

public class PrivacyPolicyActivity extends BaseTOSActivity {
    /**
     * Padding change applied when the screen size is below the width and height thresholds in
     * adjustContentPadding.
     */
    public static final int NO_OFFSET = 0;

    /**
     * Assigned in onCreate before adjustContentPadding first runs; adjustContentPadding
     * dereferences it, so it must not be called earlier.
     */
    public RelativeLayout contentsLayout = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the fragment transaction and the findViewById calls,
        // because all of them target views it defines.
        setContentView(R.layout.privacy_policy_layout);

        PrivacyPolicyFragment privacyPolicyFragment = new PrivacyPolicyFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.pp_contents_layout, privacyPolicyFragment);
        // commit schedules the transaction rather than running it at once, so the fragment's
        // preferences are not available until later in the lifecycle.
        fragmentTransaction.commit();

        String title = getString(R.string.about_sa_privacy_policy);
        setTitle(title);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        contentsLayout = findViewById(R.id.pp_contents_layout);
        // The radius 15 is used for both the corner color and the corner rounding, so the two stay
        // in step.
        SemCompat.semSetRoundedCornerColor(contentsLayout, 15, getResources().getColor(R.color.cornerLightColor, null));
        SemCompat.semSetRoundedCorners(contentsLayout, 15);

        // Runs only after contentsLayout has been assigned above.
        adjustContentPadding();

        // Lets the window draw outside the usual screen limits; the insets listener below receives
        // the window insets for the root content view.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                , WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // The listener is a SharedCallbacks built with 7 and holding both this activity and the
        // fragment.
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(android.R.id.content),
                new SharedCallbacks(7, this, privacyPolicyFragment));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplied on every resume, not once, so the floating button reflects the current
        // contrast setting after the user returns.
        ScreenUiUtils.setHighContrastFloatingButton(this);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Padding depends on the new screen size, so it is recomputed after every configuration
        // change.
        adjustContentPadding();
    }

    /**
     * Chooses between a negative offset and zero from the screen size in dp and adds it to the
     * container's start and end padding. In pop-over mode it returns early and leaves the padding
     * unchanged.
     */
    public final void adjustContentPadding() {
        if (SemCompat.semIsPopOver(getResources().getConfiguration())) {
            return;
        }

        ScreenUiUtils.adjustListWidthByScreenSize2(this, contentsLayout);

        DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);

        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics give the full display size, including areas taken by system bars.
        display.getRealMetrics(metrics);

        int offsetValue;
        int displayDpi = metrics.widthPixels;
        int displayDph = metrics.heightPixels;
        // Thresholds in dp. Widths strictly between 588 and 960 count only when the height exceeds
        // 411; widths of 960 or more always count.
        int shortEdge = 588, longEdge = 960, shortEdgeForPopup = 411;
        // Negated so that adding it to the padding reduces the padding and widens the drawing
        // area.
        int expandDrawingOffset = getResources().getDimensionPixelOffset(R.dimen.setting_rounded_corner_offset) * -1;

        float density = metrics.density;
        // Converts pixels to dp, rounding to the nearest whole dp: 1080 px at density 2.625 gives
        // 411.4 + 0.5, which truncates to 411.
        int dph = (int) ((float) displayDph / density + 0.5f);
        int dpi = (int) ((float) displayDpi / density + 0.5f);

        // When embedded next to another activity, the activity's own configured size in dp is used
        // instead of the whole display.
        if (ScreenUiUtils.isSettingsOrNoticeActivity(this) && ActivityEmbeddingController.getInstance(this).isActivityEmbedded(this)) {
            int dpiOnSettingActivity = getResources().getConfiguration().screenWidthDp;
            int dphOnSettingActivity = getResources().getConfiguration().screenHeightDp;
            // Example: width 700 and height 500 give the offset; width 700 and height 400 give
            // zero; width 1000 gives the offset at any height; width 500 gives zero.
            offsetValue = (dpiOnSettingActivity > shortEdge && dpiOnSettingActivity < longEdge
                    && dphOnSettingActivity > shortEdgeForPopup) ||
                    dpiOnSettingActivity > (longEdge - 1) ?
                    expandDrawingOffset : NO_OFFSET;
        } else {
            offsetValue = (dpi > shortEdge && dpi < longEdge && dph > shortEdgeForPopup) ||
                    dpi > (longEdge - 1) ?
                    expandDrawingOffset : NO_OFFSET;
        }

        int startPadding = contentsLayout.getPaddingStart();
        int endPadding = contentsLayout.getPaddingEnd();
        // The offset is added to the current start and end padding rather than to a fixed base,
        // and the top and bottom padding are set to zero.
        contentsLayout.setPaddingRelative(startPadding + offsetValue, 0, endPadding + offsetValue, 0);
    }

    /**
     * Its entry fields are filled in onCreatePreferences, which the fragment lifecycle runs before
     * onResume reads them.
     */
    public static class PrivacyPolicyFragment extends PreferenceFragmentCompat {
        /**
         * The log tag is the runtime simple class name.
         */
        public final String tag = this.getClass().getSimpleName();

        public PreferenceScreen preferenceScreen;
        public CustomPreferencePrivacyPolicy baiduPreference;
        public CustomPreferencePrivacyPolicy pinterestPreference;
        public CustomPreferencePrivacyPolicy bingPreference;
        public CustomPreferencePrivacyPolicy googlePreference;

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.pref_privacy_policy, rootKey);

            // The keys come from string resources. A key missing from the XML leaves the field
            // null.
            preferenceScreen = (PreferenceScreen) findPreference(getString(R.string.pref_setting_pp_key));
            baiduPreference = (CustomPreferencePrivacyPolicy) findPreference(getString(R.string.pref_setting_pp_cp_baidu));
            pinterestPreference = (CustomPreferencePrivacyPolicy) findPreference(getString(R.string.pref_setting_pp_cp_pinterest));
            bingPreference = (CustomPreferencePrivacyPolicy) findPreference(getString(R.string.pref_setting_pp_cp_msbing));
            googlePreference = (CustomPreferencePrivacyPolicy) findPreference(getString(R.string.pref_setting_pp_cp_google));

            ArrayList<Preference> arrayList = new ArrayList<>();
            arrayList.add(baiduPreference);
            arrayList.add(pinterestPreference);
            arrayList.add(bingPreference);
            arrayList.add(googlePreference);

            // Orders the four entries by title text; a null element or a null title makes the sort
            // throw.
            Collections.sort(arrayList, new PreferenceTitleComparator());

            // Apply the sorted order and let the adapter resync its hierarchy
            for (int i = 0; i < arrayList.size(); i++) {
                Preference preference = arrayList.get(i);
                // Gives positions 0 to 3 in sorted order, so the list shows the entries
                // alphabetically whatever their order in the XML.
                preference.setOrder(i);
            }
        }

        @Override
        public final void onResume() {
            super.onResume();
            // Every resume starts with these entries hidden and shows them again only from the
            // current configuration.
            baiduPreference.setVisible(false);
            pinterestPreference.setVisible(false);
            bingPreference.setVisible(false);

            VisionFeatureConfig cscConfigFeature = VisionFeatureConfig.INSTANCE;

            final CscImageSearch.CP iCp = cscConfigFeature.getImageSearchCp();
            if (iCp != null) {
                Log.i(tag, "imageCP " + iCp.getImageSearchCPName());

                // A non-null image provider shows exactly one of two entries, one for this value
                // and one for any other value; a null provider leaves both hidden.
                if (iCp == CscImageSearch.CP.BAIDU) {
                    baiduPreference.setVisible(true);
                    baiduPreference.setOnPreferenceClickListener(new SharedCallbacks(8,
                            this, PolicyUrls.BAIDU));
                } else {
                    pinterestPreference.setVisible(true);
                    pinterestPreference.setOnPreferenceClickListener(new SharedCallbacks(8,
                            this, "https://policy.pinterest.com/privacy-policy"));
                }
            }

            final CscBingSearch.CP bCp = cscConfigFeature.getBingSearchCp();
            final CscSceneDescriber.CP sCp = cscConfigFeature.getSceneDescriberCp();
            // One entry serves both configs. It is shown when either value matches; non-null
            // values that do not match leave it hidden.
            if (bCp != null || sCp != null) {
                Log.i(tag, "bingCP");

                if (bCp == CscBingSearch.CP.BING_SEARCH
                        || sCp == CscSceneDescriber.CP.SCENE_DESCRIBER) {
                    bingPreference.setVisible(true);
                    bingPreference.setOnPreferenceClickListener(new SharedCallbacks(8,
                            this, "https://privacy.microsoft.com/privacystatement"));
                }
            }

            // Hidden here rather than with the others above, with the same effect: it is shown
            // again only when the text provider matches.
            googlePreference.setVisible(false);
            final CscText.CP tCp = cscConfigFeature.getTextCp();
            if (tCp != null) {
                Log.i(tag, "textCP " + tCp.getTextCPName());
                if (tCp == CscText.CP.GOOGLE) {
                    googlePreference.setVisible(true);
                    googlePreference.setOnPreferenceClickListener(new SharedCallbacks(8,
                            this, "https://policies.google.com/privacy"));
                }
            }

            PreferenceGroup group = preferenceScreen;
            if (group != null) {
                // Walks the children from last to first and stops at the first visible one, so
                // only the bottom-most visible entry gets the rounded background of 12. If no
                // entry is visible, nothing changes.
                for (int i = group.getPreferenceCount() - 1; i >= 0; i--) {
                    // Reads from preferenceScreen, which is the same object as group.
                    Preference p = preferenceScreen.getPreference(i);

                    if (p.isVisible()) {
                        SemCompat.seslSetRoundedBg(p, 12);
                        return;
                    }
                }
            }
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Styling is skipped when the list or the context is not yet available.
            if (getListView() == null || getContext() == null) {
                return;
            }

            // Fills the list with the window background color, turns off nested scrolling, and
            // enables fading edges colored like the corners.
            getListView().setBackgroundColor(getContext().getColor(R.color.windowBackgroundColor));
            getListView().setNestedScrollingEnabled(false);
            SemCompat.seslSetLastRoundedCorner(getListView(), false);
            SemCompat.seslSetFadingEdgeEnabled(getListView(), true);
            SemCompat.seslSetFadingEdgeColor(getListView(), getResources().getColor(R.color.cornerLightColor, null));
        }
    }
}
