/*
 * Shows one privacy notice change page in a WebView inside a rounded card, with the same dp-based
 * side padding as the list screen. The page is the asset named by the intent's
 * "pn_changes_file_name_key" extra. The locale passed in "pn_changes_locale_key" is kept, so
 * onResume can finish the screen once the device locale has changed. onDestroy empties and hides
 * both layouts and tears down the WebView.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage.activity;

import com.samsung.android.compat.SemCompat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import themes.ThemeHelper;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.LayoutUtil;

import java.util.Locale;

import webcompat.WebSettingsHelper;
import webcompat.WebViewFeatureCheck;

public class PrivacyNoticeChangesDetailActivity extends BaseTOSActivity {
    /**
     * Looked up only when a file name is present. It stays null otherwise, which onDestroy checks
     * for.
     */
    public WebView webView;
    public LinearLayout detailLayout;
    public LinearLayout contentLayout;
    /**
     * Locale the page was opened for. It is null when the extra is absent, and then onResume never
     * finishes the screen.
     */
    public Locale locale;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.privacy_notice_changes_detail_layout);
        setTitle(getString(R.string.details));
        if(getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getApplicationContext().getColor(R.color.partners_tnc_background)));
        }
        detailLayout = (LinearLayout) findViewById(R.id.privacy_notice_changes_detail_layout);
        contentLayout = (LinearLayout) findViewById(R.id.privacy_notice_changes_content_layout);
        if (contentLayout != null) {
            SemCompat.semSetRoundedCornerColor(contentLayout, 15, getResources().getColor(R.color.cornerLightColor, null));
            SemCompat.semSetRoundedCorners(contentLayout, 15);
        }
        // Same side padding rule as the other notice screens: the offset is added to the start and
        // end padding, and it drops to 0 on wide, non-embedded displays.
        if(!SemCompat.semIsPopOver(getResources().getConfiguration())) {
            LayoutUtil.applyWindowWidth(this, detailLayout);
            int pixels = getResources().getDimensionPixelOffset(R.dimen.setting_rounded_corner_offset);
            DisplayManager dm = (DisplayManager) getSystemService(DISPLAY_SERVICE);
            Display display = dm.getDisplay(Display.DEFAULT_DISPLAY);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            float density = displayMetrics.density;
            int dpiWidth = (int) (width / density + 0.5f);
            int dpiHeight = (int) (height / density + 0.5f);
            // Wide screens keep the side offset only when the activity is embedded in a split
            if (!(LayoutUtil.isSplitSupported(this) && androidx.window.embedding.ActivityEmbeddingController.getInstance(this).isActivityEmbedded(this))) {
                if ((dpiWidth > 588 && dpiWidth < 960 && dpiHeight > 411) || (dpiWidth > 959)) {
                    pixels = 0;
                }
            }
            int vl = detailLayout.getPaddingStart() + pixels;
            int vr = detailLayout.getPaddingEnd() + pixels;
            detailLayout.setPaddingRelative(vl, 0, vr, 0);
        }

        // The theme is read once here, and the dark setting is applied only if a page is loaded
        // below.
        ThemeHelper dm = ThemeHelper.INSTANCE;
        boolean isDarkMode = dm.isDarkMode(getApplicationContext());
        Intent intent = getIntent();
        if (intent != null) {
            locale = (Locale) intent.getSerializableExtra("pn_changes_locale_key");
            String fileName = intent.getStringExtra("pn_changes_file_name_key");
            // Without a file name, nothing is loaded and the card stays empty.
            if (fileName == null) {
                Log.e("PrivacyNoticeChangesDetailActivity", "loadPrivacyNoticeChangesDetail, file name not found");
            } else {
                // Any exception while setting up the WebView is logged and leaves the page blank.
                // This includes the NullPointerException that follows when findViewById finds no
                // such view.
                try {
                    webView = (WebView) findViewById(R.id.privacy_notice_changes_web_view);
                    // The layout background shows behind the page.
                    webView.setBackgroundColor(Color.TRANSPARENT);
                    webView.getSettings().setJavaScriptEnabled(true);
                    // The name is appended to the asset URL exactly as given, with no check that
                    // such an asset exists.
                    webView.loadUrl("file:///android_asset/" + fileName);
                    webView.getSettings().setStandardFontFamily("Sec");
                    // Dark rendering is chosen as in PrivacyNoticeActivity.loadPnFile: algorithmic
                    // darkening from Android 13, and force dark before that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        webView.getSettings().setAlgorithmicDarkeningAllowed(isDarkMode);
                    } else {
                        if (WebViewFeatureCheck.isForceDarkSupported()) {
                            WebSettingsHelper.setForceDark(webView.getSettings(), isDarkMode ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
                        } else {
                            webView.getSettings().setForceDark(isDarkMode ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
                        }
                    }
                } catch (Exception e) {
                    Log.e("PrivacyNoticeChangesDetailActivity", "loadPrivacyNoticeChangesDetail, " + e.getMessage());
                }
            }
        } else {
            Log.e("PrivacyNoticeChangesDetailActivity", "loadPrivacyNoticeChangesDetail, intent is null");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Locale cl = Locale.getDefault();
        if (locale != null) {
            // Locales are compared with equals, so a change in country alone, for example from
            // en_US to en_GB, also finishes the screen.
            if (!locale.equals(cl)) {
                Log.i("PrivacyNoticeChangesDetailActivity", "onResume, Locale is changed from =" + locale + " to " + cl + ", finish");
                finish();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // super.onDestroy runs before the teardown here, unlike PrivacyNoticeActivity, which tears
        // down first.
        super.onDestroy();
        if(detailLayout != null) {
            detailLayout.removeAllViews();
            detailLayout.removeAllViewsInLayout();
            detailLayout.setVisibility(View.GONE);
            detailLayout = null;
        }
        if(contentLayout != null) {
            contentLayout.removeAllViews();
            contentLayout.removeAllViewsInLayout();
            contentLayout.setVisibility(View.GONE);
            contentLayout = null;
        }
        if(webView != null) {
            // The WebView's history, clients and cache are cleared, and it is pointed at
            // about:blank before destroy. The field is then nulled so nothing reuses the destroyed
            // view.
            this.webView.clearHistory();
            this.webView.setWebViewClient(null);
            this.webView.setWebChromeClient(null);
            this.webView.removeAllViews();
            this.webView.clearCache(true);
            this.webView.loadUrl("about:blank");
            this.webView.removeAllViewsInLayout();
            this.webView.setVisibility(View.GONE);
            this.webView.destroy();
            this.webView = null;
        }
    }

}
