/*
 * Builds the terms text for an image-search feature and a food feature, and joins both into the
 * inherited text4pp (HTML), text4checkbox and link list. defineText runs defineImageText and then
 * defineFoodText. The food step checks whether text4pp is already non-empty to choose between
 * adding a line break and starting its own bold heading, so the two steps must run in that order
 * on the same object. Each step reads its CP from viCscUtil and adds nothing when that CP is null.
 * Tokens such as %1$s or %13$s in the string resources are filled with String.replace rather than
 * String.format, so only the exact tokens named are substituted.
 */
package com.samsung.android.visionintelligence.util.terms.feature;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.csc.CscFood;
import com.samsung.android.visionintelligence.feature.csc.CscImageSearch;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.feature.viCountryUtil;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.util.LocaleFeature;
import com.samsung.android.visionintelligence.util.terms.common.BaseTerms;
import com.samsung.android.visionintelligence.util.terms.common.ViewInfo;

import java.util.Locale;

public class DiscoveryTerms extends BaseTerms {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Set by defineFoodText and read only there; mImage plays the same role for defineImageText.
     */
    private CscFood.CP mFood;
    private CscImageSearch.CP mImage;

    public DiscoveryTerms(Context context, int mode) {
        super(context, mode);
    }

    @Override
    public int getMode() {
        return 9013;
    }

    /**
     * For Portuguese locales, replaces the article "de"/"do" before "Microsoft" with "da".
     */
    private String fixPortuguese(String LinkerContent) {
        // A null input comes back as null, so callers can pass a result straight through.
        if (LinkerContent == null)
            return null;

        // Only the language of the default locale is tested, so every Portuguese region is treated
        // alike.
        if (!"pt".equals(Locale.getDefault().getLanguage()))
            return LinkerContent;

        // Some links end with the article right before "Microsoft", others use it in plain text
        if (LinkerContent.contains("de</a> Microsoft"))
            LinkerContent = LinkerContent.replace("de</a> Microsoft", "da</a> Microsoft");
        else if (LinkerContent.contains("do Microsoft"))
            LinkerContent = LinkerContent.replace("do Microsoft", "da Microsoft");

        // At most one of the two patterns is rewritten per call: when the anchored form is found,
        // any plain-text form in the same string stays as it is, while String.replace rewrites
        // every occurrence of the form it chose.
        return LinkerContent;
    }

    /**
     * Picks a branch in a fixed priority: the first CP constant tested wins even on a GDPR model,
     * isGDPRModel() comes next and takes precedence over the second CP constant, and when nothing
     * matches text4pp keeps only its bold heading and no checkbox text or links are added.
     */
    public void defineImageText() {
        Log.d(TAG, "defineText");
        mImage = viCscUtil.getInstance().getFeatureImageSearchCP();
        if (mImage == null)
            return;

        // Link text is the services agreement title without its "%s" placeholder
        String _saString = mContext.getString(2131822525).replace("%s ", "");
        // Worked example: with a template "Terms of %s", removing "%s " changes nothing, so the "
        // %s" form is stripped to give "Terms of"; with "%s Terms", the first replace already
        // yields "Terms".
        if (_saString.contains("%s")) {
            _saString = mContext.getString(2131822525).replace(" %s", "");
        }
        Log.d(TAG, "> saString=" + _saString);

        // This anchor wraps the bare title, and the SA lines below swap the title inside the
        // filled template for it.
        String _saHtml = "<a href=\"" + "https://www.microsoft.com/servicesagreement" + "\">" + _saString + "</a>";

        // The heading is uppercased with the default locale and overwrites any earlier text4pp, so
        // this step starts the combined text.
        text4pp = "<b>" + mContext.getString(2131821185).toUpperCase() + "</b>: ";
        if (mImage == CscImageSearch.CP.BAIDU) {
            text4pp += mContext.getString(2131820942).replace("%1$s", mContext.getString(2131820929));
            text4checkbox = mContext.getString(2131820930).replace("%1$s", mContext.getString(2131820921)).replace("%2$s", mContext.getString(2131820929));
            // Each link line reuses template 2131820950: %13$s gets a name resource and %12$s gets
            // an anchor whose text is another resource, giving one line per linked document.
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820929)).replace("%12$s", "<a href=\"" + "https://passport.baidu.com/static/passpc-account/html/protocal.html" + "\">" + mContext.getString(2131822531) + "</a>")));
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820929)).replace("%12$s", "<a href=\"" + "http://www.baidu.com/duty/yinsiquan.html" + "\">" + mContext.getString(2131822528) + "</a>")));
        } else if (viCountryUtil.getInstance().isGDPRModel()) {
            // Fills six tokens of one template: %1$s and %4$s both get resource 2131820949, %2$s
            // and %6$s both get 2131820947, and %3$s and %5$s each get a different privacy anchor.
            text4pp += mContext.getString(2131820943).replace("%1$s", mContext.getString(2131820949)).replace("%4$s", mContext.getString(2131820949)).replace("%2$s", mContext.getString(2131820947)).replace("%6$s", mContext.getString(2131820947)).replace("%3$s", "<a href=\"" + "https://about.pinterest.com/privacy-policy" + "\">" + mContext.getString(2131822523) + "</a>").replace("%5$s", "<a href=\"" + "https://privacy.microsoft.com/privacystatement" + "\">" + mContext.getString(2131822524) + "</a>");
            text4checkbox = mContext.getString(2131820945).replace("%1$s", mContext.getString(2131820921)).replace("%2$s", mContext.getString(2131820949)).replace("%3$s", mContext.getString(2131820947));
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820949)).replace("%12$s", "<a href=\"" + "https://about.pinterest.com/terms-service" + "\">" + mContext.getString(2131822527) + "</a>")));
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820949)).replace("%12$s", "<a href=\"" + "https://about.pinterest.com/copyright" + "\">" + mContext.getString(2131822522) + "</a>")));
            // Puts the name into the agreement template and then swaps the bare title inside it
            // for _saHtml. For example, template "%s Terms" with name N becomes "N Terms", and
            // then N followed by an anchor around Terms. The result then goes through
            // fixPortuguese.
            LinkContent.add(new ViewInfo(0, fixPortuguese(mContext.getString(2131822525).replace("%s", mContext.getString(2131820947)).replace(_saString, _saHtml)))); // SA
        } else if (mImage == CscImageSearch.CP.PINTEREST) {
            text4pp += mContext.getString(2131820944).replace("%1$s", mContext.getString(2131820949)).replace("%2$s", mContext.getString(2131820947));
            text4checkbox = mContext.getString(2131820945).replace("%1$s", mContext.getString(2131820921)).replace("%2$s", mContext.getString(2131820949)).replace("%3$s", mContext.getString(2131820947));
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820949)).replace("%12$s", "<a href=\"" + "https://about.pinterest.com/terms-service" + "\">" + mContext.getString(2131822527) + "</a>")));
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820949)).replace("%12$s", "<a href=\"" + "https://about.pinterest.com/privacy-policy" + "\">" + mContext.getString(2131822523) + "</a>")));
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820949)).replace("%12$s", "<a href=\"" + "https://about.pinterest.com/copyright" + "\">" + mContext.getString(2131822522) + "</a>")));
            LinkContent.add(new ViewInfo(0, fixPortuguese(mContext.getString(2131822525).replace("%s", mContext.getString(2131820947)).replace(_saString, _saHtml)))); // SA

            // _saHtml is reused for a privacy-policy line only after the SA line above has used
            // it; moving this earlier would make that line wrap the title with the wrong text.
            _saHtml = fixPortuguese(mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820947)).replace("%12$s", "<a href=\"" + "https://privacy.microsoft.com/privacystatement" + "\">" + mContext.getString(2131822524) + "</a>"));
            LinkContent.add(new ViewInfo(0, _saHtml)); // PP
        }
    }

    /**
     * Appends food text after any image text; when the CP is null nothing changes, not even the
     * separator.
     */
    public void defineFoodText() {
        mFood = viCscUtil.getInstance().getFeatureFoodCP();
        if (mFood == null)
            return;

        // When text4pp is non-empty (for example, after defineImageText wrote its heading), only a
        // line break is added to the HTML and a newline to the checkbox text. Otherwise this step
        // writes its own heading and appends to text4checkbox as it stands.
        if (text4pp.length() > 0) {
            text4pp += "<br/>";
            text4checkbox += "\n";
        } else {
            text4pp = "<b>" + mContext.getString(2131821185).toUpperCase() + "</b>: ";
        }

        // LocaleFeature.isKOR() is checked before isGDPRModel(), and the CP constant only when
        // neither holds; with no match, only the separator or heading is added.
        if (LocaleFeature.isKOR()) {
            text4pp += mContext.getString(2131820936).replace("%5$s", mContext.getString(2131820928));
            text4checkbox += mContext.getString(2131820930).replace("%1$s", mContext.getString(2131820917)).replace("%2$s", mContext.getString(2131820928));
            // Link lines here go through addLinkContent, unlike the direct LinkContent.add calls
            // in defineImageText.
            addLinkContent(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820928)).replace("%12$s", "<a href=\"" + "http://azumio.com/page/privacypolicy" + "\">" + mContext.getString(2131822527) + "</a>")));
            addLinkContent(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820928)).replace("%12$s", "<a href=\"" + "http://azumio.com/page/privacypolicy" + "\">" + mContext.getString(2131822523) + "</a>")));

        } else if (viCountryUtil.getInstance().isGDPRModel()) {
            text4pp += mContext.getString(2131820940).replace("%9$s", mContext.getString(2131820928)).replace("%10$s", "<a href=\"" + "http://azumio.com/page/privacypolicy" + "\">" + mContext.getString(2131822523) + "</a>");
            // A second template is joined with a line break so that both notices appear in the
            // HTML text.
            text4pp += "<br/>" + mContext.getString(2131820933).replace("%11$s", mContext.getString(2131820949)).replace("%10$s", "<a href=\"" + "https://about.pinterest.com/privacy-policy" + "\">" + mContext.getString(2131822523) + "</a>");

            text4checkbox += mContext.getString(2131820931).replace("%1$s", mContext.getString(2131820917)).replace("%2$s", mContext.getString(2131820928)).replace("%3$s", mContext.getString(2131820949));
            addLinkContent(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820928)).replace("%12$s", "<a href=\"" + "http://azumio.com/page/privacypolicy" + "\">" + mContext.getString(2131822527) + "</a>")));
            addLinkContent(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820949)).replace("%12$s", "<a href=\"" + "https://about.pinterest.com/terms-service" + "\">" + mContext.getString(2131822527) + "</a>")));
            addLinkContent(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820949)).replace("%12$s", "<a href=\"" + "https://about.pinterest.com/copyright" + "\">" + mContext.getString(2131822522) + "</a>")));

        } else if (mFood == CscFood.CP.AZUMIO) {
            // This branch writes two template lines separated by a line break and adds five link
            // lines.
            text4pp += mContext.getString(2131820936).replace("%5$s", mContext.getString(2131820928)) + "<br/>";
            text4pp += mContext.getString(2131820937).replace("%6$s", mContext.getString(2131820949));
            text4checkbox += mContext.getString(2131820931).replace("%1$s", mContext.getString(2131820917)).replace("%2$s", mContext.getString(2131820928)).replace("%3$s", mContext.getString(2131820949));
            addLinkContent(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820928)).replace("%12$s", "<a href=\"" + "http://azumio.com/page/privacypolicy" + "\">" + mContext.getString(2131822527) + "</a>")));
            addLinkContent(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820928)).replace("%12$s", "<a href=\"" + "http://azumio.com/page/privacypolicy" + "\">" + mContext.getString(2131822523) + "</a>")));
            addLinkContent(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820949)).replace("%12$s", "<a href=\"" + "https://about.pinterest.com/terms-service" + "\">" + mContext.getString(2131822527) + "</a>")));
            addLinkContent(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820949)).replace("%12$s", "<a href=\"" + "https://about.pinterest.com/privacy-policy" + "\">" + mContext.getString(2131822523) + "</a>")));
            addLinkContent(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820949)).replace("%12$s", "<a href=\"" + "https://about.pinterest.com/copyright" + "\">" + mContext.getString(2131822522) + "</a>")));
        }
    }

    @Override
    public void defineText() {
        defineImageText();
        defineFoodText();
    }
}
