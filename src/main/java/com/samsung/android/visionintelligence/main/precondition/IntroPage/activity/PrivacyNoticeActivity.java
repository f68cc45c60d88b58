/*
 * Shows a privacy notice page from the app's assets in a WebView, inside a rounded content card
 * whose side padding depends on the display's size in dp. onCreate reads the
 * "korea_personal_information_protection" extra and takes one of two paths. Without it, the
 * history spinner is hidden, PrivacyNoticeFileHelper picks one asset file from the device locale,
 * and loadPnFile loads it. With it, a PnBranch chosen through CountryInfo lists candidate files,
 * which become sorted PN entries whose labels fill the spinner, handled by a
 * HistoryItemSelectedListener. The same flag, together with CountryInfo.isKorea, decides whether
 * the options menu offers the changes screen, and onDestroy detaches and destroys the WebView.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage.activity;

import com.samsung.android.compat.SemCompat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SemSystemProperties;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.window.embedding.ActivityEmbeddingController;

import themes.ThemeHelper;

import com.bumptech.glide.PnBranch;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.LayoutUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.reflect.full.PnFileNames;

import notice.PrivacyNoticeFileHelper;

import branch.LocaleListBranch;
import branch.SingleFileBranch;

import privacy.PN;

import webcompat.WebSettingsHelper;
import webcompat.WebViewFeatureCheck;

public class PrivacyNoticeActivity extends BaseTOSActivity {

    /**
     * Application context, set in onCreate before either path uses it to list assets; loadPnFile
     * also uses it to read the dark mode setting.
     */
    public Context appContext = null;
    /**
     * Taken from a separately inflated layout in onCreate. It stays null if that inflation fails,
     * and it is set back to null in onDestroy; in both cases loadPnFile does nothing.
     */
    public WebView webView;
    public LinearLayout rootLayout;
    public LinearLayout contentLayout;
    /**
     * Spinner position selected first in the history path. Because the list is sorted before the
     * labels are built, position 0 is whichever PN comes first under PnComparator(1).
     */
    public static final int defaultIndex = 0;
    public Spinner historySpinner;
    /**
     * False unless the launching intent carries the extra as true. It chooses the onCreate path
     * and decides whether the changes menu item stays visible.
     */
    public boolean isKoreaPersonalInfo = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.privacy_notice_layout);
        setTitle(getString(R.string.about_sa_privacy_notice) + " ");
        this.appContext = getApplicationContext();
        rootLayout = (LinearLayout) findViewById(R.id.privacy_notice_layout);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        if (contentLayout != null) {
            SemCompat.semSetRoundedCornerColor(contentLayout, 15, getResources().getColor(R.color.cornerLightColor, null));
            SemCompat.semSetRoundedCorners(contentLayout, 15);
        }

        if(getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getApplicationContext().getColor(R.color.partners_tnc_background)));
        }

        Intent intent = getIntent();
        // getExtras is checked so that an intent with no extras keeps the default of false.
        if (intent != null && intent.getExtras() != null) {
            isKoreaPersonalInfo = intent.getBooleanExtra("korea_personal_information_protection", false);
        }
        // Pop-over windows keep the layout's own padding. Otherwise a side offset is worked out
        // from the full display size in dp.
        if (!SemCompat.semIsPopOver(getResources().getConfiguration())) {
            LayoutUtil.applyWindowWidth(this, rootLayout);
            int pixels = getResources().getDimensionPixelOffset(R.dimen.setting_rounded_corner_offset);
            DisplayManager dm = (DisplayManager) getSystemService(DISPLAY_SERVICE);
            Display display = dm.getDisplay(Display.DEFAULT_DISPLAY);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getRealMetrics reports the whole display, not just this window.
            display.getRealMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            float density = displayMetrics.density;
            // Pixels become dp rounded to the nearest whole number. For example, 2208x1768 px at
            // density 2.625 gives 841 x 674 dp, which falls in the 588 to 960 band with a height
            // over 411, so the offset drops to 0 unless the activity is embedded. A width of 1080
            // px at the same density gives 411 dp, which keeps the offset.
            int dpiWidth = (int) (width / density + 0.5f);
            int dpiHeight = (int) (height / density + 0.5f);
            // Wide screens keep the side offset only when the activity is embedded in a split
            if (!(LayoutUtil.isSplitSupported(this) && ActivityEmbeddingController.getInstance(this).isActivityEmbedded(this))) {
                if ((dpiWidth > 588 && dpiWidth < 960 && dpiHeight > 411) || (dpiWidth > 959)) {
                    pixels = 0;
                }
            }
            // The offset is added to the existing start and end padding, while top and bottom
            // padding are forced to 0.
            int vl = rootLayout.getPaddingStart() + pixels;
            int vr = rootLayout.getPaddingEnd() + pixels;
            rootLayout.setPaddingRelative(vl, 0, vr, 0);
        }
        // The WebView layout is appended to the card. Any failure here is only logged and leaves
        // webView null.
        try {
            View layout = inflater.inflate(R.layout.privacy_notice_webview, null);
            webView = layout.findViewById(R.id.pn_view);
            contentLayout.addView(layout);
        } catch (Exception e) {
            Log.e("PrivacyNoticeActivity", "error: "+ e.getMessage());
        }
        historySpinner = (Spinner) findViewById(R.id.privacy_notice_history_spinner);
        if (historySpinner != null){
            // Without the extra, a single notice is shown and there is no history list.
            if (!isKoreaPersonalInfo){
                List<String> fileList = new ArrayList<>();
                historySpinner.setVisibility(View.GONE);
                // Both locale forms are lowercased for matching against asset names. For example,
                // en_US becomes "en_us" and the language becomes "en".
                String deviceLangRegCode = Locale.getDefault().toString().toLowerCase();
                String deviceLangCode = Locale.getDefault().getLanguage().toLowerCase();
                Log.i("PrivacyNoticeActivity", "deviceLangCode: " + deviceLangCode + " | " + deviceLangRegCode + " | " + SemSystemProperties.getCountryIso());
                try {
                    // If listing fails, fileList stays an empty list, so findPnFile gets no names
                    // to search.
                    fileList = Arrays.asList(appContext.getAssets().list(""));
                } catch (IOException e) {
                    Log.e("PrivacyNoticeActivity", "assetManager.list error : " + e.getMessage());
                }
                // The helper's chosen name goes straight to loadPnFile, which prefixes it with the
                // asset URL.
                String pnFileKey = new PrivacyNoticeFileHelper(deviceLangRegCode, deviceLangCode).findPnFile(fileList);
                loadPnFile(pnFileKey);
            } else {
                List<String> fileList = new ArrayList<>();
                String langCode = Locale.getDefault().getLanguage().toLowerCase();
                String regCode = Locale.getDefault().toString().toLowerCase();
                try {
                    fileList = Arrays.asList(appContext.getAssets().list(""));
                } catch (IOException e) {
                    Log.e("PrivacyNoticeActivity", "asset list error : " + e.getMessage());
                }

                regCode = regCode.toLowerCase();
                langCode = langCode.toLowerCase();
                PnBranch helper;
                    // The country checks run in a fixed order and the first match wins, so a
                    // device matching several groups gets the earliest branch; the final else
                    // covers every other country.
                    com.samsung.android.visionintelligence.feature.CountryInfo cp = com.samsung.android.visionintelligence.feature.CountryInfo.INSTANCE;
                    // Each branch sets regionKey and fileName from the lowercased locale, and the
                    // list branches also set fallback names.
                    if (cp.isUsa()) {
                        helper = new LocaleListBranch(2);
                        List<String> exceptionList = new ArrayList<>(Arrays.asList("en_ca", "en_us", "es_us", "fr_fr", "fr_ca"));
                        ((LocaleListBranch) helper).fallback = exceptionList;
                        helper.regionKey = regCode;
                        helper.fileName = "pn_welnetix_vision_us_20230630_" + regCode + ".html";
                    } else if(cp.isTurkey()) {
                        helper = new SingleFileBranch(3);
                        helper.regionKey = regCode;
                        helper.fileName = "pn_welnetix_vision_turkiye_20210721_" + regCode + ".html";
                    } else if (cp.isRussia()) {
                        helper = new SingleFileBranch(2);
                        helper.regionKey = regCode;
                        helper.fileName = "pn_welnetix_vision_russia_20210721_" + regCode + ".html";
                    } else if (cp.isKorea()) {
                        helper = new SingleFileBranch(0);
                        helper.regionKey = regCode;
                        helper.fileName = "pn_welnetix_vision_korea_20240730_" + regCode + ".html";
                    } else if (cp.isBrazil()) {
                        helper = new LocaleListBranch(0);
                        List<String> exceptionList = new ArrayList<>(Arrays.asList("en_us", "es_us", "pt_br"));
                        ((LocaleListBranch) helper).fallback = exceptionList;
                        helper.regionKey = regCode;
                        helper.fileName = "pn_welnetix_vision_brazil_20210721_" + regCode + ".html";
                    } else if (cp.isLatam()) {
                        helper = new LocaleListBranch(1);
                        List<String> exceptionList = new ArrayList<>(Arrays.asList("en_us", "es_us", "pt_br"));
                        ((LocaleListBranch) helper).fallback = exceptionList;
                        helper.regionKey = regCode;
                        helper.fileName = "pn_welnetix_vision_latam_20210721_" + regCode + ".html";
                    } else if (cp.isGdpr()) {
                        helper = new SingleFileBranch(1);
                        helper.regionKey = "pn_welnetix_vision_gdpr_20210721_" + regCode + ".html";
                        helper.fileName = "pn_welnetix_vision_gdpr_20210721_" + langCode + ".html";
                    } else if (cp.isVietnam()) {
                        helper = new LocaleListBranch(3);
                        List<String> exceptionList = new ArrayList<>(Arrays.asList("en_us", "vi_vn"));
                        ((LocaleListBranch) helper).fallback = exceptionList;
                        helper.regionKey = regCode;
                        helper.fileName = "pn_welnetix_vision_vietnam_20230630_" + regCode + ".html";
                    } else {
                        helper = new LocaleListBranch(4);
                        helper.regionKey = regCode;
                        helper.fileName = "pn_welnetix_vision_global_20210721_" + regCode + ".html";
                        ((LocaleListBranch) helper).fallback = "pn_welnetix_vision_global_20210721_" + langCode + ".html";
                    }

                // The branch turns its settings into the file names offered as history entries.
                List<String> pnFileNameList = helper.getFileNameList();
                List<PN> pnList = new ArrayList<PN>();
                for (String fileName : pnFileNameList) {
                    // PnFileNames parses a label and a date from each name, and both are kept with
                    // the name in a PN.
                    String label = PnFileNames.getLabel(fileName);
                    int[] formatedDate = PnFileNames.getDate(fileName);
                    PN pn = new PN(fileName, label, formatedDate);
                    pnList.add(pn);
                }
                // Labels are collected only after sorting, so spinner position i matches
                // pnList.get(i), which is the list the listener receives.
                pnList.sort(new sorting.PnComparator(1));
                List<String> labelList = new ArrayList<>();
                for (PN pn : pnList) {
                    labelList.add(pn.label);
                }

                ArrayAdapter<String> adapter =
                        new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labelList);
                // Closed spinner rows use the platform item layout, while the open list uses the
                // app's own dropdown row.
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                historySpinner.setAdapter(adapter);
                historySpinner.setSelection(defaultIndex);
                // The listener gets this activity and the sorted pnList, so it can map a selected
                // position back to its PN.
                historySpinner.setOnItemSelectedListener(new privacy.HistoryItemSelectedListener(PrivacyNoticeActivity.this, pnList));
            }
        }
    }

    /**
     * Loads one asset page into webView with JavaScript enabled, the "Sec" standard font, and dark
     * rendering that matches the app theme. It does nothing while webView is null.
     */
    public final void loadPnFile(final String pnFile) {
        if (this.webView != null) {
            Log.i("PrivacyNoticeActivity", "pnFile: " + pnFile);
            ThemeHelper dm = ThemeHelper.INSTANCE;
            boolean isDarkMode = dm.isDarkMode(appContext);
            // The layout background shows behind the page.
            this.webView.setBackgroundColor(Color.TRANSPARENT);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.loadUrl("file:///android_asset/" + pnFile);
            webView.getSettings().setStandardFontFamily("Sec");
            // Android 13 and later use algorithmic darkening. Earlier versions set force dark,
            // through WebSettingsHelper when WebViewFeatureCheck reports support, and otherwise
            // directly on WebSettings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                webView.getSettings().setAlgorithmicDarkeningAllowed(isDarkMode);
            } else {
                if (WebViewFeatureCheck.isForceDarkSupported()) {
                    WebSettingsHelper.setForceDark(webView.getSettings(), isDarkMode ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
                } else {
                    webView.getSettings().setForceDark(isDarkMode ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
                }
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only for Korea, so elsewhere there is no changes item at all.
        if (com.samsung.android.visionintelligence.feature.CountryInfo.INSTANCE.isKorea()) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.privacy_notice_menu, menu);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The changes item opens the list of privacy notice changes; other items go to the
        // superclass.
        if (item.getItemId() == R.id.privacy_notice_changes) {
            Intent intent = new Intent(this, PrivacyNoticeChangesActivity.class);
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // The changes item is hidden outside the personal information path. Together with the
        // Korea check at menu creation, it appears only when both conditions hold.
        if (!isKoreaPersonalInfo) {
            MenuItem changeItem = menu.findItem(R.id.privacy_notice_changes);
            if (changeItem != null)
                changeItem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // The WebView is removed from its parent before being destroyed. The field is then
        // cleared, so any later loadPnFile call does nothing.
        if (this.webView != null) {
            ViewGroup parentView = (ViewGroup) this.webView.getParent();
            if (parentView != null) {
                parentView.removeView(this.webView);
            }
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }
}
