package com.samsung.android.visionintelligence.welnetix;

import com.samsung.android.visionintelligence.define.viConstant;
import com.samsung.android.visionintelligence.feature.CscFeatureJSON;
import com.samsung.android.visionintelligence.feature.csc.CscText;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.feature.data.modeData;

/**
 * What the voice assistant is told about the app: whether the camera is running, the screen shown, the modes
 * verified in view, the focused mode, the modes offered and enabled, and the providers of this device's country
 * (places, events, text reading and translation, and the country of the makeup provider).
 */
public class WelnetixAppState {
    public final boolean startedCamera;
    public final String currentscreen;
    public final String verifiedmodes;
    public final String focusmode;
    public final String supportmodelist;
    public final String featurelist;
    public final String placeCP;
    public final String eventCP;
    public final String makeupCountry;
    public final String ocrCP;
    public final String translateCP;

    public WelnetixAppState(boolean startedCamera, String currentscreen, String verifiedmodes, String focusmode,
            String supportmodelist, String featurelist) {
        this.startedCamera = startedCamera;
        this.currentscreen = currentscreen;
        this.verifiedmodes = verifiedmodes;
        this.focusmode = focusmode;
        this.supportmodelist = supportmodelist;
        this.featurelist = featurelist;
        modeData csc = CscFeatureJSON.getData();
        viCscUtil providers = viCscUtil.getInstance();
        this.placeCP = csc.PLACE;
        this.eventCP = csc.PLACE_EVENT;
        this.makeupCountry = providers.getFeatureMakeupCP() != null ? providers.getCountryISO() : null;
        CscText.CP text = providers.getFeatureTextCP();
        this.ocrCP = text != null ? text.getTextCPName() : null;
        CscText.CP translate = providers.getFeatureTextLiveTranslationCP();
        this.translateCP = translate != null ? translate.getTextCPName() : null;
    }

    /** The name of the screen a vision mode shows. */
    public static String getCurrentScreenMode(int mode) {
        return viConstant.getStringOfMode(mode);
    }
}
