/*
 * Resolves configuration codes into constants of two tables: Server, keyed by two-letter country
 * codes, and CP, keyed by three-letter codes. findServer normalizes through
 * CscUtil.getServerString and findCp through CscUtil.getFeatureString; both then scan in
 * declaration order with exact, case-sensitive equality, log the first match and return it, or
 * return null. No general fallback exists here, so a country missing from Server gets null.
 */
package com.samsung.android.visionintelligence.feature.csc;

import android.util.Log;

public class CscShopping {
    private static final String TAG = "CscFeatureBV";

    /**
     * Declaration order is not alphabetical, but each code is unique, so the order never changes
     * which constant matches.
     */
    public enum Server {
        AE("AE", "The United Arab Emirates"),
        AU("AU", "Australia"),
        CN("CN", "China"),
        DE("DE", "Germany"),
        ES("ES", "Spain"),
        FR("FR", "France"),
        GB("GB", "United Kingdom of Great Britain and Northern Ireland"),
        HK("HK", "Hong Kong"),
        ID("ID", "Indonesia"),
        IN("IN", "India"),
        IT("IT", "Italy"),
        KR("KR", "Republic of Korea"),
        MY("MY", "Malaysia"),
        SA("SA", "The Kingdom of Saudi Arabia"),
        PH("PH", "Philippines"),
        SG("SG", "Singapore"),
        TH("TH", "Thailand"),
        TR("TR", "The Republic of Turkiye"),
        TW("TW", "Taiwan, Province of China"),
        US("US", "United States of America"),
        VN("VN", "Viet Nam"),
        ZA("ZA", "South Africa");

        private final String ShoppingServer;
        private final String ShoppingServerName;

        Server(String serverCode, String serverName) {
            this.ShoppingServer = serverCode;
            this.ShoppingServerName = serverName;
        }

        /**
         * Private, so callers look up constants only through findServer; a null value never
         * matches.
         */
        private boolean matches(String value) {
            return this.ShoppingServer.equals(value);
        }

        /**
         * Returns the matched two-letter code, e.g. "TR" for the TR constant, for callers needing
         * the code rather than the display name.
         */
        public String getShoppingServerISO() { return this.ShoppingServer; }

        public String getShoppingServerName() {
            return this.ShoppingServerName;
        }
    }

    /**
     * The first value is the code compared in lookups; the second is only the log name.
     */
    public enum CP {
        SPAY("SPY", "Samsung pay"),
        YANDEX("YDX", "Yandex"),
        SYTE("SYT", "Syte"),
        VISENZE("VSZ", "ViSenze"),
        JINGDONG("JDG", "JD.com"),
        MULTICP("MLT", "Multi CP");

        private final String ShoppingCP;
        private final String ShoppingCPName;

        CP(String serverCode, String serverName) {
            this.ShoppingCP = serverCode;
            this.ShoppingCPName = serverName;
        }

        private boolean matches(String value) {
            return this.ShoppingCP.equals(value);
        }

        public String getShoppingCPName() { return this.ShoppingCPName; }
    }

    /**
     * Returns null when the normalized code is null or equals none of the codes listed above.
     */
    public static CP findCp(String cpCode) {
        cpCode = CscUtil.getFeatureString(cpCode);

        for(CP cp: CP.values()) {
            if (cp.matches(cpCode)) {
                Log.d(TAG, "CscShopping.CP : " + cp.getShoppingCPName());
                return cp;
            }
        }
        return null;
    }

    /**
     * Rebinding countryCode to the normalized string means the raw argument is not used after this
     * line.
     */
    public static Server findServer(String countryCode) {
        countryCode = CscUtil.getServerString(countryCode);

        for(Server server: Server.values()) {
            if (server.matches(countryCode)) {
                Log.d(TAG, "CscShopping.Server : " + server.getShoppingServerName());
                return server;
            }
        }
        return null;
    }
}
