/*
 * Resolves configuration codes into constants of two lookup tables: Server, keyed by a two-letter
 * country code, and CP, keyed by a three-letter code. Each find method first passes its argument
 * through CscUtil, then compares the result by exact, case-sensitive equality against each
 * constant's code in declaration order, logging and returning the first match or null. findServer
 * also redirects the general XX code to the US entry before scanning.
 */
package com.samsung.android.visionintelligence.feature.csc;

import android.util.Log;

public class CscBingSearch {
    private static final String TAG = "CscFeatureBV";
    /**
     * The first value is the code compared in lookups; the second is only a display name written
     * to the log.
     */
    public enum Server {
        AU("AU", "Australia"),
        BR("BR", "Brazil"),
        CA("CA", "Canada"),
        DE("DE", "Germany"),
        ES("ES", "Spain"),
        FR("FR", "France"),
        GB("GB", "United Kingdom of Great Britain and Northern Ireland"),
        ID("ID", "Indonesia"),
        IE("IE", "Ireland"),
        IN("IN", "India"),
        IT("IT", "Italy"),
        JP("JP", "Japan"),
        KR("KR", "Republic of Korea"),
        MX("MX", "Mexico"),
        MY("MY", "Malaysia"),
        NZ("NZ", "Newzealand"),
        PH("PH", "Philippines"),
        SG("SG", "Singapore"),
        US("US", "United States of America"),
        ZA("ZA", "South Africa"),
        XX("XX", "General-US");

        private final String BingSearchServer;
        private final String BingSearchServerName;

        Server(String server, String serverName) {
            this.BingSearchServer = server;
            this.BingSearchServerName = serverName;
        }

        /**
         * String.equals returns false for null, so a null value matches no constant rather than
         * throwing.
         */
        private boolean matches(String value) {
            return this.BingSearchServer.equals(value);
        }

        public String getBingSearchServerName() {
            return this.BingSearchServerName;
        }
    }

    public enum CP {
        BING_SEARCH("BIN", "Bing search");

        private final String BingSearchCP;
        private final String BingSearchCPName;

        CP(String server, String serverName) {
            this.BingSearchCP = server;
            this.BingSearchCPName = serverName;
        }

        public boolean matches(String value) {
            return this.BingSearchCP.equals(value);
        }

        public String getBingSearchCPName() {
            return this.BingSearchCPName;
        }
    }

    /**
     * Returns null when the normalized code equals no constant's code, including when it is null.
     */
    public static CP findCp(String cpCode) {
        cpCode = CscUtil.getFeatureString(cpCode);

        for(CP cp: CP.values()) {
            if (cp.matches(cpCode)) {
                Log.d(TAG, "CscBingSearch.CP : " + cp.getBingSearchCPName());
                return cp;
            }
        }
        return null;
    }

    public static Server findServer(String countryCode) {
        String cc = CscUtil.getServerString(countryCode);

        // The general server is served by the US one
        if(CscBingSearch.Server.XX.BingSearchServer.equals(cc))
        {
            // Because of this rewrite findServer never returns XX: a lookup that normalizes to
            // "XX" yields Server.US. The equality is called on the constant's code, so a null cc
            // skips it safely.
            cc = "US";
        }

        // Scans in declaration order; codes are unique, so at most one constant can match.
        for(CscBingSearch.Server server: CscBingSearch.Server.values()) {
            if (server.matches(cc)) {
                Log.d(TAG, "CscMakeup.Server : " + server.getBingSearchServerName());
                return server;
            }
        }
        return null;
    }
}
