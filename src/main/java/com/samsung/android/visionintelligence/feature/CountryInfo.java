/*
 * Holds the device's country details (mobile country code, sales code and country ISO) in one
 * shared instance, filled by loadTelephonyInfo and read by the is-country checks. Most checks
 * compare countryIso against a country constant. isSudan instead tests the mobile country code,
 * and isGdpr scans every GDPR country constant. Each check reads whatever the fields hold when it
 * is called, so loadTelephonyInfo must run first. Before that, countryIso is null and every check
 * returns false.
 */
package com.samsung.android.visionintelligence.feature;

import android.content.Context;
import android.os.SemSystemProperties;
import android.telephony.TelephonyManager;

public final class CountryInfo {
    public static final CountryInfo INSTANCE = new CountryInfo();
    public String countryIso;
    public String mcc;
    public String salesCode;

    /**
     * Runs only while mcc or salesCode is still null. If no operator string is available, mcc
     * stays null and the next call reads everything again.
     */
    public final void loadTelephonyInfo(Context context) {
        if (this.mcc == null || this.salesCode == null) {
            String operatorMcc = null;
            TelephonyManager telManager = (TelephonyManager) context.getSystemService("phone");
            if (telManager != null) {
                String networkMcc = telManager.getNetworkOperator();
                // Both branches read the network operator string and keep its first three
                // characters, for example "45005" gives "450". A null or empty string leaves the
                // code null.
                if (telManager.getPhoneType() == 0) {
                    if (networkMcc != null && networkMcc.length() != 0) {
                        operatorMcc = networkMcc.substring(0, 3);
                    }
                } else {
                    String networkMcc2 = telManager.getNetworkOperator();
                    if (networkMcc2 != null && networkMcc2.length() != 0) {
                        operatorMcc = networkMcc2.substring(0, 3);
                    }
                }
            }
            this.mcc = operatorMcc;
            // The sales code and country ISO come from system properties rather than the telephony
            // service, so they are filled even when mcc is not.
            this.salesCode = SemSystemProperties.getSalesCode();
            this.countryIso = SemSystemProperties.getCountryIso();
            com.samsung.android.sdk.ocr.service.DebugLogger.log(new StringBuilder("mcc : ").append(this.mcc).append(", salesCode : ")
                    .append(this.salesCode).append(", countryISO : "), this.countryIso, "c");
        }
    }

    public final boolean isBrazil() {
        return viCountryUtil$COUNTRY.BRAZIL.isSame(this.countryIso);
    }

    public final boolean isChina() {
        return viCountryUtil$COUNTRY.CHINA.isSame(this.countryIso);
    }

    /**
     * Walks the GDPR country constants and stops at the first match. A null countryIso returns
     * false without scanning.
     */
    public final boolean isGdpr() {
        String iso = this.countryIso;
        boolean found = false;
        if (iso != null) {
            viCountryUtil$GDPRCountry[] values = viCountryUtil$GDPRCountry.values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                viCountryUtil$GDPRCountry v = values[i];
                if (!v.isSame(this.countryIso)) {
                    i++;
                } else {
                    found = true;
                    break;
                }
            }
            return found;
        }
        return found;
    }

    public final boolean isJapan() {
        return viCountryUtil$COUNTRY.JAPAN.isSame(this.countryIso);
    }

    public final boolean isKorea() {
        return viCountryUtil$COUNTRY.KOREA.isSame(this.countryIso);
    }

    public final boolean isSudan() {
        // Matches by substring of the mobile country code, not by countryIso, so it depends on the
        // telephony read having found an operator.
        String currentMcc = this.mcc;
        return currentMcc != null && currentMcc.contains(viCountryUtil$COUNTRY.getRawString(viCountryUtil$COUNTRY.SUDAN));
    }

    public final boolean isTurkey() {
        return viCountryUtil$COUNTRY.TURKIYE.isSame(this.countryIso);
    }

    public final boolean isUsa() {
        return viCountryUtil$COUNTRY.USA.isSame(this.countryIso);
    }

    public final boolean isRussia() {
        return viCountryUtil$COUNTRY.RUSSIA.isSame(this.countryIso);
    }

    public final boolean isVietnam() {
        return viCountryUtil$COUNTRY.VIETNAM.isSame(this.countryIso);
    }

    /** Spanish- and Portuguese-speaking America except Brazil, which has its own checks. */
    public final boolean isLatam() {
        // The ISO code is upper-cased with Locale.ROOT before the lookup, so "mx" and "MX" both
        // match. A null ISO returns false.
        return this.countryIso != null && java.util.Arrays.asList("AR", "BO", "CL", "CO", "CR", "CU", "DO", "EC", "GT", "HN",
                "MX", "NI", "PA", "PE", "PR", "PY", "SV", "UY", "VE").contains(this.countryIso.toUpperCase(java.util.Locale.ROOT));
    }
}
