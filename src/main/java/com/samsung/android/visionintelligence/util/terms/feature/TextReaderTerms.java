/*
 * Builds the consent text shown before text reading is used, as HTML fragments in fields inherited
 * from BaseTerms: text4pp gets a bold upper-cased title followed by a disclosure paragraph,
 * text4checkbox gets the checkbox label, and LinkContent gets one ViewInfo per linked document.
 * The provider configured in the CSC settings and whether the device is a GDPR model decide which
 * strings and links are used. The no-argument defineText() delegates to the two-argument form.
 */
package com.samsung.android.visionintelligence.util.terms.feature;

import android.content.Context;
import android.util.Log;

import androidx.annotation.StringRes;

import com.samsung.android.visionintelligence.feature.csc.CscTextReader;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.feature.viCountryUtil;
import com.samsung.android.visionintelligence.util.terms.common.BaseTerms;
import com.samsung.android.visionintelligence.util.terms.common.ViewInfo;

import java.util.Locale;

public class TextReaderTerms extends BaseTerms {
    /**
     * Uses the runtime class's simple name, so a subclass would log under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    public TextReaderTerms(Context context, int mode) {
        super(context, mode);
    }

    @Override
    public void defineText() {
        // Passes one resource id as both title and name, so the heading and the name placed into
        // the body and checkbox are the same string.
        defineText(2131821202, 2131821202);
    }

    /**
     * Placeholders are filled with String.replace, which matches the literal token text such as
     * "%1$s" instead of running String.format. A translation whose token is numbered differently
     * keeps that raw token in the output.
     */
    public void defineText(@StringRes int title, @StringRes int name) {
        Log.d(TAG, "defineText");

        // Assigned with = rather than +=, so each call restarts text4pp from the title alone;
        // toUpperCase() without a Locale follows the default locale.
        text4pp = "<b>" + mContext.getString(title).toUpperCase() + "</b>" + ": ";
        // Order of tests matters: the first provider case is checked before isGDPRModel, so it
        // wins even on a GDPR model, while the GDPR case wins over the later provider case. When
        // nothing matches, only the title prefix is set, and text4checkbox and LinkContent are
        // left untouched.
        Enum cp = viCscUtil.getInstance().getFeatureTextReaderCP();
        if (cp == CscTextReader.CP.BAIDU) {
            String privacyPolicyUrl = "http://www.baidu.com/duty/yinsiquan.html";
            // This anchor is built once and used twice: inline in the disclosure and as the second
            // link entry below.
            String privacyPolicy = "<a href=" + privacyPolicyUrl + ">" + mContext.getString(2131822523) + "</a>";
            text4pp += mContext.getString(2131820958)
                    .replace("%1$s", mContext.getString(name))
                    .replace("%2$s", privacyPolicy)
                    .replace("%3$s", mContext.getString(2131820929));
            // The checkbox label names both the feature and the provider.
            text4checkbox = mContext.getString(2131820930)
                    .replace("%1$s", mContext.getString(name))
                    .replace("%2$s", mContext.getString(2131820929));

            // This case adds two link entries, each from the same template filled with the
            // provider name and a different anchor.
            String ppLink1 = "https://passport.baidu.com/static/passpc-account/html/protocal.html";
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950)               // Terms of use
                    .replace("%13$s", mContext.getString(2131820929))
                    .replace("%12$s", "<a href=\"" + ppLink1 + "\">" + mContext.getString(2131822531) + "</a>")));

            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950)               // Privacy Policy
                    .replace("%13$s", mContext.getString(2131820929))
                    .replace("%12$s", privacyPolicy)));
        } else if (viCountryUtil.getInstance().isGDPRModel()) {
            // toLanguageTag() gives a BCP 47 tag, so for a US English default locale the query
            // becomes hl=en-US.
            String privacyPolicyUrl =
                    "http://policies.google.com/privacy?hl=" + Locale.getDefault().toLanguageTag();
            String privacyPolicy = "<a href=" + privacyPolicyUrl + ">" + mContext.getString(2131822523) + "</a>";
            text4pp += mContext.getString(2131820958)
                    .replace("%1$s", mContext.getString(name))
                    .replace("%2$s", privacyPolicy)
                    .replace("%3$s", mContext.getString(2131820941));
            text4checkbox = mContext.getString(2131820930)
                    .replace("%1$s", mContext.getString(name))
                    .replace("%2$s", mContext.getString(2131820941));

            // Only one link entry is added here; the privacy link appears only inline in text4pp.
            String ppLink1 = "http://www.google.com/policies/terms/regional.html";
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950)               // Terms of use
                    .replace("%13$s", mContext.getString(2131820941))
                    .replace("%12$s", "<a href=\"" + ppLink1 + "\">" + mContext.getString(2131822527) + "</a>")));
        } else if (cp == CscTextReader.CP.GOOGLE) {
            String privacyPolicyUrl =
                    "http://policies.google.com/privacy?hl=" + Locale.getDefault().toLanguageTag();
            String privacyPolicy = "<a href=" + privacyPolicyUrl + ">" + mContext.getString(2131822523) + "</a>";
            text4pp += mContext.getString(2131820958)
                    .replace("%1$s", mContext.getString(name))
                    .replace("%2$s", privacyPolicy)
                    .replace("%3$s", mContext.getString(2131820941));
            text4checkbox = mContext.getString(2131820930)
                    .replace("%1$s", mContext.getString(name))
                    .replace("%2$s", mContext.getString(2131820941));

            // getLanguage() gives only the language code, so for en_US this link gets hl=en, while
            // the privacy link gets hl=en-US; the gl value is fixed.
            String ppLink1 = "https://policies.google.com/terms?hl=" + Locale.getDefault().getLanguage() + "&gl=ZZ";
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950)               // Terms of use
                    .replace("%13$s", mContext.getString(2131820941))
                    .replace("%12$s", "<a href=\"" + ppLink1 + "\">" + mContext.getString(2131822527) + "</a>")));

            // Reuses the privacy URL above, so the inline link and the link entry point to the
            // same page.
            String ppLink2 = privacyPolicyUrl;
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950)               // Privacy Policy
                    .replace("%13$s", mContext.getString(2131820941))
                    .replace("%12$s", "<a href=\"" + ppLink2 + "\">" + mContext.getString(2131822523) + "</a>")));
        }
    }

    @Override
    public int getMode() {
        // Returns a fixed code whatever mode was passed to the constructor.
        return 9020;
    }
}
