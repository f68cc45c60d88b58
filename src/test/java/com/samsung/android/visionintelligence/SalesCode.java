package com.samsung.android.visionintelligence;

/** The phone's sales code (CSC) and country, as the app reads them from the system's properties. */
public final class SalesCode {
    private SalesCode() {
    }

    /** The phone is sold with this sales code in this country. */
    public static void set(String salesCode, String country) {
        System.setProperty("ro.csc.sales_code", salesCode);
        System.setProperty("ro.csc.countryiso_code", country);
    }

    /** The sales code and country cleared for the next test. */
    public static void clear() {
        System.clearProperty("ro.csc.sales_code");
        System.clearProperty("ro.csc.countryiso_code");
    }
}
