/*
 * Shows a terms screen linking to each configured partner's terms and privacy pages. onCreate sets
 * the title on the window and toolbars, builds the anchor strings, adds a China-only description
 * when the country is China, then appends partner sections in an order chosen by the TOS_MODE
 * extra. Each add method checks a content provider from VisionFeatureConfig and inflates and
 * appends its section only on a match, so any section can be absent in any mode. buildLink
 * produces the HTML anchors and setLinkText makes them clickable.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.StringLogHelpers;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.CountryInfo;
import com.samsung.android.visionintelligence.feature.csc.CscBingSearch;
import com.samsung.android.visionintelligence.feature.csc.CscImageSearch;
import com.samsung.android.visionintelligence.feature.csc.CscSceneDescriber;
import com.samsung.android.visionintelligence.feature.csc.CscText;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import app.vision.feature.VisionFeatureConfig;

import update.UpdateCheckCallback;

import policy.PolicyUrls;

public class PartnersTOSActivity extends BaseTOSActivity {

    public static final int DEFAULT_TOS_MODE = 0;

    /**
     * Null until onCreate builds them; the add methods read them, so they must be set before any
     * add call.
     */
    public String pinterestTermLink = null;
    public String pinterestPrivacyLink = null;
    public String pinterestCopyrightLink = null;
    public String microsoftServiceLink = null;
    public String microsoftPrivacyLink = null;
    public String googleTermLink = null;
    public String googlePrivacyLink = null;
    public LinearLayout contentLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.partners_tos);

        String screenTitle = getString(R.string.about_sa_term_conditions);

        setTitle(screenTitle);

        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(screenTitle);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(screenTitle);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        contentLayout = findViewById(R.id.tos_content_layout);


        // The term and privacy entries of two sections reuse the same string resources as link
        // text; only the target address differs.
        pinterestTermLink = buildLink(
                "https://policy.pinterest.com/terms-of-service",
                baseActivity.getString(R.string.welcome_agree_popup_image_search_term));

        pinterestCopyrightLink = buildLink(
                "https://policy.pinterest.com/copyright",
                baseActivity.getString(R.string.welcome_agree_popup_image_search_copy));

        pinterestPrivacyLink = buildLink(
                "https://policy.pinterest.com/privacy-policy",
                baseActivity.getString(R.string.welcome_agree_popup_image_search_policy));

        microsoftServiceLink = buildLink(
                "https://www.microsoft.com/servicesagreement",
                baseActivity.getString(R.string.welcome_agree_popup_image_search_service_agreement_only));

        microsoftPrivacyLink = buildLink(
                "https://privacy.microsoft.com/privacystatement",
                baseActivity.getString(R.string.welcome_agree_popup_image_search_privacy_statement));

        googleTermLink = buildLink(
                "https://policies.google.com/terms",
                baseActivity.getString(R.string.welcome_agree_popup_image_search_term));

        googlePrivacyLink = buildLink(
                "https://policies.google.com/privacy",
                baseActivity.getString(R.string.welcome_agree_popup_image_search_policy));

        // Added before the switch, so this description sits above every partner section.
        if (CountryInfo.INSTANCE.isChina()) {
            View view = inflater.inflate(R.layout.intro_details_item_china_partner_description, null);
            contentLayout.addView(view);
        }

        // A missing extra defaults to 256, which selects the second ordering below.
        int tosMode = getIntent().getIntExtra("TOS_MODE", 256);
        String tag = StringLogHelpers.joinInt(tosMode, "TOSMode : ");
        Log.d(this.tag, tag);

        // The order of the partner sections depends on the TOS mode
        switch (tosMode) {
            // Each listed mode calls the same four add methods and differs only in order; an
            // unlisted mode adds no partner section and only logs.
            case 4:
            case 65:
                addBaiduItem();
                addPinterestItem();
                addMicrosoftItem();
                addGoogleItem();
                break;

            case 256:
            case 9013:
            case 9015:
                addPinterestItem();
                addMicrosoftItem();
                addBaiduItem();
                addGoogleItem();
                break;

            case 9016:
                addMicrosoftItem();
                addPinterestItem();
                addBaiduItem();
                addGoogleItem();
                break;

            default:
                Log.d(this.tag, "TOSMode Default : Undefined");
                break;
        }

        // FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen decorations; the listener
        // on the content view receives the insets.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        View contentView = findViewById(android.R.id.content);

        ViewCompat.setOnApplyWindowInsetsListener(contentView,
                new UpdateCheckCallback(9));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs after the base onResume, which may already have posted the multi-window message or
        // refreshed the status bar.
        ScreenUiUtils.updateWindowLayout(this);
    }

    public final void addPinterestItem() {
        CscImageSearch.CP cp = VisionFeatureConfig.INSTANCE.getImageSearchCp();
        if (cp != null && cp == CscImageSearch.CP.PINTEREST) {
            View pinterestView = inflater.inflate(R.layout.intro_details_item_pinterest, null);
            TextView pinTermTextView = pinterestView.findViewById(R.id.pin_term);
            TextView pinCopyrightTextView = pinterestView.findViewById(R.id.pin_copyright);
            TextView pinPrivacyPolicyTextView = pinterestView.findViewById(R.id.pin_privacy_policy);

            setLinkText(pinTermTextView, pinterestTermLink);
            setLinkText(pinCopyrightTextView, pinterestCopyrightLink);
            setLinkText(pinPrivacyPolicyTextView, pinterestPrivacyLink);
            contentLayout.addView(pinterestView);
        }
    }

    /**
     * Appends the service-agreement and privacy links when getBingSearchCp returns BING_SEARCH or
     * getSceneDescriberCp returns SCENE_DESCRIBER; when both are null or neither matches, nothing
     * is added.
     */
    public final void addMicrosoftItem() {
        VisionFeatureConfig g = VisionFeatureConfig.INSTANCE;
        CscBingSearch.CP bingCP = g.getBingSearchCp();
        CscSceneDescriber.CP sceneCP = g.getSceneDescriberCp();

        if (bingCP != null || sceneCP != null) {
            if ((bingCP == CscBingSearch.CP.BING_SEARCH) || (sceneCP == CscSceneDescriber.CP.SCENE_DESCRIBER)) {
                View msView = inflater.inflate(R.layout.intro_details_item_ms, null);
                TextView msServiceAgreementTextView = msView.findViewById(R.id.ms_service_agreement);
                TextView msPrivacyStatementTextView = msView.findViewById(R.id.ms_privacy_statement);
                setLinkText(msServiceAgreementTextView, microsoftServiceLink);
                setLinkText(msPrivacyStatementTextView, microsoftPrivacyLink);
                contentLayout.addView(msView);
            }
        }
    }

    /**
     * Uses the same image-search provider check as addPinterestItem but matches BAIDU, so at most
     * one of the two sections appears. Its anchor is built here from PolicyUrls.url rather than
     * kept in a field.
     */
    public final void addBaiduItem() {
        CscImageSearch.CP cp = VisionFeatureConfig.INSTANCE.getImageSearchCp();
        if (cp != null && cp == CscImageSearch.CP.BAIDU) {
            View view = inflater.inflate(R.layout.intro_details_item_china_tos, null);
            TextView description = view.findViewById(R.id.privacy_policy_description);
            description.setText(R.string.china_partner_baidu);
            TextView link = view.findViewById(R.id.privacy_policy_link);
            String baidu = PolicyUrls.url;
            String baiduPolicyLink = buildLink(baidu,
                    baseActivity.getString(R.string.welcome_agree_popup_image_search_policy));
            setLinkText(link, baiduPolicyLink);
            contentLayout.addView(view);
        }
    }

    /**
     * Appends term and privacy links only when the text provider is GOOGLE.
     */
    public final void addGoogleItem() {
        CscText.CP cp = VisionFeatureConfig.INSTANCE.getTextCp();
        if (cp != null && cp == CscText.CP.GOOGLE) {
            View view = inflater.inflate(R.layout.intro_details_item_google, null);
            TextView termTextView = view.findViewById(R.id.google_term);
            TextView ppTextView = view.findViewById(R.id.google_pp);

            setLinkText(termTextView, googleTermLink);
            setLinkText(ppTextView, googlePrivacyLink);
            contentLayout.addView(view);
        }
    }

    /**
     * Plain concatenation: a url of u and a text of Terms give <a href="u">Terms</a>, with the
     * text inserted as given.
     */
    public static String buildLink(String url, String text) {
        return "<a href=\"" + url + "\">" + text + "</a>";
    }

    /**
     * LinkMovementMethod makes the anchor tappable so a tap opens its href; FROM_HTML_MODE_LEGACY
     * parses the markup into spans that become the view's text.
     */
    public static void setLinkText(TextView textView, String htmlText) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
    }
}
