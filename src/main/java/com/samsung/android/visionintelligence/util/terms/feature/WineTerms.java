/*
 * Builds the consent text for the wine feature: text4pp gets a bold upper-cased title followed by
 * a disclosure, text4checkbox gets a label naming the feature and the provider, and LinkContent
 * gets the linked terms and privacy entries. There is no two-argument variant, because one fixed
 * resource serves as both title and feature name. The configured CSC provider and the GDPR-model
 * check choose which provider name and links are used.
 */
package com.samsung.android.visionintelligence.util.terms.feature;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.csc.CscWine;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.feature.viCountryUtil;
import com.samsung.android.visionintelligence.util.terms.common.BaseTerms;
import com.samsung.android.visionintelligence.util.terms.common.ViewInfo;

public class WineTerms extends BaseTerms {
    private final String TAG = getClass().getSimpleName();

    public WineTerms(Context context, int mode) {
        super(context, mode);
    }

    @Override
    public void defineText() {
        // Assignment rather than appending, so each call rebuilds text4pp from the title.
        text4pp = "<b>" + mContext.getString(2131820924).toUpperCase()  + "</b>: ";

        Enum cp = viCscUtil.getInstance().getFeatureWineCP();
        // Logs the provider value before branching, which shows which case will be taken.
        Log.d(TAG, "wine : " + cp);
        // Order of tests matters: the first provider case beats isGDPRModel, and GDPR beats the
        // last provider case. With no match, text4checkbox and LinkContent are left unchanged and
        // text4pp holds only the title.
        if (cp == CscWine.CP.JKC) {
            // The same disclosure resource is used in the last case, where %1$s gets that
            // provider's name instead.
            text4pp += mContext.getString(2131820961)
                    .replace("%1$s", mContext.getString(2131820927));
            text4checkbox = mContext.getString(2131820930)
                    .replace("%1$s", mContext.getString(2131820924))
                    .replace("%2$s", mContext.getString(2131820927));
            // Adds two link entries, each from the shared template filled with the provider name
            // in %13$s and an anchor in %12$s.
            String ppLink1 = "http://cms.9kacha.com/index.php/2017/11/14/fuwuxieyi/";
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950)               // Terms of use
                    .replace("%13$s", mContext.getString(2131820927))
                    .replace("%12$s", "<a href=\"" + ppLink1 + "\">" + mContext.getString(2131822531) + "</a>")));

            String ppLink2 = "http://cms.9kacha.com/index.php/2017/11/14/yinsixieyi/";
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950)               // Privacy Policy
                    .replace("%13$s", mContext.getString(2131820927))
                    .replace("%12$s", "<a href=\"" + ppLink2 + "\">" + mContext.getString(2131822528) + "</a>")));
        } else if (viCountryUtil.getInstance().isGDPRModel()) {
            // Uses a different disclosure with the provider name in %3$s and an inline privacy
            // anchor in %4$s. The privacy link is therefore not repeated as a link entry here.
            text4pp += mContext.getString(2131820962)
                    .replace("%3$s", mContext.getString(2131820960))
                    .replace("%4$s", "<a href=\"" + "https://www.vivino.com/privacy" + "\">" + mContext.getString(2131822532) + "</a>");
            text4checkbox = mContext.getString(2131820930)
                    .replace("%1$s", mContext.getString(2131820924))
                    .replace("%2$s", mContext.getString(2131820960));

            String ppLink1 = "https://www.vivino.com/terms";
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950)               // Terms of use
                    .replace("%13$s", mContext.getString(2131820960))
                    .replace("%12$s", "<a href=\"" + ppLink1 + "\">" + mContext.getString(2131822533) + "</a>")));
        } else if (cp == CscWine.CP.VIVINO) {
            text4pp += mContext.getString(2131820961)
                    .replace("%1$s", mContext.getString(2131820960));
            text4checkbox = mContext.getString(2131820930)
                    .replace("%1$s", mContext.getString(2131820924))
                    .replace("%2$s", mContext.getString(2131820960));
            // Same terms link and link text as the GDPR case, but a privacy entry is added after
            // it.
            String ppLink1 = "https://www.vivino.com/terms";
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950)               // Terms of use
                    .replace("%13$s", mContext.getString(2131820960))
                    .replace("%12$s", "<a href=\"" + ppLink1 + "\">" + mContext.getString(2131822533) + "</a>")));

            String ppLink2 = "https://www.vivino.com/privacy";
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950)               // Privacy Policy
                    .replace("%13$s", mContext.getString(2131820960))
                    .replace("%12$s", "<a href=\"" + ppLink2 + "\">" + mContext.getString(2131822532) + "</a>")));
        }
    }

    @Override
    public int getMode() {
        // Returns a fixed code whatever mode was passed to the constructor.
        return 128;
    }
}
