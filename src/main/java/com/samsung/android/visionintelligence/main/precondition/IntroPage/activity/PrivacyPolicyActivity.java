package com.samsung.android.visionintelligence.main.precondition.IntroPage.activity;

import app.listeners.ActionRunnable;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.w0_2;
import androidx.fragment.app.a_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.v_2;
import androidx.preference.z_2;
import androidx.window.embedding.g;
import androidx.window.embedding.p_2;

import app.vision.feature.VisionFeatureConfig;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.csc.CscBingSearch$CP;
import com.samsung.android.visionintelligence.feature.csc.CscImageSearch$CP;
import com.samsung.android.visionintelligence.feature.csc.CscSceneDescriber$CP;
import com.samsung.android.visionintelligence.feature.csc.CscText$CP;
import com.samsung.android.visionintelligence.main.setting.view.CustomPreferencePrivacyPolicy;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import policy.PolicyUrls;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the privacy policy list in a collapsing-toolbar screen. The side padding of the content is
 * recomputed on every configuration change.
 */
public class PrivacyPolicyActivity extends BaseTOSActivity {
    public static final int NO_OFFSET = 0;

    public RelativeLayout contentsLayout = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below. The contents layout, toolbar and
        // collapsing toolbar all come from this layout.
        setContentView(R.layout.privacy_policy_layout);

        PrivacyPolicyFragment privacyPolicyFragment = new PrivacyPolicyFragment();

        a_2 fragmentTransaction = n().d();
        fragmentTransaction.f(privacyPolicyFragment);
        fragmentTransaction.c();

        String title = getString(R.string.about_sa_privacy_policy);
        setTitle(title);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);

        s(toolbar);
        if (q() != null) {
            q().m(true);
        }

        contentsLayout = findViewById(R.id.pp_contents_layout);
        contentsLayout.semSetRoundedCornerColor(15, getResources().getColor(R.color.cornerLightColor, null));
        contentsLayout.semSetRoundedCorners(15);

        // This runs once here and again from onConfigurationChanged. Either call can change the
        // side padding.
        adjustContentPadding();

        // FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen bounds, so content can
        // extend under the system bars.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                , WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        w0_2.j(
                (View) findViewById(android.R.id.content),
                new g(7, this, privacyPolicyFragment));
    }

    @Override
    public final void onResume() {
        super.onResume();
        ScreenUiUtils.setHighContrastFloatingButton(this);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen size can change without the activity being recreated. The padding decision is
        // redone against the new size.
        adjustContentPadding();
    }

    public final void adjustContentPadding() {
        // In pop-over mode nothing is touched: the list width and the padding stay as they are.
        if (getResources().getConfiguration().semIsPopOver()) {
            return;
        }

        ScreenUiUtils.adjustListWidthByScreenSize2(this, contentsLayout);

        DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);

        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics give the full display size in pixels, with no system decorations
        // subtracted.
        display.getRealMetrics(metrics);

        int offsetValue;
        int displayDpi = metrics.widthPixels;
        int displayDph = metrics.heightPixels;
        int shortEdge = 588, longEdge = 960, shortEdgeForPopup = 411;
        // This is the dimension negated. Adding it to the start and end padding pulls the content
        // outward by that many pixels.
        int expandDrawingOffset = getResources().getDimensionPixelOffset(R.dimen.setting_rounded_corner_offset) * -1;

        float density = metrics.density;
        // Pixels are converted to dp, rounded to nearest. Example: 1080 px at density 2.625 gives
        // 411.43 + 0.5, which truncates to 411 dp.
        int dph = (int) ((float) displayDph / density + 0.5f);
        int dpi = (int) ((float) displayDpi / density + 0.5f);

        // When both checks pass, the window's configuration dp is used instead of the physical
        // display size. The window can be narrower than the display.
        if (ScreenUiUtils.isSettingsOrNoticeActivity(this) && p_2.a(this).b(this)) {
            int dpiOnSettingActivity = getResources().getConfiguration().screenWidthDp;
            int dphOnSettingActivity = getResources().getConfiguration().screenHeightDp;
            offsetValue = (dpiOnSettingActivity > shortEdge && dpiOnSettingActivity < longEdge
                    && dphOnSettingActivity > shortEdgeForPopup) ||
                    dpiOnSettingActivity > (longEdge - 1) ?
                    expandDrawingOffset : NO_OFFSET;
        } else {
            // The offset applies for widths 589 to 959 dp when the height is over 411 dp, and for
            // any width of 960 dp or more. Example: 600x900 dp gets the offset; 500 dp wide gets
            // none.
            offsetValue = (dpi > shortEdge && dpi < longEdge && dph > shortEdgeForPopup) ||
                    dpi > (longEdge - 1) ?
                    expandDrawingOffset : NO_OFFSET;
        }

        int startPadding = contentsLayout.getPaddingStart();
        int endPadding = contentsLayout.getPaddingEnd();
        // The offset is added to the current start and end padding. Top and bottom padding are
        // always forced to 0.
        contentsLayout.setPaddingRelative(startPadding + offsetValue, 0, endPadding + offsetValue, 0);
    }

    public static class PrivacyPolicyFragment extends v_2 {
        public final String tag = this.getClass().getSimpleName();

        public PreferenceScreen preferenceScreen;
        public CustomPreferencePrivacyPolicy baiduPreference;
        public CustomPreferencePrivacyPolicy pinterestPreference;
        public CustomPreferencePrivacyPolicy bingPreference;
        public CustomPreferencePrivacyPolicy googlePreference;

        @Override
        public final void o(String rootKey) {
            q(R.xml.pref_privacy_policy, rootKey);

            preferenceScreen = (PreferenceScreen) n(getString(R.string.pref_setting_pp_key));
            baiduPreference = (CustomPreferencePrivacyPolicy) n(getString(R.string.pref_setting_pp_cp_baidu));
            pinterestPreference = (CustomPreferencePrivacyPolicy) n(getString(R.string.pref_setting_pp_cp_pinterest));
            bingPreference = (CustomPreferencePrivacyPolicy) n(getString(R.string.pref_setting_pp_cp_msbing));
            googlePreference = (CustomPreferencePrivacyPolicy) n(getString(R.string.pref_setting_pp_cp_google));

            ArrayList<Preference> arrayList = new ArrayList<>();
            arrayList.add(baiduPreference);
            arrayList.add(pinterestPreference);
            arrayList.add(bingPreference);
            arrayList.add(googlePreference);

            Collections.sort(arrayList, new PreferenceTitleComparator());

            // Apply the sorted order and let the adapter resync its hierarchy
            for (int i = 0; i < arrayList.size(); i++) {
                Preference preference = arrayList.get(i);
                // The value is written only when it differs, so an already-ordered preference
                // triggers no resync.
                if (i != preference.n) {
                    preference.n = i;
                    z_2 adapter = preference.O;
                    if (adapter != null) {
                        Handler handler = adapter.f;
                        ActionRunnable syncRunnable = adapter.g;
                        // The pending runnable is removed before posting. Several reorders in one
                        // pass then leave a single queued sync, not one per preference.
                        handler.removeCallbacks(syncRunnable);
                        handler.post(syncRunnable);
                    }
                }
            }
        }

        @Override
        public final void onResume() {
            super.onResume();
            // All three are reset to false before the CSC checks. Only a preference whose CP
            // matches the current configuration ends up true.
            baiduPreference.D(false);
            pinterestPreference.D(false);
            bingPreference.D(false);

            VisionFeatureConfig cscConfigFeature = VisionFeatureConfig.INSTANCE;

            final CscImageSearch$CP iCp = cscConfigFeature.getImageSearchCp();
            if (iCp != null) {
                Log.i(tag, "imageCP " + iCp.getImageSearchCPName());

                if (iCp == CscImageSearch$CP.BAIDU) {
                    baiduPreference.D(true);
                    baiduPreference.m = new g(8,
                            this, PolicyUrls.BAIDU);
                } else {
                    // Any non-null image CP other than BAIDU takes this branch.
                    pinterestPreference.D(true);
                    pinterestPreference.m = new g(8,
                            this, "https://policy.pinterest.com/privacy-policy");
                }
            }

            final CscBingSearch$CP bCp = cscConfigFeature.getBingSearchCp();
            final CscSceneDescriber$CP sCp = cscConfigFeature.getSceneDescriberCp();
            // If both CPs are null, the bing preference stays false.
            if (bCp != null || sCp != null) {
                Log.i(tag, "bingCP");

                // Either a matching bing-search CP or a matching scene-describer CP is enough to
                // enable this preference.
                if (bCp == CscBingSearch$CP.BING_SEARCH
                        || sCp == CscSceneDescriber$CP.SCENE_DESCRIBER) {
                    bingPreference.D(true);
                    bingPreference.m = new g(8,
                            this, "https://privacy.microsoft.com/privacystatement");
                }
            }

            // This preference is reset here rather than with the other three. The result is the
            // same: true only when the text CP matches.
            googlePreference.D(false);
            final CscText$CP tCp = cscConfigFeature.getTextCp();
            if (tCp != null) {
                Log.i(tag, "textCP " + tCp.getTextCPName());
                if (tCp == CscText$CP.GOOGLE) {
                    googlePreference.D(true);
                    googlePreference.m = new g(8,
                            this, "https://policies.google.com/privacy");
                }
            }

            PreferenceGroup group = preferenceScreen;
            if (group != null) {
                // The scan runs from the last child back. Only the last child whose D is true gets
                // y(12), because of the return. An empty group does nothing.
                for (int i = group.d0.size() - 1; i >= 0; i--) {
                    Preference p = preferenceScreen.I(i);

                    if (p.D) {
                        p.y(12);
                        return;
                    }
                }
            }
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Styling is skipped when j or the context is not yet available.
            if (j == null || getContext() == null) {
                return;
            }

            j.setBackgroundColor(getContext().getColor(R.color.windowBackgroundColor));
            j.setNestedScrollingEnabled(false);
            j.seslSetLastRoundedCorner(false);
            j.seslSetFadingEdgeEnabled(true);
            j.seslSetFadingEdgeColor(getResources().getColor(R.color.cornerLightColor, null));
        }
    }
}
