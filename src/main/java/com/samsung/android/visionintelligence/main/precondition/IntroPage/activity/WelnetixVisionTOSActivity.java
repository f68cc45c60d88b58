/*
 * Builds the terms-of-service screen by joining string resources into one HTML text and showing it
 * with a tappable privacy link. setView picks one of four texts: isGDPRModel is tested first, then
 * the country ISO code selects ID, KR or a general text that itself varies by country.
 * Placeholders are filled with String.replace: company names, a numeric value, an anchor tag built
 * from PublicPrivacyManager.getPPLink and fixed date parts. Newlines become <br> before
 * Html.fromHtml so the line breaks survive parsing, and LinkMovementMethod makes the anchor
 * respond to taps.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage.activity;

import android.os.Bundle;
import android.os.SemSystemProperties;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.VIFeature;
import com.samsung.android.visionintelligence.feature.viCountryUtil;
import com.samsung.android.visionintelligence.util.terms.PublicPrivacyManager;

public class WelnetixVisionTOSActivity extends BaseTOSActivity {
    private static final String TAG = "WelnetixVisionTOSActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.preToastSamsung));

        // Runs after super.onCreate and the title, and sets the content view itself.
        setView();
    }

    public void setView() {
        // Starts empty; exactly one branch below appends all of the text.
        String tos = "";
        setContentView(R.layout.welnetix_vision_tos);

        // Initialised before isGDPRModel is queried below.
        VIFeature.init(getApplicationContext());

        TextView mTitle = (TextView) findViewById(R.id.tos_title);
        TextView mContentes = (TextView) findViewById(R.id.tos_contents);
        // Read once and compared against fixed two-letter codes in the branches below.
        String countryCode = SemSystemProperties.getCountryIso();


        // Tested first, so a matching model gets this text whatever its country code is.
        if (viCountryUtil.getInstance().isGDPRModel()) {
            Log.d(TAG, "is GDPR");
            // Placeholders are replaced as literal text, not with String.format, so any other
            // format specifier in a resource stays as written.
            mTitle.setText(getString(R.string.precondition_tos_suggest_agree).replace("%1$s", getString(R.string.app_name)));

            tos += getString(R.string.tos_GDPR_title); //title
            tos += getString(R.string.tos_GDPR_line1).replace("%1$s", getString(R.string.precondition_samsung))
                    .replace("%2$s", getString(R.string.app_name));

            tos += getString(R.string.tos_GDPR_line2);
            // Fills the single %s of this line with a fixed value.
            tos += getString(R.string.tos_GDPR_line3).replace("%s", "18");
            tos += getString(R.string.tos_GDPR_line4);
            tos += getString(R.string.tos_GDPR_line5);
            tos += getString(R.string.tos_GDPR_line6);
            tos += getString(R.string.tos_GDPR_line7);


            tos += getString(R.string.tos_GDPR_line8);
            tos += getString(R.string.tos_GDPR_line9);
            tos += getString(R.string.tos_GDPR_line10);
            tos += getString(R.string.tos_GDPR_line11);
            // Wraps the privacy-policy address in an anchor whose label is the translated privacy
            // string; it becomes tappable only through the movement method set at the end.
            tos += getString(R.string.tos_GDPR_line12).replace("%1$s", "<a href=\"" + PublicPrivacyManager.getPPLink() + "\">" + getString(R.string.tos_privacy) + "</a>");
            tos += getString(R.string.tos_GDPR_line13);
            tos += getString(R.string.tos_GDPR_line14);
            tos += getString(R.string.tos_GDPR_line15);
            tos += getString(R.string.tos_GDPR_line16);
            tos += getString(R.string.tos_GDPR_line17);
            tos += getString(R.string.tos_GDPR_line18);
            tos += getString(R.string.tos_GDPR_line19);
            tos += getString(R.string.tos_GDPR_line20);
            tos += getString(R.string.tos_GDPR_line21);
            tos += getString(R.string.tos_GDPR_line22);
            tos += getString(R.string.tos_GDPR_line23);

            tos += getString(R.string.tos_GDPR_line24);
            tos += getString(R.string.tos_GDPR_line25);

            tos += getString(R.string.tos_GDPR_line26);
            tos += getString(R.string.tos_GDPR_line27);
            tos += getString(R.string.tos_GDPR_line28);
            tos += getString(R.string.tos_GDPR_line29);
            // YYYY is replaced first, then MM and DD, each with fixed values.
            tos += getString(R.string.tos_GDPR_line30).replace("YYYY", "2019").replace("MM", "01").replace("DD", "01");


        } else if (countryCode.equals("ID")) {
            mTitle.setText(getString(R.string.precondition_tos_suggest_agree_id).replace("%1$s", getString(R.string.app_name)));

            tos += getString(R.string.tos_id_line1); //title
            // The two company placeholders are filled with different resources.
            tos += getString(R.string.tos_id_line2).replace(
                    "%1$s", getString(R.string.precondition_samsung)).replace("%2$s", getString(R.string.attentance_samsungelectronics));

            tos += getString(R.string.tos_id_line3);
            tos += getString(R.string.tos_id_line4).replace("%s", "21");
            tos += getString(R.string.tos_id_line5);
            tos += getString(R.string.tos_id_line6);
            tos += getString(R.string.tos_id_line7);
            tos += getString(R.string.tos_id_line8);


            tos += getString(R.string.tos_id_line9);
            tos += getString(R.string.tos_id_line10);
            // Same anchor construction as in the first branch.
            tos += getString(R.string.tos_id_line12).replace("%1$s", "<a href=\"" + PublicPrivacyManager.getPPLink() + "\">" + getString(R.string.tos_privacy) + "</a>");
            tos += getString(R.string.tos_id_line13);
            tos += getString(R.string.tos_id_line14);
            tos += getString(R.string.tos_id_line15);
            tos += getString(R.string.tos_id_line16);
            tos += getString(R.string.tos_id_line17);
            tos += getString(R.string.tos_id_line18);
            tos += getString(R.string.tos_id_line19);
            tos += getString(R.string.tos_id_line20);
            tos += getString(R.string.tos_id_line21);
            tos += getString(R.string.tos_id_line22);
            tos += getString(R.string.tos_id_line23);
            tos += getString(R.string.tos_id_line24);
            tos += getString(R.string.tos_id_line25);


            tos += getString(R.string.tos_id_line26);
            // Same date substitution as in the first branch.
            tos += getString(R.string.tos_id_line27).replace("YYYY", "2019").replace("MM", "01").replace("DD", "01");

        } else if (countryCode.equals("KR")) {
            // Title is a hard-coded literal rather than a resource and gets no app-name
            // substitution.
            mTitle.setText("빅스비 비전 이용약관");

            // None of the lines in this branch pass through replace, so any placeholder in them
            // stays as written.
            tos += getString(R.string.tos_kr_line1); //title
            tos += getString(R.string.tos_kr_line2);
            tos += getString(R.string.tos_kr_line3);
            tos += getString(R.string.tos_kr_line4);
            tos += getString(R.string.tos_kr_line5);
            tos += getString(R.string.tos_kr_line6);
            tos += getString(R.string.tos_kr_line7);
            tos += getString(R.string.tos_kr_line8);


            tos += getString(R.string.tos_kr_line9);
            tos += getString(R.string.tos_kr_line10);
            tos += getString(R.string.tos_kr_line11);
            tos += getString(R.string.tos_kr_line12);
            tos += getString(R.string.tos_kr_line13);
            tos += getString(R.string.tos_kr_line14);
            tos += getString(R.string.tos_kr_line15);
            tos += getString(R.string.tos_kr_line16);

        } else {
            // Covers every code not matched above; the text varies further by country below.
            Log.d(TAG, "TOS others: " + countryCode);
            mTitle.setText(getString(R.string.precondition_tos_suggest_agree_other).replace("%1$s", getString(R.string.app_name)));

            tos += getString(R.string.tos_other_line1); //title

            // %1$s is filled per country here, and %2$s is filled for all countries at the end of
            // this part.
            String line2 = getString(R.string.tos_other_line2);

            if (countryCode.equals("JP")) {
                // Only JP uses a different resource for the first company name.
                line2 = line2.replace("%1$s", getString(R.string.attentance_samsungjp)); //company
            } else {
                line2 = line2.replace("%1$s", getString(R.string.precondition_samsung)); //company
            }

            // Both values are overwritten in each of the three country groups below.
            String age = getString(R.string.tos_other_line4);
            String chn = getString(R.string.tos_other_line3);
            if (countryCode.equals("TH") || countryCode.equals("MM") || countryCode.equals("LA") || countryCode.equals("KH")) {
                age = age.replace("%s", "21");
                chn = getString(R.string.tos_other_line3);
            } else if (countryCode.equals("CN") || countryCode.equals("HK") || countryCode.equals("TW")) {
                age = age.replace("%s", "14");
                chn = getString(R.string.tos_other_line3_chn);
            } else {
                age = age.replace("%s", "18");
                chn = getString(R.string.tos_other_line3);
            }

            line2 = line2.replace("%2$s", getString(R.string.attentance_samsungelectronics)); //company
            // Appended in the order line2, then the line-3 variant, then the line with the filled
            // value.
            tos += (line2 + chn + age);
            tos += getString(R.string.tos_other_line5);
            tos += getString(R.string.tos_other_line6);
            tos += getString(R.string.tos_other_line7);
            tos += getString(R.string.tos_other_line8);


            tos += getString(R.string.tos_other_line9);
            tos += getString(R.string.tos_other_line10);
            // Same anchor construction as in the other branches.
            tos += getString(R.string.tos_other_line12).replace("%1$s", "<a href=\"" + PublicPrivacyManager.getPPLink() + "\">" + getString(R.string.tos_privacy) + "</a>");
            tos += getString(R.string.tos_line13);
            tos += getString(R.string.tos_line14);
            tos += getString(R.string.tos_line15);
            tos += getString(R.string.tos_line16);
            tos += getString(R.string.tos_line17);
            tos += getString(R.string.tos_line18);
            tos += getString(R.string.tos_line19);
            tos += getString(R.string.tos_line20);
            tos += getString(R.string.tos_line21);
            tos += getString(R.string.tos_line22);
            tos += getString(R.string.tos_line23);
            tos += getString(R.string.tos_other_line24);
            tos += getString(R.string.tos_line25);

            // Same date substitution as in the other branches.
            tos += getString(R.string.tos_line26).replace("YYYY", "2019").replace("MM", "01").replace("DD", "01");

        }
        // HTML treats raw newlines as spaces, so they must become <br> before parsing or the text
        // runs together.
        tos = tos.replace("\n", "<br>");

        // Parsing turns the anchor tags into link spans and the <br> tags into line breaks.
        mContentes.setText(Html.fromHtml(tos));
        // Without this movement method the link spans would show but not respond to taps.
        mContentes.setMovementMethod(LinkMovementMethod.getInstance());
    }



}
