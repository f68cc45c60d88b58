/*
 * Picks the privacy-policy URL for the device's default locale. Chinese (ISO 639-2 code "zho")
 * gets a regional page built from a base URL, a region segment and a path, and every other
 * language gets one default URL. Only the Chinese branch logs.
 */
package com.samsung.android.visionintelligence.util.terms;

import android.util.Log;

import java.util.Locale;

public class PublicPrivacyManager {

    private static String TAG = PublicPrivacyManager.class.getSimpleName();;

    public static String getPPLink() {
        final String DEFAULT_URL = "https://account.samsung.com/membership/terms/privacypolicy";
        final String SAMSUNG_PP_URL = "https://static.bada.com/contents/legal/";
        final String SAMSUNG_DEFAULT_URL ="/default/globalpp.html";
        String ppLink = "";
        // getISO3Language gives the three-letter code, for example "zho" for a zh_CN locale.
        String langCode = Locale.getDefault().getISO3Language();

        if (langCode.equals("zho")) {
            ppLink = SAMSUNG_PP_URL + "chn" + SAMSUNG_DEFAULT_URL;
            Log.d(TAG, "langCode=" + langCode + " ppLink=" + ppLink);
        } else {
            ppLink = DEFAULT_URL;
        }

        return ppLink;
    }
}
