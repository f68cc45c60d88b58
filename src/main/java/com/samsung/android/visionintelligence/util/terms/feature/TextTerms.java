/*
 * Builds the consent text for the text feature: a bold upper-cased title in text4pp followed by a
 * provider disclosure, a checkbox label in text4checkbox, and link entries appended to
 * LinkContent. The CSC provider setting and the GDPR-model check pick the branch. Unlike the
 * reader variant, the provider cases use a disclosure with only the provider name and no inline
 * link, and only the GDPR case embeds a privacy link in text4pp.
 */
package com.samsung.android.visionintelligence.util.terms.feature;

import android.content.Context;
import android.util.Log;

import androidx.annotation.StringRes;

import com.samsung.android.visionintelligence.feature.csc.CscText;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.feature.viCountryUtil;
import com.samsung.android.visionintelligence.util.terms.common.BaseTerms;
import com.samsung.android.visionintelligence.util.terms.common.ViewInfo;

import java.util.Locale;

public class TextTerms extends BaseTerms {
    private final String TAG = getClass().getSimpleName();

    public TextTerms(Context context, int mode) {
        super(context, mode);
    }

    @Override
    public void defineText() {
        // The same resource serves as heading and as the feature name in the checkbox label.
        defineText(2131821208, 2131821208);
    }

    public void defineText(@StringRes int title, @StringRes int name) {
        Log.d(TAG, "defineText");
        // Plain assignment resets text4pp on every call; the upper-casing uses the default locale.
        text4pp = "<b>" + mContext.getString(title).toUpperCase() + "</b>: ";

        // The first provider case is tested before isGDPRModel and so takes priority on a GDPR
        // model; GDPR in turn overrides the last provider case. With no match, only the title is
        // set and no links are added.
        Enum cp = viCscUtil.getInstance().getFeatureTextCP();
        if (cp == CscText.CP.BAIDU) {
            // Only the %5$s token is filled, with the provider name; this disclosure carries no
            // link.
            text4pp += mContext.getString(2131820956)
                    .replace("%5$s", mContext.getString(2131820929));
            text4checkbox = mContext.getString(2131820930)
                    .replace("%1$s", mContext.getString(name))
                    .replace("%2$s", mContext.getString(2131820929));

            // Two link entries share one template, with %13$s as the provider name and %12$s as
            // the anchor.
            String ppLink1 = "https://passport.baidu.com/static/passpc-account/html/protocal.html";
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950)               // Terms of use
                    .replace("%13$s", mContext.getString(2131820929))
                    .replace("%12$s", "<a href=\"" + ppLink1 + "\">" + mContext.getString(2131822531) + "</a>")));

            String ppLink2 = "http://www.baidu.com/duty/yinsiquan.html";
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950)               // Privacy Policy
                    .replace("%13$s", mContext.getString(2131820929))
                    .replace("%12$s", "<a href=\"" + ppLink2 + "\">" + mContext.getString(2131822528) + "</a>")));
        } else if (viCountryUtil.getInstance().isGDPRModel()) {
            String privacyPolicyUrl =
                    "http://policies.google.com/privacy?hl=" + Locale.getDefault().toLanguageTag();
            // This disclosure takes the provider name in %7$s and an inline privacy anchor in
            // %8$s, which is why this case adds only a terms link entry below.
            text4pp += mContext.getString(2131820957)
                    .replace("%7$s", mContext.getString(2131820941))
                    .replace("%8$s", "<a href=\"" + privacyPolicyUrl + "\">" + mContext.getString(2131822523) + "</a>");
            text4checkbox = mContext.getString(2131820930)
                    .replace("%1$s", mContext.getString(name))
                    .replace("%2$s", mContext.getString(2131820941));

            String ppLink1 = "http://www.google.com/policies/terms/regional.html";
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950)               // Terms of use
                    .replace("%13$s", mContext.getString(2131820941))
                    .replace("%12$s", "<a href=\"" + ppLink1 + "\">" + mContext.getString(2131822527) + "</a>")));
        } else if (cp == CscText.CP.GOOGLE) {
            // Same single-token disclosure as the first provider case, filled with this case's
            // provider name.
            text4pp += mContext.getString(2131820956)
                    .replace("%5$s", mContext.getString(2131820941));
            text4checkbox = mContext.getString(2131820930)
                    .replace("%1$s", mContext.getString(name))
                    .replace("%2$s", mContext.getString(2131820941));

            // The terms link uses only the language code, for example hl=en for en_US, while the
            // privacy link below uses the full tag hl=en-US.
            String ppLink1 = "https://policies.google.com/terms?hl=" + Locale.getDefault().getLanguage() + "&gl=ZZ";
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950)               // Terms of use
                    .replace("%13$s", mContext.getString(2131820941))
                    .replace("%12$s", "<a href=\"" + ppLink1 + "\">" + mContext.getString(2131822527) + "</a>")));

            String ppLink2 =
                    "http://policies.google.com/privacy?hl=" + Locale.getDefault().toLanguageTag();
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950)               // Privacy Policy
                    .replace("%13$s", mContext.getString(2131820941))
                    .replace("%12$s", "<a href=\"" + ppLink2 + "\">" + mContext.getString(2131822523) + "</a>")));

        }
    }

    @Override
    public int getMode() {
        // Returns a fixed code that does not depend on the constructor's mode argument.
        return 4;
    }
}
