package com.samsung.android.visionintelligence.main.precondition.IntroPage.util;

import java.util.Locale;

/**
 * Facts about the device's locale.
 */
public final class LocaleFeature {
    private LocaleFeature() {
    }

    /** True when the default locale's country is Korea. */
    public static boolean isKOR() {
        return "KR".equals(Locale.getDefault().getCountry());
    }
}
