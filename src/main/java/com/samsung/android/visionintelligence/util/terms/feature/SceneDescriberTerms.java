/*
 * Builds the scene-describer terms: a bold uppercased heading plus one filled template in text4pp,
 * a checkbox sentence in text4checkbox, and one or two link lines in LinkContent. It does nothing
 * when viCscUtil reports no scene-describer CP.
 */
package com.samsung.android.visionintelligence.util.terms.feature;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.feature.viCountryUtil;
import com.samsung.android.visionintelligence.util.terms.common.BaseTerms;
import com.samsung.android.visionintelligence.util.terms.common.ViewInfo;

public class SceneDescriberTerms extends BaseTerms {

    private final String TAG = this.getClass().getSimpleName();

    public SceneDescriberTerms(Context context, int mode) {
        super(context, mode);
    }

    @Override
    public int getMode() {
        return 9016;
    }

    @Override
    public void defineText() {
        Log.d(TAG, "defineText");
        if (viCscUtil.getInstance().getFeatureSceneDescriberCP() == null) {
            Log.d(TAG, "getFeatureSceneDescriberCP()==null, CountryISO=" + viCscUtil.getInstance().getCountryISO());
            return;
        }
        String _feature = mContext.getString(2131821200);
        String _partner = mContext.getString(2131820947);
        // The same anchor fills both the main template and the optional second link line.
        String _privacyPolicy = "<a href=\"" + "https://privacy.microsoft.com/privacystatement" + "\">" + mContext.getString(2131822524) + "</a>";
        // Link text is the services agreement title without its "%s" placeholder
        String _saString = mContext.getString(2131822525).replace("%s ", "");
        if (_saString.contains("%s"))
            _saString = mContext.getString(2131822525).replace(" %s", "");
        String _saHtml = "<a href=\"" + "https://www.microsoft.com/servicesagreement" + "\">" + _saString + "</a>";
        // Fills in the name, then swaps the bare title inside the result for _saHtml, the same way
        // as in the image-search terms.
        String _saContent = mContext.getString(2131822525).replace("%s", mContext.getString(2131820947)).replace(_saString, _saHtml);

        text4pp = "<b>" + _feature.toUpperCase() + "</b>: ";
        // Tokens %1$s, %3$s and %2$s are replaced literally, so their order here matters only if a
        // substituted value itself contains one of them.
        text4pp += mContext.getString(2131820951).replace("%1$s", _feature).replace("%3$s", _partner).replace("%2$s", _privacyPolicy);
        text4checkbox = mContext.getString(2131820930).replace("%1$s", _feature).replace("%2$s", _partner);

        LinkContent.add(new ViewInfo(0, _saContent)); // SA

        // The SA line is always added and this one only outside GDPR models, so GDPR models get
        // one link line and others get two.
        if (!viCountryUtil.getInstance().isGDPRModel())
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", _partner).replace("%12$s", _privacyPolicy))); // PP
    }
}
