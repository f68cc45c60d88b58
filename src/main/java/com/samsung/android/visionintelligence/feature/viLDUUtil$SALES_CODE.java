/*
 * Three sales codes, each wrapping its literal string. isSame is exact and case-sensitive, so null
 * or a differently cased code returns false.
 */
package com.samsung.android.visionintelligence.feature;

enum viLDUUtil$SALES_CODE {
    PAP("PAP"),
    FOP("FOP"),
    LDU("LDU");
    
    private final String rawString;

    viLDUUtil$SALES_CODE(String rawString) {
        this.rawString = rawString;
    }

    public static String getRawString(viLDUUtil$SALES_CODE salesCode) {
        return salesCode.rawString;
    }

    public boolean isSame(String salesCode) {
        return this.rawString.equals(salesCode);
    }
}
