/*
 * Builds the consent text for two accessibility features and keeps the two apart. The
 * scene-describer part goes into the inherited text4pp, text4checkbox and LinkContent, and the
 * text-reader part goes into this class's own text4pp2, text4checkbox2 and LinkContent2.
 * defineText runs both steps. Each step builds its own terms object, calls its defineText and
 * copies the results, and a step whose CP lookup returns null adds nothing. The getters ending in
 * 2 expose the second set, and getContent2 parses text4pp2 as HTML.
 */
package com.samsung.android.visionintelligence.util.terms.feature;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.util.terms.common.BaseTerms;
import com.samsung.android.visionintelligence.util.terms.common.ViewInfo;

import java.util.ArrayList;

public class AccessibilityTerms extends BaseTerms {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Filled only by defineTextTextReader; addAll keeps adding to this same list on each call.
     */
    public ArrayList<ViewInfo> LinkContent2 = new ArrayList<>();
    public String text4pp2;
    public String text4checkbox2;

    public AccessibilityTerms(Context context, int mode) {
        super(context, mode);
    }

    @Override
    public int getMode() {
        return 9016;
    }

    @Override
    public void defineText() {
        defineTextSceneDescriber();
        defineTextTextReader();
    }

    @Override
    public SpannableString getContent2() {
        return new SpannableString(Html.fromHtml(text4pp2));
    }

    @Override
    public ArrayList<ViewInfo> getLinkContent2() {
        return LinkContent2;
    }

    @Override
    public String getCheckBoxContent2() {
        return text4checkbox2;
    }

    public void defineTextSceneDescriber() {
        Log.d(TAG, "defineTextSceneDescriber");
        if (viCscUtil.getInstance().getFeatureSceneDescriberCP() == null) {
            Log.d(TAG, "getFeatureSceneDescriberCP()==null, CountryISO=" + viCscUtil.getInstance().getCountryISO());
            return;
        }
        Log.d(TAG, "defineText");
        SceneDescriberTerms sceneDescriberTerms = new SceneDescriberTerms(mContext, mCallMode);
        sceneDescriberTerms.defineText();
        // Appends rather than assigns, so the scene-describer text follows whatever the inherited
        // fields already hold.
        text4pp += sceneDescriberTerms.text4pp;
        text4checkbox += sceneDescriberTerms.text4checkbox;
        LinkContent.addAll(sceneDescriberTerms.LinkContent);
    }

    public void defineTextTextReader() {
        Log.d(TAG, "defineTextTextReader");
        if (viCscUtil.getInstance().getFeatureTextReaderCP() == null) {
            Log.d(TAG, "getFeatureTextReaderCP()==null, CountryISO=" + viCscUtil.getInstance().getCountryISO());
            return;
        }
        TextReaderTerms textReaderTerms = new TextReaderTerms(mContext, mCallMode);
        textReaderTerms.defineText();
        // Assigned, not appended, so the second set holds only the text-reader text.
        text4pp2 = textReaderTerms.text4pp;
        text4checkbox2 = textReaderTerms.text4checkbox;
        LinkContent2.addAll(textReaderTerms.LinkContent);
    }
}
